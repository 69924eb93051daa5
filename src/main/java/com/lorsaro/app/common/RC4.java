/*
 * Implements the RC4 stream cipher: the key permutes a 256-entry state, then each input byte is
 * XORed with the next keystream byte, so the same call also decrypts. Text and key overloads use
 * the platform default charset, and the state is rebuilt on every call.
 */
package com.lorsaro.app.common;

import android.util.Base64;

public class RC4 {
    public static String KEY = "RC4_KEY_PLACEHOLDER";

    public static String EncryptToBase64(String pText, String pKey) {
        byte[] EncodeBytes = Encrypt(pText, pKey);
        byte[] encoded = Base64.encode(EncodeBytes, Base64.NO_WRAP);
        // Base64 output is ASCII, so the default charset decodes it unchanged.
        return new String(encoded);
    }

    public static byte[] Encrypt(String pText, String pKey) {
        return Encrypt(pText.getBytes(), pKey.getBytes());
    }

    public static byte[] Encrypt(byte[] pText, String pKey) {
        return Encrypt(pText, pKey.getBytes());
    }

    public static byte[] Encrypt(byte[] pBytes, byte[] pKeyBytes)
    {
        int[] S = new int[256];
        int[] K = new int[256];
        int temp;

        int i, j;
        for (i = 0; i < 256; ++i) {
            S[i] = i;
            // K repeats the key across 256 slots, so key bytes a,b,c give a,b,c,a,b,... An empty
            // key makes i % 0 throw ArithmeticException. The & 0xFF turns signed bytes into
            // 0..255.
            K[i] = pKeyBytes[i % pKeyBytes.length] & 0xFF;
        }

        j = 0;
        for (i = 0; i < 256; ++i) {
            j = (j + S[i] + K[i]) % 256;
            temp = S[i];
            S[i] = S[j];
            S[j] = temp;
        }

        i = j = 0;
        byte[] cipherByte = new byte[pBytes.length];
        for (int m = 0; m < pBytes.length; m++) {
            i = (i + 1) % 256;
            j = (j + S[i]) % 256;
            temp = S[i];
            S[i] = S[j];
            S[j] = temp;
            int t = (S[i] + (S[j] % 256)) % 256;
            int k = S[t];
            cipherByte[m] = (byte)(pBytes[m] ^ k);
        }

        return cipherByte;
    }
}
