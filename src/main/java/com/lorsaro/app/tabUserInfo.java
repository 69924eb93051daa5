/*
 * Shows a server page of information about one user in a WebView, provided Wi-Fi is connected and
 * both the user id and user name extras are present. The page URL carries a token that joins the
 * current time, user name, user id and G_DOMAIN with "|", encrypts it with RC4.EncryptToBase64 and
 * RC4.KEY, and URL-encodes it, followed by the language id. onDestroy destroys the WebView and
 * empties its container, checking each for null.
 */
package com.lorsaro.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lorsaro.app.common.RC4;
import com.lorsaro.expert.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class tabUserInfo extends Activity {
    /**
     * Callers must use these exact extra keys, which differ from the keys used by the other user
     * tabs.
     */
    public final static String EXTRA_MESSAGE_USERID = "com.lorsaro.mqtt.MESSAGE_USERID";
    private String userid;

    public final static String EXTRA_MESSAGE_USERNAME = "com.lorsaro.mqtt.MESSAGE_USERNAME";
    private String username;

    private Context mContext;
    private WebView webView = null;
    private FrameLayout webContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabusermqtt);
        // Returning here leaves the WebView and its container unset, which is why onDestroy checks
        // each for null.
        if (Application.G_WIFI_CONNECTED == false) {
            return;
        }

        mContext = this;

        Intent intent = getIntent();
        // Both extras are required; if either is missing, the screen stays empty.
        if (intent.hasExtra(EXTRA_MESSAGE_USERID) &&
            intent.hasExtra(EXTRA_MESSAGE_USERNAME)) {

            userid = intent.getStringExtra(EXTRA_MESSAGE_USERID).toString();
            username = intent.getStringExtra(EXTRA_MESSAGE_USERNAME).toString();

            webContainer = (FrameLayout) findViewById(R.id.web_container);
            webView = new WebView(mContext);
            webContainer.addView(webView);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setScrollContainer(false);

            webView.setWebViewClient(new WebViewClient() {
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
                }
            });

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The plain token has the form yyyy-MM-dd HH:mm:ss|username|userid|domain before it is
            // encrypted.
            String clearToken = dateFormatUTC.format(new Date()) + "|"  + username + "|" + userid + "|"+ Application.G_DOMAIN;
            clearToken = RC4.EncryptToBase64(clearToken, RC4.KEY);

            // The Base64 token and the user name are URL-encoded, while LangID is appended as it
            // stands.
            String Url = "https://" + Application.G_DOMAIN + "/admin/eSupport/eexpert-userinfo.aspx?UserName=" + URLEncoder.encode(username) + "&Token=" + URLEncoder.encode(clearToken) + "&LangID=" + Application.G_LANG;
            webView.loadUrl(Url);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each part is released separately because onCreate can return before creating either one.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (webContainer != null) {
            webContainer.removeAllViews();
            webContainer = null;
        }
    }
}
