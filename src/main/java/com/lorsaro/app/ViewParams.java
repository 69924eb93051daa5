/*
 * Shows the parameters of one service order. The header comes from intent extras, and the list is
 * fetched through WebServices.ServicesParamsGet, which returns its result to this activity as
 * WebServices.OnServicesParmsListener. ListenerParams handles item clicks and the photo and speech
 * actions, whose results come back through onActivityResult. When a save reports status 6 or 2 and
 * the screen was opened from a list, the order status is sent to the server and then reported to
 * Application.G_FMSCLIENT.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;

import java.util.ArrayList;
import java.util.List;

public class ViewParams extends AppCompatActivity implements WebServices.OnServicesParmsListener {

    private final Context context = this;
    private final Activity activity = this;
    private AdapterParams adapter = null;
    private ListView lv;
    public static final String EXTRA_OPEN_FROM_LIST = "EXTRA_OPEN_FROM_LIST";
    public static final String EXTRA_SERVICEORDERID = "EXTRA_SERVICEORDERID";
    public static final String EXTRA_SERVICEID = "EXTRA_SERVICEID";
    public static final String EXTRA_SERVICENAME = "EXTRA_SERVICENAME";
    public static final String EXTRA_USERID = "EXTRA_USERID";
    public static final String EXTRA_USERFULLNAME = "EXTRA_USERFULLNAME";
    public static final String EXTRA_USERADDRESS = "EXTRA_USERADDRESS";
    private boolean open_from_list = false;
    private static final String TAG = "ViewParams";
    private String ServiceId=null;
    private String ServiceName=null;
    private String ServiceOrderId=null;
    private String UserId=null;
    private String UserFullName="";
    private String UserAddress="";
    /**
     * This is built in onCreate before the list is wired and before the web request, because item
     * clicks, the loaded list and activity results are all routed to it.
     */
    private ListenerParams listenerParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_params);
        // light status bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setting listener
        listenerParams = new ListenerParams(this);
        lv = (ListView) activity.findViewById(R.id.params_listview);
        lv.setEmptyView(activity.findViewById(R.id.EmptyMsgFrame));
        lv.setOnItemClickListener(listenerParams);
        // check params
        Intent intent = getIntent();
        // Missing extras leave the defaults: open_from_list is false, the ids and service name are
        // null, and the user name and address are empty.
        if  (intent.hasExtra(EXTRA_OPEN_FROM_LIST)) {
            open_from_list = intent.getBooleanExtra(EXTRA_OPEN_FROM_LIST,false);

        }
        if  (intent.hasExtra(EXTRA_SERVICEORDERID))
            ServiceOrderId = intent.getStringExtra(EXTRA_SERVICEORDERID);
        if  (intent.hasExtra(EXTRA_SERVICEID))
            ServiceId = intent.getStringExtra(EXTRA_SERVICEID);
        if  (intent.hasExtra(EXTRA_SERVICENAME))
            ServiceName = intent.getStringExtra(EXTRA_SERVICENAME);
        if  (intent.hasExtra(EXTRA_USERID))
            UserId = intent.getStringExtra(EXTRA_USERID);
        if  (intent.hasExtra(EXTRA_USERFULLNAME))
            UserFullName = intent.getStringExtra(EXTRA_USERFULLNAME);
        if  (intent.hasExtra(EXTRA_USERADDRESS))
            UserAddress = intent.getStringExtra(EXTRA_USERADDRESS);
        // Header : Icon - UserFullName - UserAddress - ServiceName
        ImageView Icon = (ImageView)this.findViewById(R.id.imageViewService);
        PicassoHelper.OvalImageBorder("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + UserId +"&gstyle=1",Icon, 64,64,false);
        TextView txtUserFullName = (TextView)this.findViewById(R.id.textUserFullName);
        txtUserFullName.setText(UserFullName);
        TextView txtUserAddress = (TextView)this.findViewById(R.id.textUserAddress);
        txtUserAddress.setText(UserAddress);
        TextView txtServiceName = (TextView)this.findViewById(R.id.textServiceName);
        txtServiceName.setText(ServiceName);
        // service params get
        WebServices.ServicesParamsGet(this, null,ServiceOrderId, null, null, null);
    }


    // service params loaded
    @Override
    public void onServicesParmsLoaded(final List<ObjParams> rList) {
        // runOnUiThread makes the list update happen on the main thread whichever thread delivers
        // the callback; it runs immediately when already on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // show params
                listenerParams.setrList(rList);
                // ListenerParams gets the same list first, so a click position maps to the row the
                // new adapter shows.
                adapter = new AdapterParams(ViewParams.this.context, R.layout.listitem_alarm, rList, lv);
                lv.setAdapter(adapter);
            }
        });
    }

    // service params saved
    @Override
    public void onServicesParmsSaved(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is null until the first load, so a save that arrives earlier only
                // skips the refresh.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
        // add to FMS
        if (open_from_list) {
            // Only statuses 6 and 2 are forwarded, and only when the screen was opened from a
            // list; any other status just refreshes the rows.
            if (status.equals("6") || status.equals("2")) {
                WebServices.ServiceOrdersStatusSet(new WebServices.OnServiceOrderStatusUpdatedListener() {
                    @Override
                    public void onServiceStatusUpdated(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs after the server confirms the status change and
                                // reports 2 for this order under spt, whichever of the two
                                // statuses was saved.
                                Application.G_FMSCLIENT.UpdateService("spt", ServiceOrderId, "2", "");
                            }
                        });
                    }
                }, ServiceOrderId, status, null);


            }
        }
    }

    // picture and speech results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ListenerParams.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // A captured photo is handed to ListenerParams for upload; a cancelled capture, whose
            // result is not RESULT_OK, uploads nothing.
            listenerParams.uploadPicture();
        }
        if (requestCode == ListenerParams.REQUEST_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Only the first entry of EXTRA_RESULTS, the recognizer's top match, is passed on.
            listenerParams.updateSpeechText(result.get(0));
        }

    }


    // User Click
    public void onUserClick(View view) {
        // Without a user id extra the click does nothing; otherwise ViewUser opens with the id
        // under its own extra key, and SINGLE_TOP reuses a ViewUser already on top of the task.
        if (UserId!=null) {
            Intent intent = new Intent(this, ViewUser.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.lorsaro.espa.MESSAGE_USERID", UserId);
            startActivity(intent);
        }
    }

}
