/*
 * Shows a server page inside a WebView, opened with a token built from the current time, user
 * name, user id and domain, which is RC4-encrypted, Base64-coded and URL-encoded into the query.
 * onCreate builds the view only when the Wi-Fi flag is set and both the user id and user name
 * extras are present. The page's script can ask, through the "eExpert" bridge, for a measurement
 * screen for this user. onDestroy takes the view down in the same way as the map tab.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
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

public class tabUserMqtt extends Activity {

    private FrameLayout webContainer;
    private WebView webView = null;
    private Context mContext;
    private WebAppInterface webAppInterface;

    /**
     * Kept from the intent so bridge calls, which arrive after onCreate has returned, can pass
     * them to the measurement screen.
     */
    private String userid;
    private String username;

    public final static String EXTRA_MESSAGE_USERID = "com.lorsaro.mqtt.MESSAGE_USERID";
    public final static String EXTRA_MESSAGE_USERNAME = "com.lorsaro.mqtt.MESSAGE_USERNAME";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabusermqtt);
        if (!Application.G_WIFI_CONNECTED) return;

        this.mContext = this;
        final Intent mainIntent = getIntent();
        // Both extras are required. If either is missing, no view is built and webView stays null.
        if (mainIntent.hasExtra(EXTRA_MESSAGE_USERID) && mainIntent.hasExtra(EXTRA_MESSAGE_USERNAME)) {
            this.userid = mainIntent.getStringExtra(EXTRA_MESSAGE_USERID).toString();
            this.username = mainIntent.getStringExtra(EXTRA_MESSAGE_USERNAME).toString();
            this.webContainer = (FrameLayout) findViewById(R.id.web_container);
            this.webView  = new WebView(this.mContext);
            this.webContainer.addView(this.webView);
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowContentAccess(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.setScrollContainer(false);
            //Create class instance
            this.webAppInterface = new WebAppInterface(this.mContext);
            //Add javascript interface
            this.webView.addJavascriptInterface(this.webAppInterface, "eExpert");
            // on receive error
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
                }
            });
            //Generate Token
            String Token = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "|" + this.username + "|" + this.userid + "|" +  Application.G_DOMAIN;
            // Locale.US keeps the timestamp digits ASCII on any device. The plain token reads
            // timestamp|name|id|domain, for example …|user1|42|domain, and is then encrypted with
            // RC4.KEY into Base64.
            String TokenEncoded = RC4.EncryptToBase64(Token, RC4.KEY);
            // Base64 output can hold +, / and =, which become %2B, %2F and %3D, so the value
            // survives as one query parameter.
            TokenEncoded = URLEncoder.encode(TokenEncoded);
            String url = "https://" + Application.G_DOMAIN + "/Domotica/Mqtt/?Application=eExpert&Token=" + TokenEncoded;
            this.webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebView
        if (this.webView != null) {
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

    public class WebAppInterface {
        private Context mContext;

        WebAppInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void BleMeasure(String BleType) {
            if (BleType.equals("ble_qardio")) {
                // The extra keys use the measurement screen's own key prefix, not this activity's
                // constants.
                Intent intent = new Intent(getBaseContext(), ViewMeasure.class);
                intent.putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", "QardioARM");
                intent.putExtra("com.lorsaro.measure.MESSAGE_USERID", userid);
                intent.putExtra("com.lorsaro.measure.MESSAGE_USERNAME", username);
                startActivity(intent);
            }
            // "ble_thermo" maps to the measure type "Thermometer".
            if (BleType.equals("ble_thermo")) {
                Intent intent = new Intent(getBaseContext(), ViewMeasure.class);
                intent.putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", "Thermometer");
                intent.putExtra("com.lorsaro.measure.MESSAGE_USERID", userid);
                intent.putExtra("com.lorsaro.measure.MESSAGE_USERNAME", username);
                startActivity(intent);
            }
            // "ble_oxi" maps to the measure type "Oximeter".
            if (BleType.equals("ble_oxi")) {
                Intent intent = new Intent(getBaseContext(), ViewMeasure.class);
                intent.putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", "Oximeter");
                intent.putExtra("com.lorsaro.measure.MESSAGE_USERID", userid);
                intent.putExtra("com.lorsaro.measure.MESSAGE_USERNAME", username);
                startActivity(intent);
            }
        }

    }
}
