/*
 * Shows an IP camera's video stream in a WebView, using the protocol, camera type, two addresses
 * and credentials passed as intent extras. A background thread sends the stream request to the
 * first address and then to the second, and the UI thread loads the first one that answers. If
 * neither answers, or the WebView reports a load error, the screen shows a toast and closes. The
 * same user and password fields serve the OkHttp probe and the WebView's HTTP auth challenges.
 */
package com.lorsaro.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.expert.R;

import okhttp3.Request;
import okhttp3.Response;

public class ViewIPcam extends AppCompatActivity {

    /**
     * Keys of the extras a caller puts on the launching intent; getExtra turns any missing one
     * into an empty string.
     */
    public final static String EXTRA_MESSAGE_IPCAM_PROTOCOL = "com.lorsaro.espa.EXTRA_MESSAGE_IPCAM_PROTOCOL";
    public final static String EXTRA_MESSAGE_IPCAM_TYPE = "com.lorsaro.espa.EXTRA_MESSAGE_IPCAM_TYPE";
    public final static String EXTRA_MESSAGE_IPCAM_IP = "com.lorsaro.espa.MESSAGE_IPCAM_IP";
    public final static String EXTRA_MESSAGE_IPCAM_EXIP = "com.lorsaro.espa.MESSAGE_IPCAM_EXIP";
    public final static String EXTRA_MESSAGE_IPCAM_USER = "com.lorsaro.espa.MESSAGE_IPCAM_USER";
    public final static String EXTRA_MESSAGE_IPCAM_PASSWORD = "com.lorsaro.espa.MESSAGE_IPCAM_PASSWORD";
    /**
     * Set once in onCreate before the probe thread starts, then read by that thread and by the
     * WebViewClient.
     */
    private String protocol, type, user, password;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        Intent intent = getIntent();
        protocol = getExtra(intent, EXTRA_MESSAGE_IPCAM_PROTOCOL);
        type = getExtra(intent, EXTRA_MESSAGE_IPCAM_TYPE);
        user = getExtra(intent, EXTRA_MESSAGE_IPCAM_USER);
        password = getExtra(intent, EXTRA_MESSAGE_IPCAM_PASSWORD);
        final String ip = getExtra(intent, EXTRA_MESSAGE_IPCAM_IP), exip = getExtra(intent, EXTRA_MESSAGE_IPCAM_EXIP);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Any auth challenge from the camera page gets the same credentials the probe
                // used, which are empty strings when the extras were missing.
                handler.proceed(user, password);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                notAvailable();
            }
        });
        // the local address when the camera answers there, else the external one
        new Thread() {
            // The probes block on network I/O, and Android forbids network calls on the main
            // thread.
            public void run() {
                // With an empty first address, isReachable returns false without a request and
                // only the second address is tried.
                final String url = isReachable(ip) ? getStreamUrl(ip) : isReachable(exip) ? getStreamUrl(exip) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed while the probes were blocking, so the
                        // destroyed WebView is not touched.
                        if (isDestroyed()) return;
                        if (url == null) notAvailable();
                        else webView.loadUrl(url);
                    }
                });
            }
        }.start();
    }

    private static String getExtra(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        // Returning "" instead of null lets later length() and equals() calls skip null checks.
        return value == null ? "" : value.trim();
    }

    // MJPEG stream of an Axis camera, else of a Mobotix one (AdapterIPcams shows the same two kinds)
    private String getStreamUrl(String address) {
        return (protocol.length() > 0 ? protocol : "http") + "://" + address
                + (type.equals("Axis") ? "/axis-cgi/mjpg/video.cgi" : "/cgi-bin/faststream.jpg?stream=full");
    }

    // the camera answers the stream request with the credentials (digest or basic, as it asks)
    private boolean isReachable(String address) {
        if (address.length() == 0) return false;
        // execute() returns once the headers arrive, and try-with-resources closes the response
        // without reading the stream body. Only a 2xx status counts as reachable.
        try (Response response = Tools.createHttpClient(user, password).newCall(new Request.Builder().url(getStreamUrl(address)).build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            // A malformed URL, a timeout or an I/O failure all count as unreachable.
            return false;
        }
    }

    private void notAvailable() {
        Toast toast = Toast.makeText(getBaseContext(), R.string.txt_ipcamera_not_available, Toast.LENGTH_SHORT);
        // The toast sits 190 pixels below the centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 190);
        toast.show();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
