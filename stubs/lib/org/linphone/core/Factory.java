// Plain stand-in of the linphone SDK for this project: creates Cores, addresses and credentials.
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory factory = new Factory();

    public static Factory instance() { return factory; }

    public Address createAddress(String uri) { return Address.parse(uri); }

    /**
     * Drops ha1, realm and domain; linphone's AuthInfo keeps them.
     */
    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        AuthInfo info = new AuthInfo();
        info.setUsername(username);
        info.setUserid(userid);
        info.setPassword(passwd);
        return info;
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) { return new Core(); }
}
