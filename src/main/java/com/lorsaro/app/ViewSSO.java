package com.lorsaro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsaro.expert.R;

/**
 * Hosts the single sign-on page in a WebView. The page reports the login through the JavaScript
 * bridge, which then starts ViewMain.
 */
public class ViewSSO  extends Activity{
    // extras
    public static final String EXTRA_SSO_SYSTEM = "EXTRA_SSO_SYSTEM";
    public static final String EXTRA_SSO_DOMAIN = "EXTRA_SSO_DOMAIN";
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19";
    // members
    private String ssoSystem;
    private String ssoDomain;
    private WebView myWebView;
    private WebAppInterface webAppInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sso);
        // light status bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Intent intent = getIntent();
        // Both extras are required. Without them the WebView is never set up and the page is never
        // loaded.
        if  (intent.hasExtra(EXTRA_SSO_SYSTEM) && intent.hasExtra(EXTRA_SSO_DOMAIN)) {
            // extract sso system (example : Salesforce)
            ssoDomain = intent.getStringExtra(EXTRA_SSO_DOMAIN).toString();
            ssoSystem = intent.getStringExtra(EXTRA_SSO_SYSTEM).toString();
            myWebView = (WebView) findViewById(R.id.webview);
            // add interface to the webview
            webAppInterface = new WebAppInterface(this);
            // "eExpert" is the object name the page's script calls. Renaming it breaks the login
            // callback.
            myWebView.addJavascriptInterface(webAppInterface, "eExpert");
            // set user agent
            myWebView.getSettings().setUserAgentString(USER_AGENT);
            // enable javascript
            myWebView.getSettings().setJavaScriptEnabled(true);
            // viewport settings
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setLoadWithOverviewMode(false);
            // no plain http content in the login page, which holds the login bridge
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // open in the app
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false keeps every navigation inside this WebView instead of
                    // handing it to another app.
                    return false;
                }
            });
            // starting the page
            myWebView.loadUrl("https://" + ssoDomain + "/eadmin/sso/loginstartext?ssoSystem=" + ssoSystem + "&roleID=spt&state=" + Tools.getRandomString(20) + "&extLoginURL=https://" + ssoDomain + "/admin/esupport/eexpert-sso.aspx");
        }
    }

    @Override
    public void onBackPressed() {
        // Check if there's web page history
        if ((myWebView.canGoBack())) {
            myWebView.goBack();
        } else {
            // no web page history, bubble up to the default
            // system behavior (probably exit the activity)
            super.onBackPressed();
        }
    }

    /** Bridge called by the login page's JavaScript */
    public class WebAppInterface {
        private Context mContext;
        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {mContext = c;}
        /** Receives the login result from the web page */
        @JavascriptInterface
        public void LoginEvent(String domain, String username, String base64password) {
            // error
            if ((domain == null) || (domain.length() ==0) ) { finish(); return; }
            // Any empty or null field ends the screen without logging in.
            if ((username == null) || (username.length() ==0) ) { finish(); return; }
            if ((base64password == null) || (base64password.length() ==0) ) { finish(); return; }

            // login to the app
            Intent intent = new Intent(mContext, ViewMain.class);
            // The password is passed on still base64-encoded, exactly as the page sent it. The
            // receiving activity has to use these same key names.
            intent.putExtra("PARAM_SSO_LOGIN_DOMAIN",domain);
            intent.putExtra("PARAM_SSO_LOGIN_USERNAME",username);
            intent.putExtra("PARAM_SSO_LOGIN_BASE64USERPASSWORD",base64password);
            // This runs on a WebView worker thread, not the UI thread. On success this screen is
            // not finished and stays below ViewMain.
            mContext.startActivity(intent);
        }
    }

}
