/*
 * Lists device policies from the server and, once one is picked, shows its enrollment QR image and
 * token. onCreate fetches the policy list with Tools.HTTPRequest and fills a ListView; a row click
 * calls ShowQrPicture, which swaps the list for the QR views and requests a token for that policy
 * using the stored user name and password. Both HTTP callbacks switch to the main thread with
 * runOnUiThread before touching views, and a failed token request shows a toast and closes the
 * activity.
 */
package com.lorsaro.app;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewQr extends AppCompatActivity {
    private static final String TAG = "ViewQr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_qr);
        // light status bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.txt_device_policy);
        setSupportActionBar(toolbar);
        // policy list
        String urlPolicy = "https://"+ Application.G_DOMAIN +"/eAdmin/EMM/GetPolicyList";
        // Only a 200 reply builds the list; any other status leaves the list empty with no
        // message, and a malformed body is logged under TAG.
        Tools.HTTPRequest(urlPolicy, new Tools.OnWebGetRequestListener() {
            @Override
            public void onResponse(final int statusCode, final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode==200) {
                            try {
                                ArrayList<String> policies = new ArrayList<String>();
                                AdapterPolicy adapterPolicy = new AdapterPolicy(ViewQr.this,policies);
                                adapterPolicy.clear();
                                // The body is read as an object whose value array holds items with
                                // a PolicyID string; a reply of
                                // {"value":[{"PolicyID":"A"},{"PolicyID":"B"}]} gives two rows, A
                                // then B.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray array = jsonObject.getJSONArray("value");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    String policy = item.getString("PolicyID");
                                    adapterPolicy.add(policy);
                                }
                                //set item to list
                                ListView listPolicies =  (ListView)findViewById(R.id.PolicyList);
                                listPolicies.setAdapter(adapterPolicy);
                                listPolicies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The adapter's item is the PolicyID string itself, so it
                                        // can be passed on directly.
                                        ShowQrPicture((String) parent.getItemAtPosition(position));
                                    }
                                });
                            }
                            catch (Exception ex) {
                                Log.e(TAG,ex.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches the screen from the list to the QR view for one policy and loads its token; the
     * list is hidden rather than cleared.
     */
    private void ShowQrPicture(String policyID) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(policyID);
        // show QR views, hide policy list
        ImageView imageQr = (ImageView) findViewById(R.id.imageQr);
        if (imageQr!=null) imageQr.setVisibility(View.VISIBLE);
        TextView txtToken =  (TextView)findViewById(R.id.txtToken);
        if (txtToken!=null) txtToken.setVisibility(View.VISIBLE);
        ListView listPolicies =  (ListView)findViewById(R.id.PolicyList);
        if (listPolicies!=null) listPolicies.setVisibility(View.GONE);

        // download token
        try {
            // The id is encoded because it is placed directly into the query string; UTF-8 is
            // always supported, so the empty catch would leave the id unchanged only in theory.
            policyID = URLEncoder.encode(policyID, "utf-8");
        }
        catch (Exception ex) {}
        // The user name and password are percent-encoded with Uri.encode, and TTL is sent empty.
        String url = "https://" + Application.G_DOMAIN + "/eAdmin/emm/GetTokenAuth?UserName="+ Uri.encode(Application.G_USER_NAME) +"&Password="+ Uri.encode(Application.G_USER_PASSWORD) +"&PolicyID="+ policyID + "&TTL=";
        Tools.HTTPRequest(url, new Tools.OnWebGetRequestListener() {
            @Override
            public void onResponse(final int statusCode, final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-200 status closes the activity after the toast.
                        if (statusCode!=200) {
                            Toast toast = Toast.makeText(ViewQr.this, "Error loading QR code", Toast.LENGTH_LONG);
                            toast.show();
                            finish();
                        }
                        else {
                            ImageView imageQr = (ImageView) findViewById(R.id.imageQr);
                            if (imageQr!=null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int retcode = jsonObject.getInt("code");
                                    // A code of 0 means success; any other code shows the server's
                                    // message field and closes the activity.
                                    if (retcode == 0) {
                                        JSONObject jsonObjectValue = jsonObject.getJSONObject("value");
                                        String qrURL = jsonObjectValue.getString("GoogleURL");

                                        // EnrollmentToken
                                        if (jsonObjectValue.has("QRCode")) {
                                            String qrcode = jsonObjectValue.getString("QRCode");
                                            JSONObject jsonQRcode = new JSONObject(qrcode);
                                            if (jsonQRcode.has("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE")) {
                                                JSONObject adminextrasbundle = jsonQRcode.getJSONObject("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE");
                                                String extraenrollmenttoken = adminextrasbundle.getString("com.google.android.apps.work.clouddpc.EXTRA_ENROLLMENT_TOKEN");
                                                TextView txtToken = (TextView) findViewById(R.id.txtToken);
                                                if (txtToken!=null) txtToken.setText(extraenrollmenttoken);
                                            }
                                        }

                                        // Loading is left to PicassoHelper; the image view was
                                        // already made visible in ShowQrPicture before the
                                        // request.
                                        PicassoHelper.LoadImage(qrURL,imageQr);
                                    } else {
                                        // show error message
                                        String message = jsonObject.getString("message");
                                        Toast toast = Toast.makeText(ViewQr.this, message, Toast.LENGTH_LONG);
                                        toast.show();
                                        finish();
                                    }
                                } catch (Exception ex) {
                                    // A missing key or bad JSON lands here and is only logged,
                                    // leaving the visible QR views empty.
                                    Log.e(TAG,ex.getMessage());
                                }
                            }
                        }
                    }
                });
            }
        });






    }

}
