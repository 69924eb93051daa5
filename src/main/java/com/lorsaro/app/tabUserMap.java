/*
 * Shows a server-hosted map page for one user inside a WebView and lets that page's script call
 * back into the app. onCreate builds the WebView only when the global Wi-Fi flag is set and the
 * launching intent carries a user id. It registers a bridge object under the name "eExpert",
 * through which the page can open a user screen or start map navigation. onDestroy takes the view
 * down and drops the bridge.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lorsaro.expert.R;

public class tabUserMap extends Activity {

    private FrameLayout webContainer;
    private WebView webView = null;
    private Context mContext;
    private WebAppInterface webAppInterface;

    public final static String EXTRA_MESSAGE_USERID = "com.lorsaro.espa.MESSAGE_USERID";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabusermap);
        // With the flag off, the layout stays empty and webView stays null, which onDestroy checks
        // for.
        if (!Application.G_WIFI_CONNECTED) return;
        this.mContext = this;
        Intent mainIntent = getIntent();
        if (mainIntent.hasExtra(EXTRA_MESSAGE_USERID)) {
            String userid = mainIntent.getStringExtra(EXTRA_MESSAGE_USERID).toString();
            this.webContainer = (FrameLayout) findViewById(R.id.web_container);
            // The WebView is built in code and added to the container, so onDestroy can remove and
            // destroy it.
            this.webView  = new WebView(this.mContext);
            this.webContainer.addView(this.webView);
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            // Every load goes to the network, so the page always reflects current server data.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.setScrollContainer(false);
            //Create class instance
            this.webAppInterface = new WebAppInterface(this.mContext);
            //Add javascript interface
            this.webView.addJavascriptInterface(this.webAppInterface, "eExpert");
            // on receive error
            this.webView.setWebViewClient(new WebViewClient() {
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Only the error text is shown, as a short toast.
                    Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
                }
            });
            // For user id 42 the query becomes userid=42&langid= followed by the global language
            // value.
            String url = "https://" + Application.G_DOMAIN + "/admin/esupport/win-maps.aspx?userid=" + userid + "&langid=" + Application.G_LANG;
            this.webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebView
        if (this.webView != null) {
            // Children are removed before destroy(), and the field is nulled afterwards so a
            // repeated call skips this block.
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
        // Container
        if (this.webContainer != null) {
            this.webContainer.removeAllViews();
            this.webContainer = null;
        }
        this.webAppInterface = null;
    }

    /**
     * Non-static inner class, so its methods can call the activity's startActivity and
     * getResources.
     */
    public class WebAppInterface {
        private Context mContext;

        WebAppInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void openevent(String eventid,String eventname,String userid,String eventdate) {
            // The screen opens only when G_VERSION_FAMILY is false. Otherwise the call does
            // nothing, and only userid is used of the four arguments.
            if (!Application.G_VERSION_FAMILY) {
                Intent intent = new Intent(this.mContext, ViewUser.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_MESSAGE_USERID, userid);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void shownavigation(String lat,String lng) {
            // The coordinates are joined as given, so "45.1" and "9.2" give
            // google.navigation:q=45.1,9.2. The explicit class name sends the intent straight to
            // the Google Maps activity.
            Toast.makeText(this.mContext, getResources().getString(R.string.txt_navigation_started),Toast.LENGTH_SHORT).show();

            // create a Uri for a Google Maps navigation request
            Uri navUri = Uri.parse("google.navigation:q=" + lat + "," + lng);

            // create an intent specifying the intent action and data
            Intent mapCall = new Intent(Intent.ACTION_VIEW, navUri);
            // use setClassName() to bypass the intent resolver
            mapCall.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            // make the map call
            startActivity(mapCall);
        }

    }
}
