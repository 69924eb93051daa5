/*
 * A full-screen WebView screen driven by intent extras. It loads either a URL, optionally with
 * extra headers carrying Application's user name and password, or an HTML fragment placed under a
 * base URL on Application.G_DOMAIN. HTTP auth credentials from the extras are stored for their
 * host and given again from the auth callback. SSL errors are left for the user to decide in a
 * dialog. Back steps through page history before leaving the screen.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsaro.expert.R;

import java.util.HashMap;
import java.util.Map;

public class ViewURL extends Activity {
    private WebView myWebView;

    /**
     * These start empty, so when no auth extras are sent the length checks in
     * onReceivedHttpAuthRequest fail and every challenge is cancelled.
     */
    private String authHost="";
    private String authUser="";
    private String authPassword="";

    /**
     * Extra keys for callers. EXTRA_PAGE_RESIZE and EXTRA_PAGE_HEADER take effect only when their
     * value is exactly "true".
     */
    public static final String EXTRA_PAGE_URL = "EXTRA_PAGE_URL";
    public static final String EXTRA_PAGE_HTML = "EXTRA_PAGE_HTML";
    public static final String EXTRA_AUTH_HOST = "EXTRA_AUTH_HOST";
    public static final String EXTRA_AUTH_USER = "EXTRA_AUTH_USER";
    public static final String EXTRA_AUTH_PASSWORD = "EXTRA_AUTH_PASSWORD";
    public static final String EXTRA_PAGE_HEADER = "EXTRA_PAGE_HEADER";
    public static final String EXTRA_PAGE_RESIZE = "EXTRA_PAGE_RESIZE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_urlview);

        Intent intent = getIntent();

        myWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The user and password extras are read only when a host extra is present; without one
        // they keep their empty defaults.
        if (intent.hasExtra(EXTRA_AUTH_HOST)) {
            authHost=intent.getStringExtra(EXTRA_AUTH_HOST);

            if (intent.hasExtra(EXTRA_AUTH_USER)) authUser=intent.getStringExtra(EXTRA_AUTH_USER);
            if (intent.hasExtra(EXTRA_AUTH_PASSWORD)) authPassword=intent.getStringExtra(EXTRA_AUTH_PASSWORD);

            myWebView.setHttpAuthUsernamePassword(authHost, "", authUser, authPassword);
        }

        // "true" gives a wide viewport without overview zoom. Any other value, or no value, gives
        // a normal viewport with the page zoomed out to fit.
        if (intent.hasExtra(EXTRA_PAGE_RESIZE) && (intent.getStringExtra(EXTRA_PAGE_RESIZE)).equals("true")) {
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setLoadWithOverviewMode(false);
        } else {
            myWebView.getSettings().setUseWideViewPort(false);
            myWebView.getSettings().setLoadWithOverviewMode(true);
        }

        myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Camera, microphone etc. are granted only to the host of the page this screen opened
        final String pageHost = intent.hasExtra(EXTRA_PAGE_URL) ? Uri.parse(intent.getStringExtra(EXTRA_PAGE_URL)).getHost() : null;
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // With no URL extra, or a URL that has no host, pageHost is null and every
                // permission request is denied.
                if (pageHost != null && pageHost.equals(request.getOrigin().getHost())) request.grant(request.getResources());
                else request.deny();
            }
        });

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // The credentials go only to their own host; any other challenge is cancelled.
                if (host.equals(authHost) && (authUser.length()>0 || authPassword.length()>0)) { handler.proceed(authUser,authPassword); }
                else { handler.cancel(); }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The SSL handler is held until the user taps a button. "continue" proceeds and
                // "cancel" aborts that load.
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewURL.this);
                builder.setMessage(R.string.txt_ssl_error_message);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { handler.proceed(); }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { handler.cancel(); }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

        // A non-empty URL wins over HTML. An empty URL string falls through to the HTML branch.
        if (intent.hasExtra(EXTRA_PAGE_URL) && intent.getStringExtra(EXTRA_PAGE_URL).length()>0) {
            String url=intent.getStringExtra(EXTRA_PAGE_URL);
            if (intent.hasExtra(EXTRA_PAGE_HEADER) && (intent.getStringExtra(EXTRA_PAGE_HEADER)).equals("true")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("UserName", Application.G_USER_NAME);
                extraHeaders.put("UserPassword", Application.G_USER_PASSWORD);
                myWebView.loadUrl(url, extraHeaders);
            } else myWebView.loadUrl(url);
        } else if (intent.hasExtra(EXTRA_PAGE_HTML) && intent.getStringExtra(EXTRA_PAGE_HTML).length()>0) {
            String html=intent.getStringExtra(EXTRA_PAGE_HTML);
            // A fragment without "<html>" is wrapped in a minimal page. For example, "<p>Hi</p>"
            // becomes "<html><head><title></title></head><body><p>Hi</p></body></html>".
            if (html.toLowerCase().indexOf("<html>")==-1) html = "<html><head><title></title></head><body>"+html+"</body></html>";
            // The base URL makes relative links and resources in the HTML resolve against the
            // configured domain over http.
            myWebView.loadDataWithBaseURL("http://" + Application.G_DOMAIN +"/", html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history. Only on the first page does it close the
        // activity.
        if(myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
