/*
 * Lets the user pick one of three measuring devices and asks the monitored user's app, over the
 * real-time client, to start it. It turns the broadcast answers into on-screen readings and stores
 * each final result on the server. A button press runs showMeasure and then sendRequest. The
 * receiver filters each broadcast by message name and user and hands it to onBleEvent, which sets
 * texts and calls save. For the thermometer, BlueThermDataGet leads to onBLEDataLoaded, which
 * renders the saved history into chartBle, and onBLEDataAccepted starts that reload again after a
 * save. measureType is the shared state that picks both the visible panel and the device prefix of
 * outgoing requests.
 */
package com.lorsaro.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.Locale;

/**
 * Measures on the user's BLE devices over the real-time link. The user's app answers
 * "<device>_ready|..", "qardio_data|.." and "<device>_result|..|<json>|..", where the json's "value" is
 * the main reading (SpO2, temperature, systolic or the cuff pressure) and "pulse" / "diastolic" the others.
 */
public class ViewMeasure extends AppCompatActivity implements WebServices.OnBLEDataListener {

    public final static String EXTRA_MESSAGE_MEASURE_TYPE = "com.lorsaro.measure.MESSAGE_MEASURE_TYPE";
    public final static String EXTRA_MESSAGE_USERID = "com.lorsaro.measure.MESSAGE_USERID";
    public final static String EXTRA_MESSAGE_USERNAME = "com.lorsaro.measure.MESSAGE_USERNAME";
    /**
     * Used only when the extra is absent; showMeasure and getDevice compare it with the exact
     * strings "Oximeter", "Thermometer" and "QardioARM", so any other value shows no panel and
     * maps to the "oximeter" prefix.
     */
    private String measureType = "Oximeter";
    private String userid = "";
    private String username = "";
    private WebView chartBle;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("param_out_msg"), data = intent.getStringExtra("param_out_data");
            // The pattern admits just nine names, three devices by three stages, and the user name
            // carried in the data must equal this screen's user, so answers meant for another
            // monitored user are dropped.
            if (msg != null && msg.matches("(oximeter|thermometer|qardio)_(ready|data|result)") && FMSRequestHelper.getUserName(data).equals(username)) {
                // The name is rebuilt as an enum constant, for example "qardio_data" becomes
                // "BLE_QARDIO_DATA"; Locale.ROOT keeps the upper-casing independent of the device
                // language.
                onBleEvent(new BleEvent(BleEnum.valueOf("BLE_" + msg.toUpperCase(Locale.ROOT)), username, FMSRequestHelper.getBleJson(data)));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_measure);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_MESSAGE_MEASURE_TYPE))
            measureType = intent.getStringExtra(EXTRA_MESSAGE_MEASURE_TYPE);
        if (intent.hasExtra(EXTRA_MESSAGE_USERID))
            userid = intent.getStringExtra(EXTRA_MESSAGE_USERID);
        if (intent.hasExtra(EXTRA_MESSAGE_USERNAME))
            username = intent.getStringExtra(EXTRA_MESSAGE_USERNAME);
        chartBle = (WebView) findViewById(R.id.chartBle);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btnStartQardioARM || id == R.id.btnStopQardioARM) {
                    // Start and stop of the cuff only send the request and leave the current panel
                    // as it is.
                    sendRequest("qardio" + (id == R.id.btnStartQardioARM ? "_start" : "_stop"));
                    return;
                }
                // Any id other than the cuff and thermometer buttons falls through to "Oximeter".
                showMeasure(id == R.id.btnMeasureQardioARM ? "QardioARM" : id == R.id.btnMeasureThermometer ? "Thermometer" : "Oximeter");
                // the cuff has its own start and stop
                if (id != R.id.btnMeasureQardioARM) sendRequest(getDevice() + "_start");
            }
        };
        for (int id : new int[]{R.id.btnMeasureQardioARM, R.id.btnMeasureThermometer, R.id.btnMeasureOximeter, R.id.btnStartQardioARM, R.id.btnStopQardioARM})
            findViewById(id).setOnClickListener(listener);
        IntentFilter filter = new IntentFilter("com.lorsaro.espa.ACTION_RESP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // On Android 13 and later the not-exported flag keeps broadcasts from other apps out of
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
        // Shows the panel chosen by the extra; for the thermometer this also requests the saved
        // history.
        showMeasure(measureType);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver is live exactly while the activity
        // exists.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private String getDevice() {
        // Gives the same lowercase prefixes that the receiver's pattern expects back.
        return measureType.equals("QardioARM") ? "qardio" : measureType.equals("Thermometer") ? "thermometer" : "oximeter";
    }

    private void showMeasure(String type) {
        measureType = type;
        findViewById(R.id.layoutBp).setVisibility(type.equals("QardioARM") ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutTemp).setVisibility(type.equals("Thermometer") ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutOxi).setVisibility(type.equals("Oximeter") ? View.VISIBLE : View.GONE);
        chartBle.setVisibility(type.equals("Thermometer") ? View.VISIBLE : View.GONE);
        // The saved history arrives later in onBLEDataLoaded.
        if (type.equals("Thermometer")) WebServices.BlueThermDataGet(this, "");
    }

    private void sendRequest(String type) {
        // Sent to the monitored user as "<type>|<own user name>|<own full name>|{}|<date>"; with
        // no client the request is silently skipped.
        if (Application.G_FMSCLIENT != null)
            Application.G_FMSCLIENT.SendMessage(username, type + "|" + Application.G_USER_NAME + "|" + Application.G_USER_FULL_NAME + "|{}|" + new Date().toString());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void onBleEvent(BleEvent event) {
        JSONObject json;
        try {
            json = new JSONObject(event.get_data());
        } catch (Exception e) {
            json = new JSONObject();
        }
        String value = json.optString("value");
        switch (event.get_type()) {
            case BLE_OXIMETER_READY:
            case BLE_THERMOMETER_READY:
            case BLE_QARDIO_READY:
                // A ready answer switches to the panel of the device that answered, whatever was
                // picked before, and clears all six readings.
                showMeasure(event.get_type() == BleEnum.BLE_OXIMETER_READY ? "Oximeter" : event.get_type() == BleEnum.BLE_THERMOMETER_READY ? "Thermometer" : "QardioARM");
                for (int id : new int[]{R.id.txtOxiSo2, R.id.txtOxiPulse, R.id.txtTemperature, R.id.txtBpSystolic, R.id.txtBpDiastolic, R.id.txtBpPulse})
                    setText(id, "");
                break;
            case BLE_OXIMETER_RESULT:
                setText(R.id.txtOxiSo2, "SpO2: " + value + " %");
                setText(R.id.txtOxiPulse, "Pulse: " + json.optString("pulse") + " /min");
                save("ble_oxi", event.get_data());
                break;
            case BLE_THERMOMETER_RESULT:
                setText(R.id.txtTemperature, getString(R.string.txt_temperature) + ": " + value + " °C");
                save("ble_thermo", event.get_data());
                break;
            case BLE_QARDIO_DATA:
                // An intermediate cuff reading only updates the running pressure text; nothing is
                // saved until the result arrives.
                setText(R.id.txtBpSystolic, value + " mmHg");
                break;
            case BLE_QARDIO_RESULT:
                setText(R.id.txtBpSystolic, "Systolic: " + value + " mmHg");
                setText(R.id.txtBpDiastolic, "Diastolic: " + json.optString("diastolic") + " mmHg");
                setText(R.id.txtBpPulse, "Pulse: " + json.optString("pulse") + " /min");
                save("ble_qardio", event.get_data());
                break;
        }
    }

    private void save(String deviceId, String data) {
        ObjUsers user = Application.getUser(userid);
        // With no matching user the data is still sent, with an empty user UID.
        WebServices.BLEDataSet(this, user != null ? user.UserUID : "", deviceId, data, "");
    }

    // a saved thermometer value: the chart shows it again
    @Override
    public void onBLEDataAccepted(String jsonStr) {
        // Reloads the chart only while the thermometer panel is still showing.
        if (measureType.equals("Thermometer")) WebServices.BlueThermDataGet(this, "");
    }

    // the user's saved temperatures as a line between 34 and 42 °C and as a list
    @Override
    public void onBLEDataLoaded(String jsonStr) {
        ObjUsers user = Application.getUser(userid);
        StringBuilder points = new StringBuilder(), rows = new StringBuilder();
        try {
            JSONArray list = new JSONArray(jsonStr);
            for (int i = 0, n = 0; i < list.length(); i++) {
                JSONObject row = list.getJSONObject(i);
                // Keeps thermometer rows only, and when the user is known, only that user's rows.
                if (!row.optString("DeviceID").equals("ble_thermo") || (user != null && !row.optString("UserUID").equals(user.UserUID))) continue;
                String data = row.optString("DeviceData");
                // Stored data is either the result json with a "value" field or a bare number.
                double value = data.startsWith("{") ? new JSONObject(data).optDouble("value") : Double.parseDouble(data);
                // Each kept point moves 20 to the right, so the 400-wide view holds 21 points; y
                // maps 42 °C to 0 and 34 °C to 100, e.g. 37.5 gives (42-37.5)*100/8 = 56.25,
                // written as "56.3" with a dot because of Locale.ROOT.
                points.append(n++ * 20).append(',').append(String.format(Locale.ROOT, "%.1f", (42 - value) * 100 / 8)).append(' ');
                rows.append(row.optString("CrTime")).append(": ").append(value).append(" °C<br>");
            }
        } catch (Exception e) {
            // One unreadable row abandons the whole chart and leaves the previous content in
            // place.
            return;
        }
        final String html = "<html><body><svg viewBox=\"0 0 400 100\" width=\"100%\"><polyline fill=\"none\" stroke=\"red\" points=\""
                + points + "\"/></svg><p>" + rows + "</p></body></html>";
        // The WebView is touched on the UI thread only, so the load is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chartBle.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        });
    }
}
