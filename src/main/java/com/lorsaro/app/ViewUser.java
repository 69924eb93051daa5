/*
 * Shows the detail screen for one user: a header with name, login, address and photo, three tabs
 * that each host a whole activity, and buttons for video, phone calls, IP cameras, a sound report
 * and the calendar. onCreate reads the user id or name from the intent and looks the user up in
 * the Application cache. If the user is not cached, it fetches them on a background thread, and
 * loadUserData runs only once objuser is set; most action handlers do nothing while it is still
 * null. Web service results for MAC assignment, NFC tag assignment and the IP camera list come
 * back through listener callbacks that post their UI work with runOnUiThread. Scanned barcodes
 * either register a device with the server or set a MAC address for the user, and NFC assignment
 * relies on foreground dispatch that is enabled in onResume and disabled in onPause, on cancel, or
 * after a successful assignment.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.vision.barcode.Barcode;
import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.app.fms.FMSConnStatus;
import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.barcode.BarcodeGraphicTracker;
import com.lorsaro.barcode.DialogBarcodeCapture;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;
import com.lorsaro.wifi.DialogWifi;

import java.util.List;

import org.json.JSONObject;

/**
 * Extends TabActivity so each tab can host a full activity started from an intent. It implements
 * the listener interfaces so WebServices and the barcode tracker can call back into this instance.
 * The deprecation warnings suppressed here come from TabActivity and the other older framework
 * calls used below.
 */
@SuppressWarnings("deprecation")
public class ViewUser extends TabActivity implements WebServices.OnAssignMacListener, WebServices.OnNFCTagSetListener, WebServices.OnIpCamLoadedListener, BarcodeGraphicTracker.BarcodeUpdateListener {
    private static final String TAG = "ViewUser";

    /**
     * Intent extra keys read in onCreate; any screen that starts this activity must use these
     * exact strings.
     */
    public final static String EXTRA_MESSAGE_ALARMREL = "com.lorsaro.espa.MESSAGE_ALARMREL";
    public final static String EXTRA_MESSAGE_SENDREQUEST = "com.lorsaro.espa.MESSAGE_SENDREQUEST";
    public final static String EXTRA_MESSAGE_PROCESSED = "com.lorsaro.espa.MESSAGE_PROCESSED";
    public final static String EXTRA_MESSAGE_USERID = "com.lorsaro.espa.MESSAGE_USERID";
    public final static String EXTRA_MESSAGE_USERNAME = "com.lorsaro.espa.MESSAGE_USERNAME";
    /**
     * The text of this key is also written as a literal in onClickVideo, so the literal and this
     * value must stay identical for the receiving screen to find it.
     */
    public final static String EXTRA_MESSAGE_SERVICEORDERID = "com.lorsaro.espa.EXTRA_MESSAGE_SERVICEOREDRID";
    public final static String EXTRA_MESSAGE_ORDERREQUEST = "com.lorsaro.espa.MESSAGE_ORDERREQUEST";

    /**
     * Either userid or username may arrive empty; once objuser is resolved, the missing one is
     * filled in from it.
     */
    private String userid = "";
    private String username = "";
    /**
     * Stays null until the cache lookup or the background fetch succeeds. It can be assigned from
     * the worker thread in onCreate.
     */
    private ObjUsers objuser = null;
    /**
     * Each of these defaults to "0" when its extra is absent. varAlarmRel and varSendRequest are
     * forwarded to the video screen, and varSendRequest also chooses which button is shown in red.
     */
    private String varAlarmRel = "0";
    private String varSendRequest = "0";
    /**
     * Set only in onCreate: "0" when G_IPCAM_BLUR is not "1"; otherwise the extra's value, or "1"
     * when the extra is missing.
     */
    private String varProcessed = "0";
    private String varServiceOrderID = "";
    /**
     * The raw order-request string; varParkNumber and varParkDevice are parsed out of it.
     */
    private String varRequest = "";

    /**
     * Filled only when an order request is supplied. When varParkDevice is one of the four device
     * names tested in onPhonesClick, the phone button calls varParkNumber directly.
     */
    String varParkNumber = "", varParkDevice = "";

    private TabHost tabHost = null;
    /**
     * Null when NFC tagging is disabled in settings or the device has no NFC hardware; every NFC
     * path checks it before use.
     */
    private NfcAdapter mAdapter = null;
    /**
     * Relaunches this same activity with SINGLE_TOP, so a discovered tag reaches onNewIntent on
     * the running instance.
     */
    private PendingIntent mPendingIntent;
    /**
     * The most recent dialog built by readTag; a successful assignment in onNFCTagSet dismisses
     * it.
     */
    AlertDialog tagdialog = null;
    private AlertDialog dialogphones = null;

