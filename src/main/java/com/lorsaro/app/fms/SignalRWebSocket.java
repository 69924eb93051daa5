/*
 * Wraps a WebSocket client that logs each connection event and passes it on to one optional
 * listener. Each incoming text frame is parsed into a JSONObject before it is handed on. The
 * listener can be set or cleared at any time, and with none set, events are only logged. Frames
 * that do not parse as JSON are logged and dropped.
 */
package com.lorsaro.app.fms;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class SignalRWebSocket extends WebSocketClient {

    private final String TAG = "SignalRWSSClient";
    /**
     * Callbacks that mirror the client's own events. The only change is that onMessage receives
     * the parsed JSON instead of the raw text.
     */
    public interface OnWebSocketListener {

        void onOpen();

        void onMessage(JSONObject jsonObject);

        void onClose(int i, String s, boolean b);

        void onError(Exception e);
    }
    /**
     * The single receiver of events. Setting a new one replaces the old one, and null means events
     * are only logged.
     */
    private OnWebSocketListener mOnWebSocketListener;

    public void setWebSocketStatusListener(OnWebSocketListener listener) {
        mOnWebSocketListener = listener;
    }

    public void removeWebSocketStatusListener() {
        mOnWebSocketListener = null;
    }

    public SignalRWebSocket(URI uri, int connectTimeout) {
        // connectTimeout is taken in seconds and turned into milliseconds, so 10 becomes 10000.
        // The client uses the RFC 6455 draft and sends no extra headers.
        super(uri, new Draft_6455(), null, connectTimeout * 1000);
    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        Log.i(TAG, "onOpen:" + handshakeData.toString());
        if (mOnWebSocketListener != null) {
            mOnWebSocketListener.onOpen();
        }
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "onMessage:" + message);
        // This catch also covers exceptions thrown from inside the listener's onMessage, so those
        // are logged as "onMessage error" as well.
        try {

            JSONObject jsonObject = new JSONObject(message);
            if (mOnWebSocketListener != null) {
                mOnWebSocketListener.onMessage(jsonObject);
            }
        } catch (Exception e) {
            Log.e(TAG, "onMessage error:" + e.getMessage());
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i(TAG, "onClose code:" + String.valueOf(code) + ", reason:" + reason + ", remote:" + remote);
        if (mOnWebSocketListener != null) {
            mOnWebSocketListener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError:" + ex.getMessage());
        if (mOnWebSocketListener != null) {
            mOnWebSocketListener.onError(ex);
        }
    }
}