    /**
     * Builds the adapter on the calling thread, then checks permission on the UI thread. The user
     * must have AllowIPcam exactly "true" and a non-empty IPcam; otherwise a no_permission toast
     * is shown.
     */
    @Override
    public void onIpCamLoaded(List<ObjIPCams> list) {
        final Activity activity = ViewUser.this;
        final AdapterIPcams arrayAdapter = new AdapterIPcams(activity, R.layout.listitem_ipcams, list);

        runOnUiThread(new Runnable() {
            public void run() {
                if (objuser != null && objuser.AllowIPcam.equals("true") && objuser.IPcam.length() > 0) {
                    // Exactly one camera opens immediately. Zero or several cameras go to the
                    // picker dialog, so an empty list shows a picker with no entries.
                    if (arrayAdapter.getCount() == 1) {
                        OpenIpCam(activity, arrayAdapter.getItem(0));
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // The inflated dialog_ipcams layout becomes the dialog's custom view and
                        // is shown together with the adapter's list of cameras.
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);

                        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null item at the tapped position shows the not-available toast
                                // instead of opening a camera.
                                ObjIPCams selected = arrayAdapter.getItem(which);
                                if (selected != null) {
                                    OpenIpCam(activity, selected);
                                } else {
                                    Toast toast = Toast.makeText(getBaseContext(), R.string.txt_ipcamera_not_available, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 190);
                                    toast.show();
                                }
                            }
                        });

                        builder.setTitle(getResources().getString(R.string.txt_title_ipcameras));
                        builder.setView(inflater.inflate(R.layout.dialog_ipcams, null))
                                .setNegativeButton(getResources().getString(R.string.txt_settings_btn_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // An AlertDialog button already dismisses its dialog, so
                                        // Cancel needs no further action.
                                        ;
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getBaseContext(), R.string.no_permission, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 190);
                    toast.show();
                }
            }
        });


    }

    /**
     * Anchors the user menu to v. Tag reading goes to readTag, which does nothing when there is no
     * NFC adapter; the other two items open their dialog fragments. The tags passed to show must
     * match those looked up in onDialogWifiClose and onBarCodeScanCancel, or those methods cannot
     * dismiss the dialogs.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.user, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_user_tag) {
                    readTag();
                } else if (item.getItemId() == R.id.action_wifi_device) {
                    FragmentManager fm = getFragmentManager();
                    DialogWifi dialog = DialogWifi.newInstance(userid);
                    dialog.show(fm, "DialogWifi");
                } else if (item.getItemId() == R.id.action_iqpc_device) {
                    FragmentManager fm = getFragmentManager();
                    DialogBarcodeCapture dialog = DialogBarcodeCapture.newInstance(userid);
                    dialog.show(fm, "DialogBarcodeCapture");
                }
                // Returns true for every item, including ids not matched above, so each click
                // counts as handled.
                return true;
            }
        });

        popup.show();
    }

    /**
     * Called with the result of UsersExpertMacAddressSet from onBarcodeDetected. Statuses "0", "1"
     * and "2" each map to one toast; any other status shows nothing.
     */
    @Override
    public void onAssignMacAddress(String stat) {
        Log.d(TAG, "Barcode saved: " + stat);

        final String status = stat;

        runOnUiThread(new Runnable() {
            public void run() {
                if (status.equals("0")) {
                    Toast.makeText(ViewUser.this, ViewUser.this.getResources().getString(R.string.iqpc_assign_success), Toast.LENGTH_LONG).show();
                } else if (status.equals("1")) {
                    Toast.makeText(ViewUser.this, ViewUser.this.getResources().getString(R.string.iqpc_assign_taken), Toast.LENGTH_LONG).show();
                } else if (status.equals("2")) {
                    Toast.makeText(ViewUser.this, ViewUser.this.getResources().getString(R.string.iqpc_assign_exsist), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The capture dialog is dismissed here, outside the posted runnable, whatever the status
        // was.
        onBarCodeScanCancel(null);
    }

    /**
     * A scanned value starting with "Android@" registers a device through an HTTP request; any
     * other value is sent as the user's MAC address. A null barcode only closes the capture
     * dialog.
     */
    @Override
    public void onBarcodeDetected(Barcode barcode) {
        if (barcode != null) {
            if (barcode.displayValue.startsWith("Android@")) {
                // When G_FMSCLIENT is null, an "Android@" code is not acted on and the capture
                // dialog stays open.
                if (Application.G_FMSCLIENT != null) {
                    // The serial number is the text after the first "@"; any later "@" segments
                    // are dropped, and a value of exactly "Android@" gives an empty one.
                    final String deviceSN = barcode.displayValue.split("@", -1)[1];
                    String domain = Application.G_DOMAIN;
                    // Each query value is passed through Uri.encode so that characters such as
                    // spaces or "&" cannot split the query. For example, a serial "a b&c" is sent
                    // as "a%20b%26c".
                    String url = "https://" + domain + "/eAdmin/emm/RegisterDeviceAuth?UserName=" + Uri.encode(Application.G_USER_NAME) + "&Password=" + Uri.encode(Application.G_USER_PASSWORD) + "&UserID=" + Uri.encode(userid) + "&DeviceSN=" + Uri.encode(deviceSN) + "&AppName=e-Client";
                    Tools.HTTPRequest(url, new Tools.OnWebGetRequestListener() {
                        @Override
                        public void onResponse(int status, String responseBody) {
                            // Success needs both HTTP 200 and a JSON "code" of 0; only then is
                            // SendQr called with the username and serial. A non-zero code shows
                            // the server's "message". A body that fails to parse, a missing key,
                            // or an exception from SendQr all end in the generic error toast.
                            if (status == 200) {
                                Log.d(TAG, "Qr OK status: " + status + " responseBody:" + responseBody);
                                try {
                                    JSONObject json = new JSONObject(responseBody);
                                    if (json.getInt("code") == 0) {
                                        Application.G_FMSCLIENT.SendQr(username, deviceSN);
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(ViewUser.this, ViewUser.this.getResources().getString(R.string.iqpc_assign_success), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else {
                                        final String message = json.getString("message");
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(ViewUser.this, message, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(ViewUser.this, ViewUser.this.getResources().getString(R.string.iqpc_assign_error), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(ViewUser.this, ViewUser.this.getResources().getString(R.string.iqpc_assign_error), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            // Runs after every response, successful or not, so the capture dialog
                            // closes once the request finishes.
                            onBarCodeScanCancel(null);
                        }
                    });
                }
            } else {
                // Passing this as the listener routes the server's answer to onAssignMacAddress.
                WebServices.UsersExpertMacAddressSet(this, this, userid, barcode.displayValue);
            }
        } else {
            onBarCodeScanCancel(null);
        }
    }

    /**
     * findFragmentByTag returns null when the capture dialog is not showing, so calling this more
     * than once is harmless. Every caller in this class passes a null view.
     */
    public void onBarCodeScanCancel(View view) {
        Fragment fragment = getFragmentManager().findFragmentByTag("DialogBarcodeCapture");

        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Dismisses the fragment shown under the "DialogWifi" tag by showPopup; does nothing when that
     * dialog is not showing.
     */
    public void onDialogWifiClose(View view) {
        Fragment fragment = getFragmentManager().findFragmentByTag("DialogWifi");

        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Passes the camera's protocol, type, addresses and credentials, along with the current
     * service order id. These literal keys are the only link to the receiving screen.
     */
    private void OpenIpCam(Context activity, ObjIPCams objcam) {
        Intent intent = new Intent(activity, ViewIPcam.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.lorsaro.espa.EXTRA_MESSAGE_IPCAM_PROTOCOL", objcam.IPcamProtocol);
        intent.putExtra("com.lorsaro.espa.EXTRA_MESSAGE_IPCAM_TYPE", objcam.IPcamType);
        intent.putExtra("com.lorsaro.espa.MESSAGE_IPCAM_ID", objcam.ID);
        intent.putExtra("com.lorsaro.espa.MESSAGE_IPCAM_IP", objcam.IPAddress);
        intent.putExtra("com.lorsaro.espa.MESSAGE_IPCAM_EXIP", objcam.IPExAddress);
        intent.putExtra(EXTRA_MESSAGE_SERVICEORDERID, varServiceOrderID);
        intent.putExtra("com.lorsaro.espa.MESSAGE_IPCAM_USER", objcam.IPcamUser);
        intent.putExtra("com.lorsaro.espa.MESSAGE_IPCAM_PASSWORD", objcam.IPcamPassword);

        startActivity(intent);
    }

    /**
     * Runs the default back handling, then removes the tab views before clearing the tabs. Setting
     * tabHost to null makes a second call skip the teardown. An exception during teardown is
     * logged, and finish still runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            if (tabHost != null) {
                tabHost.getTabWidget().removeAllViews();
                tabHost.clearAllTabs();
                tabHost = null;
            }
        } catch (Exception e) {
            Log.e("ViewUser", e.getMessage());
        }

        finish();
    }

    /**
     * Intent extras are read before the user lookup, because the lookup key depends on them and
     * the button highlight depends on varSendRequest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_user);

        // Asks for a light status bar, so its icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, the back gesture is sent through the dispatcher to
            // onBackPressed, so the tab teardown also runs there.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this::onBackPressed);
        }

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_MESSAGE_USERID)) {
            userid = intent.getStringExtra(EXTRA_MESSAGE_USERID).toString();
        }
        if (intent.hasExtra(EXTRA_MESSAGE_USERNAME)) {
            username = intent.getStringExtra(EXTRA_MESSAGE_USERNAME).toString();
        }
        if (intent.hasExtra(EXTRA_MESSAGE_ORDERREQUEST)) {
            // varParkNumber briefly holds the raw request, then is replaced by the parsed park
            // number once varRequest keeps the original.
            varParkNumber = intent.getStringExtra(EXTRA_MESSAGE_ORDERREQUEST).toString();
            varRequest = varParkNumber;
            varParkNumber = FMSRequestHelper.getRequestParkNumber(varRequest);
            varParkDevice = FMSRequestHelper.getRequestParkDevice(varRequest);
        }
        if (intent.hasExtra(EXTRA_MESSAGE_ALARMREL)) {
            varAlarmRel = intent.getStringExtra(EXTRA_MESSAGE_ALARMREL).toString();
        }
        if (intent.hasExtra(EXTRA_MESSAGE_SENDREQUEST)) {
            varSendRequest = intent.getStringExtra(EXTRA_MESSAGE_SENDREQUEST).toString();
        }
        // Case trace: with blur "1" and no extra, varProcessed is "1"; with blur "1" and an extra
        // "0", it is "0"; with blur "0", it is "0" whatever the extra says.
        if (Application.G_IPCAM_BLUR.equals("1")) {
            if (intent.hasExtra(EXTRA_MESSAGE_PROCESSED)) {
                varProcessed = intent.getStringExtra(EXTRA_MESSAGE_PROCESSED).toString();
            } else {
                varProcessed = "1";
            }
        } else {
            varProcessed = "0";
        }
        if (intent.hasExtra(EXTRA_MESSAGE_SERVICEORDERID)) {
            varServiceOrderID = intent.getStringExtra(EXTRA_MESSAGE_SERVICEORDERID).toString();
        }

        // Maps varSendRequest to the button shown in red: "1" or "5" for video, "3" for phone, "4"
        // for IP camera; "2" and any other value for none. On the cached path, loadUserData runs
        // afterwards and can set the same button to gray, replacing the red.
        ImageButton button = null;
        if (varSendRequest.equals("1") || varSendRequest.equals("5")) {
            button = (ImageButton) findViewById(R.id.imageButton_user_video);
        } else if (varSendRequest.equals("2")) {
            button = null;
        } else if (varSendRequest.equals("3")) {
            button = (ImageButton) findViewById(R.id.imageButton_user_phone);
        } else if (varSendRequest.equals("4")) {
            button = (ImageButton) findViewById(R.id.imageButton_user_ipcam);
        }

        if (button != null) {
            button.setBackgroundResource(R.drawable.bg_red);
        }

        // The username is preferred as the lookup key; the user id is used only when no username
        // was supplied.
        if (username.length() > 0) {
            objuser = Application.getUserByUserName(username);
        } else {
            objuser = Application.getUser(userid);
        }

        if (objuser != null) {
            if (userid.length() == 0) {
                userid = objuser.UserID;
            }
            if (username.length() == 0) {
                username = objuser.UserName;
            }
            loadUserData();
        } else {
            // The network fetch runs off the UI thread, and loadUserData is posted back only when
            // a user was found. On failure, the stack trace is printed and the screen stays
            // without user data.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        objuser = WebServices.SynUsersGet(getApplicationContext(), userid, username);
                        if (objuser != null) {
                            if (userid.length() == 0) {
                                userid = objuser.UserID;
                            }
                            if (username.length() == 0) {
                                username = objuser.UserName;
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (objuser != null) {
                                    loadUserData();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }

        // NFC setup happens only when G_NFCTAG_ENABLE is exactly "true". If the adapter exists but
        // is switched off, the system NFC settings screen is opened.
        if (Application.G_NFCTAG_ENABLE.equals("true")) {
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            if (mAdapter != null && !mAdapter.isEnabled()) {
                Intent settings = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(settings);
            }
            // FLAG_MUTABLE lets the system fill the tag extras into this PendingIntent when
            // dispatching. FLAG_UPDATE_CURRENT refreshes any existing intent with the same request
            // code.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Foreground dispatch is allowed only while the activity is resumed. Null filters and tech
     * lists mean every discovered tag is delivered here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mAdapter != null) {
            if (mPendingIntent != null) {
                mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            }
        }

        // Registers this screen as the current activity each time it comes to the front.
        Application.setCurrentActivity(this);
    }

    /**
     * Paired with onResume; dispatch must stop before the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Only tag intents are handled, and only while NFC tagging is enabled. setIntent is not
     * called, so getIntent still returns the intent that started the screen.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (Application.G_NFCTAG_ENABLE.equals("true") && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The tag id bytes are converted by Tools.getTagIdAddress and sent with userid; the
            // server's answer arrives in onNFCTagSet.
            WebServices.NFCTagSet(this, Tools.getTagIdAddress(tag.getId()), userid, tag);
        }
    }

    /**
     * Interprets the result code: "0" means assigned, "-1" means this user already has a tag, and
     * any other value is taken as the id of the user who owns the tag. For example, a result of
     * "57" with user 57 in the cache shows the nfc-exists toast with that user's full name.
     */
    @Override
    public void onNFCTagSet(String result, String NFCtagID, Tag tag) {
        final String stat = result;
        final String nfc = NFCtagID;
        final Activity activity = this;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, the cached user's NFCTagID is updated, the tag dialog is closed and
                // dispatch stops. If userid is not in the cache, nothing is shown and dispatch
                // stays on.
                if (stat.equals("0")) {
                    ObjUsers user = Application.getUser(userid);
                    if (user != null) {
                        user.NFCTagID = nfc;

                        Toast.makeText(activity, getResources().getString(R.string.txt_nfc_assignsuccess) + " " + user.UserFullName, Toast.LENGTH_LONG).show();

                        if (tagdialog != null) {
                            tagdialog.dismiss();
                        }

                        if (mAdapter != null) {
                            mAdapter.disableForegroundDispatch(activity);
                        }
                    }
                } else if (stat.equals("-1")) {
                    Toast.makeText(activity, getResources().getString(R.string.txt_nfc_userexists), Toast.LENGTH_LONG).show();
                } else {
                    // A user id not present in the cache falls through to the generic
                    // assignment-error toast.
                    ObjUsers user = Application.getUser(stat);
                    if (user != null) {
                        Toast.makeText(activity, getResources().getString(R.string.txt_nfc_nfcexists) + " " + user.UserFullName, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.txt_nfc_assignerror), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Does nothing without an NFC adapter. Cancel stops foreground dispatch, but onResume enables
     * it again the next time the activity resumes.
     */
    private void readTag() {
        if (mAdapter != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            final Activity activity = ViewUser.this;

            builder.setView(inflater.inflate(R.layout.dialog_tag, null))
                    .setNegativeButton(getResources().getString(R.string.txt_settings_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (mAdapter != null) {
                                mAdapter.disableForegroundDispatch(activity);
                            }
                            dialog.dismiss();
                        }
                    });

            tagdialog = builder.create();
            tagdialog.show();

            // The dialog's views exist only after show(), so this lookup must come after it. The
            // animation is the layout background and is started by hand.
            ImageView iv = (ImageView) tagdialog.findViewById(R.id.imgTagAnimation);
            iv.setBackgroundResource(R.drawable.write_tag_animation);
            AnimationDrawable ad = (AnimationDrawable) iv.getBackground();
            ad.start();
        }
    }

    /**
     * Expects objuser to be non-null; both callers check this first. It fills the header, builds
     * the three tabs and then grays out the buttons whose feature is unavailable.
     */
    private void loadUserData() {
        TextView txtName = (TextView)findViewById(R.id.textUserFullName);
        txtName.setText(objuser.UserFullName);

        TextView txtEmail = (TextView)findViewById(R.id.textUserEmail);
        txtEmail.setText(" " + objuser.UserName + " ");

        TextView txtAddress = (TextView)findViewById(R.id.textUserAddress);
        // The building path from the Application is preferred; the user's own Address is shown
        // only when that path is null or empty.
        String address = Application.getBuildingPath(objuser.BuildingID);
        if (address == null || address.length() == 0) {
            txtAddress.setText(objuser.Address);
        } else {
            txtAddress.setText(Application.getBuildingPath(objuser.BuildingID));
        }

        final ImageView imageView = (ImageView)findViewById(R.id.imageViewUser);
        // Loads the user's photo from the server by UserID into a 100 by 100 oval, with
        // R.drawable.man_64 passed as the fallback image.
        String url = "https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + objuser.UserID + "&gstyle=1";
        PicassoHelper.OvalImage(url, imageView, 100, 100, R.drawable.man_64);

        // TabActivity
        tabHost = getTabHost();
        // Tabs are added in order, so the location tab comes first.
        tabHost.setup();
            // 1
            TabSpec tspec1 = tabHost.newTabSpec("tab1");
            // The location tab receives the id under EXTRA_MESSAGE_USERID, while the info tab and
            // the MQTT tab use keys with a different prefix; each target reads its own key.
            Intent intent1 = new Intent().setClass(getApplicationContext(), tabUserMap.class);
            intent1.putExtra(EXTRA_MESSAGE_USERID, userid);
            tspec1.setIndicator(getResources().getString(R.string.txt_tab_location));
            tspec1.setContent(intent1);

            // 2
            TabSpec tspec2 = tabHost.newTabSpec("tab2");
            Intent intent2 = new Intent().setClass(getApplicationContext(), tabUserInfo.class);
            intent2.putExtra("com.lorsaro.mqtt.MESSAGE_USERID", userid);
            intent2.putExtra("com.lorsaro.mqtt.MESSAGE_USERNAME", username);
            tspec2.setIndicator(getResources().getString(R.string.txt_tab_info));
            tspec2.setContent(intent2);

            // 3
            TabSpec tspec3 = tabHost.newTabSpec("tab3");
            Intent intent3;
            // A domotica type of "zwave" selects the domotica tab; any other value gives the MQTT
            // tab. Both use the alarms label.
            if (Application.G_DOMOTICA_TYPE.equals("zwave")) {
                intent3 = new Intent().setClass(getApplicationContext(), tabUserDomotica.class);
                intent3.putExtra(EXTRA_MESSAGE_USERID, userid);
            } else {
                intent3 = new Intent().setClass(getApplicationContext(), tabUserMqtt.class);
                intent3.putExtra("com.lorsaro.mqtt.MESSAGE_USERID", userid);
                intent3.putExtra("com.lorsaro.mqtt.MESSAGE_USERNAME", username);
            }

            tspec3.setIndicator(getResources().getString(R.string.txt_tab_alarms));
            tspec3.setContent(intent3);

        tabHost.addTab(tspec1);
        tabHost.addTab(tspec2);
        tabHost.addTab(tspec3);

        // Gray out buttons whose feature is unavailable
        if (!objuser.getOnlineStatus().equals(FMSConnStatus.USER_ONLINE)) {
            // onClickVideo tests the same online status, so a gray video button matches a toast
            // when tapped.
            ImageButton button = (ImageButton) findViewById(R.id.imageButton_user_video);
            button.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        }

        // The phone button is grayed out only when all four numbers are empty, as onPhonesClick
        // checks.
        if ((objuser.OfficePhone.length() == 0 && objuser.SoftPhone.length() == 0 && objuser.PhoneNumber.length() == 0 && objuser.MobilePhone.length() == 0)) {
            ImageButton button = (ImageButton) findViewById(R.id.imageButton_user_phone);
            button.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        }

        // Grayed out when IPcam is empty, which is also the condition that makes onIpCamLoaded
        // refuse with a no_permission toast.
        if (objuser.IPcam.length() == 0) {
            ImageButton button = (ImageButton) findViewById(R.id.imageButton_user_ipcam);
            button.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        }
    }

    /**
     * Park devices are checked before the null test on objuser, so a parked call works even before
     * the user has loaded. Otherwise a dialog lists the user's non-empty numbers.
     */
    public void onPhonesClick() {
        if (varParkDevice.equals("umo") || varParkDevice.equals("aiuta2") || varParkDevice.equals("bs8521") || varParkDevice.equals("phone")) {
            onCall(varParkNumber);
            return;
        }
        // Nothing to pick from before the user has loaded.
        if (objuser == null) {
            return;
        }
        // This is the same four-empty-numbers test that grays out the phone button in
        // loadUserData.
        if (objuser.OfficePhone.length() == 0 && objuser.SoftPhone.length() == 0 && objuser.PhoneNumber.length() == 0 && objuser.MobilePhone.length() == 0) {
            Toast toast = Toast.makeText(getBaseContext(), R.string.txt_phonenumber_not_available, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 190);
            toast.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();

            builder.setTitle(getResources().getString(R.string.txt_title_phones));
            builder.setView(inflater.inflate(R.layout.dialog_phones, null))
            .setNegativeButton(getResources().getString(R.string.txt_settings_btn_cancel), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int id) {
                    ;
                }
            });
            // The dialog's rows are looked up only after show(), for the same reason as in
            // readTag.
            dialogphones = builder.create();
            dialogphones.show();

            TextView vsip = (TextView) dialogphones.findViewById(R.id.textSoftwarePhone);
            TextView vphone = (TextView) dialogphones.findViewById(R.id.textHardwarePhone);
            TextView vmobile = (TextView) dialogphones.findViewById(R.id.textMobilePhone);
            TextView voffice = (TextView) dialogphones.findViewById(R.id.textOfficePhone);

            LinearLayout bsip = (LinearLayout) dialogphones.findViewById(R.id.bntSoftwarePhone);
            LinearLayout bphone = (LinearLayout) dialogphones.findViewById(R.id.btnHardwarePhone);
            LinearLayout bmobile = (LinearLayout) dialogphones.findViewById(R.id.btnMobilePhone);
            LinearLayout boffice = (LinearLayout) dialogphones.findViewById(R.id.btnOfficePhone);

            // Each row is hidden when its number is empty. For example, with only MobilePhone set,
            // just the mobile row is visible.
            if (vsip != null && vphone != null && bsip != null && bphone != null) {
                if (objuser.OfficePhone.length() == 0) {
                    boffice.setVisibility(View.GONE);
                } else {
                    voffice.setText(objuser.OfficePhone);
                    boffice.setVisibility(View.VISIBLE);
                }

                if (objuser.SoftPhone.length() == 0) {
                    bsip.setVisibility(View.GONE);
                    vsip.setText("");
                } else {
                    vsip.setText(objuser.SoftPhone);
                    bsip.setVisibility(View.VISIBLE);
                }

                if (objuser.PhoneNumber.length() == 0) {
                    bphone.setVisibility(View.GONE);
                } else {
                    vphone.setText(objuser.PhoneNumber);
                    bphone.setVisibility(View.VISIBLE);
                }

                if (objuser.MobilePhone.length() == 0) {
                    bmobile.setVisibility(View.GONE);
                } else {
                    vmobile.setText(objuser.MobilePhone);
                    bmobile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Always goes through onCall, which uses SIP when connected and otherwise falls back to a GSM
     * call.
     */
    public void onCall2SIP(View view) {
        onCall(objuser.SoftPhone);
    }

    /**
     * With no external phone number configured, the call goes straight to GSM. Otherwise onCall is
     * used, which can still fall back to GSM when SIP is down.
     */
    public void onCall2Office(View view) {
        if (Application.G_USER_EXTPHONENUMBER.length() == 0) {
            onCallUsingGsm(objuser.OfficePhone);
        } else {
            onCall(objuser.OfficePhone);
        }
    }

    public void onCall2Phone(View view) {

        // A number starting with "88" always goes through onCall, whatever the external number
        // setting is. For example, "8812" takes onCall, while "0612" without an external number
        // goes to GSM.
        if (objuser.PhoneNumber != null && objuser.PhoneNumber.startsWith("88")) {
            onCall(objuser.PhoneNumber);
        } else if (Application.G_USER_EXTPHONENUMBER.length() == 0) {
            onCallUsingGsm(objuser.PhoneNumber);
        } else {
            onCall(objuser.PhoneNumber);
        }
    }

    public void onCall2Mobile(View view) {
        if (Application.G_USER_EXTPHONENUMBER.length() == 0) {
            onCallUsingGsm(objuser.MobilePhone);
        } else {
            onCall(objuser.MobilePhone);
        }
    }

    /**
     * Needs both G_LINPHONECORE and G_SIP_CONNECTED; otherwise the call is placed through GSM.
     */
    private void onCall(String calldst) {
        if (Application.G_LINPHONECORE != null && Application.G_SIP_CONNECTED == true) {
            // Calling the device's own SIP number is refused with a toast instead of opening
            // ViewPhone.
            if (!calldst.equals(Application.G_SIP_PHONE)) {
                Intent intent = new Intent(getBaseContext(), ViewPhone.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                intent.putExtra("com.lorsaro.espa.MESSAGE_PHONE_USERFULLNAME", objuser.UserFullName);
                intent.putExtra("com.lorsaro.espa.MESSAGE_PHONE_NUMBER", calldst);
                intent.putExtra("com.lorsaro.espa.MESSAGE_PHONE_CALLTYPE", "out");
                intent.putExtra("com.lorsaro.espa.EXTRA_MESSAGE_CALLDEVICE", varParkDevice);
                intent.putExtra(EXTRA_MESSAGE_SERVICEORDERID, varServiceOrderID);

                startActivity(intent);
            } else {
                Toast.makeText(this.getBaseContext(), R.string.txt_supportlist_nocall, Toast.LENGTH_SHORT).show();
            }
        } else {
            onCallUsingGsm(calldst);
        }
    }

    /**
     * ACTION_CALL starts the call without a confirmation screen and needs the call permission.
     * Without it, the SecurityException is logged and nothing else happens.
     */
    private void onCallUsingGsm(String calldst) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + calldst));
            startActivity(intent);
        } catch (SecurityException ex) {
            Log.e(TAG, ex.getMessage().toString());
        }
    }

    /**
     * Returns without any message when Wi-Fi is not connected. An offline user gets a toast
     * instead of the video screen.
     */
    public void onClickVideo(View view) {
        if (!Application.G_WIFI_CONNECTED) {
            return;
        }

        if (objuser != null) {
            if (objuser.getOnlineStatus().equals(FMSConnStatus.USER_ONLINE)) {
                Intent intent = new Intent(getApplicationContext(), ViewWebRtc.class);

                // These literal keys have the same text as EXTRA_MESSAGE_USERNAME, ALARMREL,
                // SENDREQUEST and SERVICEORDERID.
                intent.putExtra("com.lorsaro.espa.MESSAGE_USERNAME", objuser.UserName);
                intent.putExtra("com.lorsaro.espa.MESSAGE_USERFULLNAME", objuser.UserFullName);
                intent.putExtra("com.lorsaro.espa.MESSAGE_ALARMREL", varAlarmRel);
                intent.putExtra("com.lorsaro.espa.MESSAGE_SENDREQUEST", varSendRequest);
                intent.putExtra("com.lorsaro.espa.EXTRA_MESSAGE_SERVICEOREDRID", varServiceOrderID);

                startActivity(intent);
            } else {
                Toast toast = Toast.makeText(getBaseContext(), R.string.txt_user_not_online, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 190);
                toast.show();
            }
        }
    }

    public void onClickPhone(View view) {
        onPhonesClick();
    }

    public void onClickIPcam(View view) {
        if (!Application.G_WIFI_CONNECTED) {
            return;
        }

        // Like the other actions, this does nothing before the user has loaded.
        if (objuser != null) {
            // The camera list for this user arrives through onIpCamLoaded, which decides between
            // opening one camera directly or showing a picker.
            WebServices.IpCamList(this, objuser.UserName, "", "");
        }
    }

    /**
     * Opens the server's sound report page in ViewURL for this user and the current service order;
     * it needs Wi-Fi and a loaded user.
     */
    public void onClickMic(View view) {
        if (!Application.G_WIFI_CONNECTED) {
            return;
        }

        if (objuser != null) {
            Intent intent = new Intent(this, ViewURL.class);
            String domain = Application.G_DOMAIN;
            // The user id and service order id are appended as they are, without Uri.encode.
            String url = "https://" + domain + "/admin/esupport/report-sound.aspx?winindex=0&UserID=" + objuser.UserID + "&ServiceOrderID=" + varServiceOrderID + "&Hours=4&app=eExpert";
            intent.putExtra("EXTRA_PAGE_URL", url);

            startActivity(intent);
        }
    }

    /**
     * Opens the calendar for this user; it needs Wi-Fi and a loaded user.
     */
    public void onClickTask(View view) {
        if (!Application.G_WIFI_CONNECTED) {
            return;
        }

        if (objuser != null) {
            Intent intent = new Intent(this, ViewCalendar.class);

            // setFlags replaces any flags already on the intent, leaving exactly SINGLE_TOP and
            // NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERID", objuser.UserID);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERNAME", objuser.UserName);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERFULLNAME", objuser.UserFullName);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERADDRESS", objuser.Address);

            startActivity(intent);
        }
    }
}
