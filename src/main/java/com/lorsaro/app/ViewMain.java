/*
 * Switches between a login form and a tabbed main screen, using the process-wide flag
 * Application.G_TABS_LOADED. A login sends Authenticate and sets isLoading. Each answer then
 * arrives on the registered receiver and triggers the next web-service load until the task list is
 * in, and then the main screen is built. Once the tabs are loaded, incoming messages become
 * MainEvent posts on Application.bus. SSO login extras, notification intents and NFC tags reach
 * handleIntent both at creation and through onNewIntent. Logout stops the services, clears the
 * shared lists and returns to the form.
 */
package com.lorsaro.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lorsaro.app.bt.BT;
import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.app.fms.FMS;
import com.lorsaro.app.fms.FMSConstants;
import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.app.sip.LinphoneManager;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;

import java.util.Calendar;

/**
 * The launcher: the login form until a login succeeds, then the main screen with the requests, tasks
 * and contacts tabs. Relays the com.lorsaro.espa.ACTION_RESP broadcasts to the screens on the bus.
 */
public class ViewMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        WebServices.OnSSOLoginListener, WebServices.OnNFCTagGetListener {

    /**
     * Set from the moment Authenticate is sent until the last loading step or a refused login.
     * While it is set, onResponse feeds every message to the login chain instead of the bus.
     */
    private boolean isLoading = false;
    /**
     * Tracks whether the three contact-list buttons are open. Only animateFab flips it.
     */
    private boolean isFabOpen = false;
    /**
     * Credential from an SSO intent. The Connect button clears it, so a manual login never sends a
     * leftover SSO value.
     */
    private String ssoPassword = "";
    /**
     * Stays null when NFC tags are disabled in settings or the device has no NFC, and onResume and
     * onPause then skip dispatch.
     */
    private NfcAdapter mAdapter = null;
    private PendingIntent mPendingIntent;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data extra is optional, and an empty string stands in when it is absent.
            onResponse(intent.getStringExtra("param_out_msg"), intent.hasExtra("param_out_data") ? intent.getStringExtra("param_out_data") : "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the switches of the settings screen
        Application.G_KEEP_CPU_ON = Tools.getSettingsData(this, "prefKeepCpuOn", Application.G_KEEP_CPU_ON);
        // Each read falls back to the current Application value when the setting was never saved.
        Application.G_VIBRATE = Tools.getSettingsData(this, "prefVibrate", Application.G_VIBRATE);
        Application.G_NFCTAG_ENABLE = Tools.getSettingsData(this, "prefNfcTagEnable", Application.G_NFCTAG_ENABLE);
        Application.G_TAG_ENABLE = Tools.getSettingsData(this, "prefTagEnable", Application.G_TAG_ENABLE);
        Application.G_TAG_MACADDRESS = Tools.getSettingsData(this, "prefTagMacAddress", Application.G_TAG_MACADDRESS);
        Application.G_SIP_RANDOM_UDP_PORT = Tools.getSettingsData(this, "prefRandomSipPort", Application.G_SIP_RANDOM_UDP_PORT);

        IntentFilter filter = new IntentFilter("com.lorsaro.espa.ACTION_RESP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the overload with flags is used, and RECEIVER_NOT_EXPORTED keeps
            // out broadcasts from other apps.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // The setting is stored as a string, so only the exact text "true" enables NFC.
        if (Application.G_NFCTAG_ENABLE.equals("true")) {
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            // The tag intent relaunches this activity with SINGLE_TOP, so a tag read while it is
            // in front arrives in onNewIntent instead of starting a new instance. FLAG_MUTABLE
            // lets the system add the tag extras.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Because the flag lives in Application, a recreated activity goes straight back to the
        // main screen while the session lasts.
        if (Application.G_TABS_LOADED) {
            showMain();
        } else {
            showLogin("");
        }
        // This call comes after a layout is set because handleIntent reads views from it.
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Null filters and tech lists send every tag to this activity, but only while it is
            // resumed.
            mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
        Application.setCurrentActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Foreground dispatch must be turned off before the activity leaves the foreground.
            mAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // The field is cleared only if it still points here, so a newer activity that registered
        // itself keeps its place.
        if (Application.getCurrentActivity() == this) Application.setCurrentActivity(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents for the running instance, such as SINGLE_TOP NFC tags, take the same path as the
        // launch intent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The SSO branch applies only on the login form, and every other branch only after the
        // tabs are loaded. The password field is emptied so the login goes through with
        // ssoPassword alone.
        if (intent.hasExtra("PARAM_SSO_LOGIN_BASE64USERPASSWORD") && !Application.G_TABS_LOADED) {
            ((EditText) findViewById(R.id.txtDomain)).setText(intent.getStringExtra("PARAM_SSO_LOGIN_DOMAIN"));
            ((EditText) findViewById(R.id.txtUserName)).setText(intent.getStringExtra("PARAM_SSO_LOGIN_USERNAME"));
            ((EditText) findViewById(R.id.txtUserPassword)).setText("");
            ssoPassword = intent.getStringExtra("PARAM_SSO_LOGIN_BASE64USERPASSWORD");
            // onConnect accepts the empty password field here because ssoPassword is non-empty,
            // unless the extra itself was empty.
            onConnect();
        } else if (Application.G_TABS_LOADED && "XML_ORDERS_OPEN".equals(intent.getStringExtra("param_in_msg"))) {
            ((androidx.viewpager.widget.ViewPager) findViewById(R.id.pager)).setCurrentItem(1);
        } else if (Application.G_TABS_LOADED && "XML_VIDEO_OPEN".equals(intent.getStringExtra("param_in_msg"))) {
            // The user names and video channel for the WebRTC screen are read out of the request
            // payload.
            String request = intent.getStringExtra("param_in_data");
            Intent video = new Intent(this, ViewWebRtc.class);
            video.putExtra(ViewWebRtc.EXTRA_MESSAGE_USERNAME, FMSRequestHelper.getUserName(request));
            video.putExtra(ViewWebRtc.EXTRA_MESSAGE_USERFULLNAME, FMSRequestHelper.getUserFullName(request));
            video.putExtra(ViewWebRtc.EXTRA_MESSAGE_CALLER_ID, FMSRequestHelper.getVideoChannel(request));
            startActivity(video);
        } else if (Application.G_TABS_LOADED && Application.G_NFCTAG_ENABLE.equals("true") && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The tag id bytes are turned into the address the lookup expects, and the answer
            // comes back through onNFCTagGet.
            WebServices.NFCTagGet(this, Tools.getTagIdAddress(tag.getId()));
        }
    }

    //==============================================================================================
    // Login
    //==============================================================================================
    private void showLogin(String info) {
        setContentView(R.layout.activity_view_login);
        // The menu is rebuilt so that onCreateOptionsMenu, returning false while tabs are not
        // loaded, removes it from the form.
        invalidateOptionsMenu();
        ((EditText) findViewById(R.id.txtDomain)).setText(Tools.getSettingsData(this, "prefDomain", ""));
        ((EditText) findViewById(R.id.txtUserName)).setText(Tools.getSettingsData(this, "prefUserName", ""));
        ((EditText) findViewById(R.id.txtUserPassword)).setText(Tools.getSettingsData(this, "prefUserPassword", ""));
        ((TextView) findViewById(R.id.textConnectionInfo)).setText(info);

        findViewById(R.id.btnConnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual connect throws away any SSO credential left from an earlier SSO intent.
                ssoPassword = "";
                onConnect();
            }
        });
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View.OnClickListener ssoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewMain.this, ViewSSO.class);
                // The tag holds the SSO system name that onSSOLoginEnable stored on the image.
                intent.putExtra(ViewSSO.EXTRA_SSO_SYSTEM, v.getTag().toString());
                intent.putExtra(ViewSSO.EXTRA_SSO_DOMAIN, ((EditText) findViewById(R.id.txtDomain)).getText().toString().trim());
                startActivity(intent);
            }
        };
        // All three SSO images start hidden, and one becomes visible only when the domain's SSO
        // settings name its system.
        for (int id : new int[]{R.id.imageSSOGOOGLE, R.id.imageSSOAZURE, R.id.imageSSOMYDEX}) {
            findViewById(id).setVisibility(View.GONE);
            findViewById(id).setOnClickListener(ssoClick);
        }
        findViewById(R.id.txtDomain).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the domain field asks for the SSO settings of the domain typed there.
                if (!hasFocus && !Application.G_TABS_LOADED) loadSSO(((EditText) v).getText().toString().trim());
            }
        });
        // The saved domain is queried at once, so its SSO buttons can appear without touching the
        // field.
        loadSSO(Tools.getSettingsData(this, "prefDomain", ""));
    }

    private void loadSSO(String domain) {
        // An empty domain sends no request.
        if (domain.length() > 0) {
            WebServices.SSOSettingsGet(this, "", domain);
        }
    }

    @Override
    public void onSSOLoginEnable(final String SSOSystem, final String Domain) {
        // The callback can come from a worker thread, while views may only be changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String system = SSOSystem.toLowerCase();
                // For example, "Azure AD" lowercases to "azure ad" and selects the Azure image. A
                // name matching none of the three gives 0 and shows nothing. Google is checked
                // first when a name contains more than one keyword.
                int id = system.contains("google") ? R.id.imageSSOGOOGLE : system.contains("azure") ? R.id.imageSSOAZURE : system.contains("mydex") ? R.id.imageSSOMYDEX : 0;
                View image = id == 0 ? null : findViewById(id);
                // An answer that arrives after the login finished is ignored.
                if (image != null && !Application.G_TABS_LOADED) {
                    // The tag keeps the original casing, which ViewSSO later receives.
                    image.setTag(SSOSystem);
                    image.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onConnect() {
        String domain = ((EditText) findViewById(R.id.txtDomain)).getText().toString().trim();
        String username = ((EditText) findViewById(R.id.txtUserName)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.txtUserPassword)).getText().toString().trim();
        TextView info = (TextView) findViewById(R.id.textConnectionInfo);

        // Domain and user name are required. The password may be empty only when an SSO credential
        // is present.
        if (domain.length() == 0 || username.length() == 0 || (password.length() == 0 && ssoPassword.length() == 0)) {
            info.setText(R.string.txt_login_error);
            return;
        }
        if (!Tools.isNetworkConnected(this)) {
            info.setText(R.string.txt_login_nointernet);
            return;
        }
        // The form is locked and isLoading set before the request, so the answer is routed to
        // onAuthenticated.
        setFormBusy(true);
        isLoading = true;
        info.setText(R.string.txt_login_authenticate);
        // Set before the request is sent. The main screen header, the avatar URL and the browser
        // page are built from it later.
        Application.G_DOMAIN = domain;
        // The result comes back as a WEB_AUTHENTICATE_LOADED broadcast, with the result string in
        // its data.
        WebServices.Authenticate(this, "", username, password, ssoPassword);
    }

    private void setFormBusy(boolean busy) {
        Button btnConnect = (Button) findViewById(R.id.btnConnect);
        btnConnect.setEnabled(!busy);
        btnConnect.setText(busy ? R.string.txt_login_btn_connecting : R.string.txt_login_btn_connect);
        findViewById(R.id.progressBar).setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    private void onAuthenticated(String result) {
        TextView info = (TextView) findViewById(R.id.textConnectionInfo);
        // Only "false" and "versionmin" refuse the login and unlock the form. Any other string,
        // including "versionwarn", carries on.
        if (result.equals("versionmin") || result.equals("false")) {
            setFormBusy(false);
            isLoading = false;
            info.setText(result.equals("false") ? R.string.txt_login_error : R.string.txt_login_minversion);
            return;
        }
        if (result.equals("versionwarn")) {
            Toast.makeText(this, R.string.txt_login_warnversion, Toast.LENGTH_LONG).show();
        }
        // Both values are taken from the form. After an SSO login the password field is empty, so
        // an empty password is saved.
        Application.G_USER_NAME = ((EditText) findViewById(R.id.txtUserName)).getText().toString().trim();
        Application.G_USER_PASSWORD = ((EditText) findViewById(R.id.txtUserPassword)).getText().toString().trim();

        Tools.saveSettingsData(this, "prefUserName", Application.G_USER_NAME);
        Tools.saveSettingsData(this, "prefUserPassword", Application.G_USER_PASSWORD);
        // FMS, SIP and the BT service start only after a login the server accepted.
        FMS.start(this);
        LinphoneManager.start(this);
        if (Application.G_TAG_ENABLE.equals("true")) startService(new Intent(this, BT.class));

        Calendar today = Calendar.getInstance();
        // The task day starts as today. Calendar.MONTH is zero-based, and loadTasks adds one.
        Application.order_year = today.get(Calendar.YEAR);
        Application.order_month = today.get(Calendar.MONTH);
        Application.order_day = today.get(Calendar.DAY_OF_MONTH);

        info.setText(R.string.txt_login_loadingbuildings);
        // First step of the chain. onLoadingStep sends each next request when the previous
        // answer's broadcast arrives.
        WebServices.BuildingsList(this);
    }

    /** The next loading step after a login, on the answer of the one before. */
    private void onLoadingStep(String msg) {
        TextView info = (TextView) findViewById(R.id.textConnectionInfo);
        // Order: buildings, contact groups, contacts, services, requests, tasks, then the main
        // screen. Messages not listed here are dropped during loading.
        switch (msg) {
            case "WEB_BUILDINGSLIST_LOADED":
                info.setText(R.string.txt_login_loadinggroups);
                WebServices.ContactCategoriesList(this);
                break;
            case "WEB_CONTACTGROUPLIST_LOADED":
                info.setText(R.string.txt_login_loadingcontacts);
                loadContacts(false);
                break;
            case "WEB_CONTACTLIST_LOADED":
            // Both messages lead to the services step, so either answer from the contacts step
            // moves the chain on.
            case "WEB_USERSLIST_RELOAD":
                info.setText(R.string.txt_login_loadingservices);
                WebServices.ServicesList(this, "", Application.G_USER_ID, Application.G_LANG);
                break;
            case "WEB_SERVICES_LOADED":
                info.setText(R.string.txt_login_loadingrequests);
                WebServices.RequestsList(this, "spt", "", "");
                break;
            case "WEB_REQUESTS_LOADED":
                info.setText(R.string.txt_login_loadingtasks);
                loadTasks(false);
                break;
            case "WEB_SERVICEORDERS_LOADED":
                // Cleared before showMain so later messages go to the bus. The badge shows the
                // number of alarms loaded.
                isLoading = false;
                Tools.setBadge(this, Application.alarmsList.size());
                showMain();
                break;
            default:
                break;
        }
    }

    private void loadContacts(boolean reload) {
        // The floating list buttons choose the list. Any value other than personal or location
        // lists all users, with an empty building id.
        if (Application.G_CONTACTS_BUILDING_LIST.equals("nav_contact_personal")) {
            WebServices.ContactsList(this, "", "", reload);
        } else if (Application.G_CONTACTS_BUILDING_LIST.equals("nav_contact_location")) {
            WebServices.UsersList(this, Application.G_USER_BUILDINGID);
        } else {
            WebServices.UsersList(this, "");
        }
    }

    /** Tasks of the day in Application.order_year / order_month / order_day. */
    void loadTasks(boolean reload) {
        // The subtitle is only updated on the main screen, the only layout that sets up the action
        // bar.
        if (Application.G_TABS_LOADED) getSupportActionBar().setSubtitle(Tools.getDateFormatted(0));
        // Month and day are not zero-padded, so month index 0 and day 7 give "<year>-1-7".
        String day = Application.order_year + "-" + (Application.order_month + 1) + "-" + Application.order_day;
        WebServices.ServiceOrdersGet(this, "", "", "", "", day, Application.G_LANG, "", "", "", Application.G_USER_ID, "", "1", reload, "", "");
    }

    //==============================================================================================
    // The relay of com.lorsaro.espa.ACTION_RESP
    //==============================================================================================
    private void onResponse(String msg, String data) {
        // A broadcast without a message is ignored, and missing data becomes an empty string.
        if (msg == null) return;
        if (data == null) data = "";
        // While logging in, WEB_AUTHENTICATE_LOADED goes to onAuthenticated and every other
        // message to the loading chain.
        if (isLoading) {
            if (msg.equals("WEB_AUTHENTICATE_LOADED")) onAuthenticated(data);
            else onLoadingStep(msg);
            return;
        }
        // Between a refused login and the next success, messages are dropped.
        if (!Application.G_TABS_LOADED) return;
        switch (msg) {
            case "WEB_REQUESTS_LOADED":
            // A refreshed buildings list is posted with the same event as a refreshed requests
            // list.
            case "WEB_BUILDINGSLIST_LOADED":
                post(MainEnum.XML_REQUESTS_LOADED, data);
                break;
            case "FMS_RECEIVE_MESSAGE_VIDEO_PRIVATE":
                post(MainEnum.XML_INCOMING_REQUEST_VIDEO_PRIVATE, data);
                break;
            case "FMS_RECEIVE_MESSAGE_VIDEO_PUBLIC":
                post(MainEnum.XML_INCOMING_REQUEST_VIDEO_PUBLIC, data);
                break;
            case "FMS_RECEIVE_MESSAGE_SERVICE_PRIVATE":
                post(MainEnum.XML_INCOMING_REQUEST_SERVICE_PRIVATE, data);
                break;
            case "FMS_RECEIVE_MESSAGE_SERVICE_PUBLIC":
                post(MainEnum.XML_INCOMING_REQUEST_SERVICE_PUBLIC, data);
                break;
            case "FMS_RECEIVE_MESSAGE_VIDEO_CLOSE":
                post(MainEnum.XML_CLOSE_REQUEST_VIDEO, data);
                break;
            case "FMS_RECEIVE_MESSAGE_SERVICE_CLOSE":
                post(MainEnum.XML_CLOSE_REQUEST_SERVICE, data);
                break;
            case "WEB_SERVICEORDERS_LOADED":
            case "WEB_SERVICEORDERS_UPDATED":
            case "WEB_SERVICEORDERS_OPEN":
                post(MainEnum.XML_ORDERS_UPDATED, data);
                break;
            case "FMS_RECEIVE_EVENT":
                // An incoming event reloads the tasks of the selected day. The new list arrives
                // later as WEB_SERVICEORDERS_LOADED and is posted as XML_ORDERS_UPDATED.
                loadTasks(true);
                break;
            case "WEB_CONTACTLIST_LOADED":
            case "WEB_CONTACTLIST_RELOAD":
            case "WEB_USERSLIST_RELOAD":
            case "WEB_USERCHANGEBUILDING_RELOAD":
                post(MainEnum.XML_USERS_LOADED, data);
                break;
            case "FMS_RECEIVE_ONLINEUSERS":
            case "FMS_RECEIVE_ONLINE_USER":
            case "FMS_RECEIVE_OFFLINE_USER":
            case "FMS_RECEIVE_BUSY_USER":
                post(MainEnum.XML_USERS_UPDATED, data);
                break;
            case "FMS_RECEIVE_MESSAGE_DOMOTICA_BLOCK_INFO":
                post(MainEnum.XML_DOMOTICA_BLOCK_INFO, data);
                break;
            case "FMS_RECEIVE_MESSAGE_DOMOTICA_INFO":
                post(MainEnum.XML_DOMOTICA_INFO, data);
                break;
            case "MSG":
                // Shown as "sender: message", both parsed from the data.
                Toast.makeText(this, FMSRequestHelper.getRequestEspaSender(data) + ": " + FMSRequestHelper.getRequestEspaMessage(data), Toast.LENGTH_LONG).show();
                break;
            case "FMS_CONNECTED":
                // The connecting dialog is hidden on connect and shown while reconnecting or
                // disconnected.
                Application.DialogConnecting(this, false);
                break;
            case "FMS_RECONNECTING":
            case "FMS_DISCONNECTED":
                Application.DialogConnecting(this, true);
                break;
            case "LOGOUT":
                Toast.makeText(this, R.string.note_remote_logout, Toast.LENGTH_LONG).show();
                // A logout pushed by the server takes the same path as the drawer's logout.
                logout();
                break;
            default:
                break;
        }
    }

    private void post(MainEnum type, String data) {
        // Any subscriber on Application.bus receives the event with its type and raw data.
        Application.bus.post(new MainEvent(type, data));
    }

    //==============================================================================================
    // Main screen
    //==============================================================================================
    private void showMain() {
        // Set first, so the menu inflates and the main-screen branches of handleIntent and
        // onResponse apply from now on.
        Application.G_TABS_LOADED = true;
        setContentView(R.layout.activity_view_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setSubtitle(Tools.getDateFormatted(0));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toggle icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.navTitle)).setText(Application.G_USER_FULL_NAME);
        ((TextView) header.findViewById(R.id.navDescr)).setText(Application.G_USER_NAME);
        ((TextView) header.findViewById(R.id.navDomain)).setText(Application.G_DOMAIN);
        // The avatar is loaded by user id from the domain, with man_64 shown as the placeholder.
        PicassoHelper.OvalImage("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + Application.G_USER_ID + "&gstyle=1",
                (ImageView) header.findViewById(R.id.navImage), 100, 100, R.drawable.man_64);

        final String[] titles = {getString(R.string.txt_tab_requests), getString(R.string.txt_tab_tasks), getString(R.string.txt_tab_contacts)};
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) findViewById(R.id.pager);
        // A limit of 2 keeps all three tab fragments created while the user switches between tabs.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is requests, 1 is tasks and 2 is contacts. handleIntent selects 1,
                // and the list buttons select 2.
                return position == 0 ? new FragmentAlarms() : position == 1 ? new FragmentOrder() : new FragmentUsers();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateFab();
            }
        });
        View.OnClickListener listClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The personal and location buttons map to their lists, and any other id maps to
                // the company list.
                Application.G_CONTACTS_BUILDING_LIST = v.getId() == R.id.fab_personal_list ? "nav_contact_personal"
                        : v.getId() == R.id.fab_location_list ? "nav_contact_location" : "nav_contact_company";
                animateFab();
                ((androidx.viewpager.widget.ViewPager) findViewById(R.id.pager)).setCurrentItem(2);
                // Reload is true here, unlike the first contacts load during login.
                loadContacts(true);
            }
        };
        findViewById(R.id.fab_personal_list).setOnClickListener(listClick);
        findViewById(R.id.fab_location_list).setOnClickListener(listClick);
        findViewById(R.id.fab_company_list).setOnClickListener(listClick);
        // The flag restarts as closed with each new layout, so the first tap opens the list
        // buttons.
        isFabOpen = false;
        // The menu is rebuilt now that onCreateOptionsMenu will inflate it.
        invalidateOptionsMenu();
    }

    private void animateFab() {
        // The animations are picked from the current state, and the flag flips only after all
        // three buttons are updated.
        Animation listAnim = AnimationUtils.loadAnimation(this, isFabOpen ? R.anim.fab_close : R.anim.fab_open);
        findViewById(R.id.fab).startAnimation(AnimationUtils.loadAnimation(this, isFabOpen ? R.anim.rotate_backward : R.anim.rotate_forward));
        for (int id : new int[]{R.id.fab_personal_list, R.id.fab_location_list, R.id.fab_company_list}) {
            FloatingActionButton fab = (FloatingActionButton) findViewById(id);
            fab.startAnimation(listAnim);
            fab.setVisibility(isFabOpen ? View.INVISIBLE : View.VISIBLE);
            // Hidden buttons are also made unclickable, so they cannot take taps while invisible.
            fab.setClickable(!isFabOpen);
        }
        isFabOpen = !isFabOpen;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu while the login form is up.
        if (!Application.G_TABS_LOADED) return false;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.item_hide_complated_tasks).setChecked(Application.G_HIDE_COMPLETED_TASKS);
        menu.findItem(R.id.item_hide_accepted_tasks).setChecked(Application.G_HIDE_ACCEPTED_TASKS);
        // Added without an id, so onOptionsItemSelected recognises it by its title.
        menu.add(R.string.txt_clear_alarm_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_hide_complated_tasks) {
            // Checkable items do not toggle themselves, so the code flips the flag. An empty
            // XML_ORDERS_UPDATED post asks the task list to filter again.
            Application.G_HIDE_COMPLETED_TASKS = !item.isChecked();
            item.setChecked(Application.G_HIDE_COMPLETED_TASKS);
            post(MainEnum.XML_ORDERS_UPDATED, "");
        } else if (item.getItemId() == R.id.item_hide_accepted_tasks) {
            Application.G_HIDE_ACCEPTED_TASKS = !item.isChecked();
            item.setChecked(Application.G_HIDE_ACCEPTED_TASKS);
            post(MainEnum.XML_ORDERS_UPDATED, "");
        } else if (item.getTitle().equals(getString(R.string.txt_clear_alarm_list))) {
            post(MainEnum.XML_CLEAR_REQUEST_LIST, "");
        } else {
            // Any other item, such as the home button, goes to the default handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        if (id == R.id.nav_phone) {
            intent = new Intent(this, ViewPhone.class);
        } else if (id == R.id.nav_calendar) {
            // The user may be missing from the loaded users list, and the address then falls back
            // to "".
            ObjUsers me = Application.getUser(Application.G_USER_ID);
            intent = new Intent(this, ViewCalendar.class);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERID", Application.G_USER_ID);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERNAME", Application.G_USER_NAME);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERFULLNAME", Application.G_USER_FULL_NAME);
            intent.putExtra("com.lorsaro.app.EXTRA_CALENDAR_USERADDRESS", me != null ? me.Address : "");
        } else if (id == R.id.nav_browser) {
            intent = new Intent(this, ViewURL.class);
            intent.putExtra(ViewURL.EXTRA_PAGE_URL, "https://" + Application.G_DOMAIN + "/admin/");
            intent.putExtra(ViewURL.EXTRA_PAGE_HEADER, "true");
        } else if (id == R.id.nav_qr) {
            intent = new Intent(this, ViewQr.class);
        } else if (id == R.id.nav_settings) {
            intent = new Intent(this, ViewSounds.class);
        } else if (id == R.id.nav_logout) {
            // Logout runs only when confirmed. intent stays null, so no screen is started.
            new AlertDialog.Builder(this)
                    .setView(getLayoutInflater().inflate(R.layout.dialog_logout, null))
                    .setPositiveButton(R.string.txt_logout_btn_logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    })
                    .setNegativeButton(R.string.txt_logout_btn_cancel, null)
                    .show();
        }
        if (intent != null) startActivity(intent);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        return true;
    }

    private void logout() {
        // The foreground service is stopped only when an FMS client exists.
        if (Application.G_FMSCLIENT != null) {
            Intent fms = new Intent(this, FMS.class);
            fms.setAction(FMSConstants.STOP_FOREGROUND_ACTION);
            startService(fms);
        }
        LinphoneManager.stop();
        Application.DialogConnecting(this, false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) ft.remove(f);
        // Every fragment is removed at once, so none survive into the login layout.
        // commitNowAllowingStateLoss also works after state was saved, for example on a remote
        // logout while in the background.
        ft.commitNowAllowingStateLoss();

        // With the flag cleared, onResponse drops messages and the menu disappears.
        Application.G_TABS_LOADED = false;
        Application.G_USER_ID = "";
        Application.G_USER_UID = "";
        Application.G_USER_PASSWORD = "";
        Application.alarmsList.clear();
        Application.orderList.clear();
        Application.usersList.clear();
        Application.buildingsList.clear();
        Application.connectionList.clear();
        Application.contactgroupList.clear();
        // Only the saved password is wiped. The user name stays, so the next form is pre-filled.
        Tools.saveSettingsData(this, "prefUserPassword", "");
        Tools.setBadge(this, 0);
        showLogin(getString(R.string.txt_login_logout_complate));
    }

    //==============================================================================================
    // Building alarm by NFC
    //==============================================================================================
    @Override
    public void onNFCTagGet(final String ServiceOrderID, String UserID, final String BuildingID, final String BuildingTitle, final String BuildingArmed, String NFCTagID) {
        // The callback can come from a worker thread, so the result is handled on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An assigned service order wins, then a known building, and otherwise a toast
                // says there is no task.
                if (ServiceOrderID != null && ServiceOrderID.length() > 0) {
                    Intent intent = new Intent(ViewMain.this, ViewOrder.class);
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERID", ServiceOrderID);
                    startActivity(intent);
                } else if (BuildingID != null && BuildingID.length() > 0) {
                    showBuildingAlarm(BuildingID, BuildingTitle, BuildingArmed);
                } else {
                    Toast.makeText(ViewMain.this, R.string.txt_nfc_notask, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showBuildingAlarm(final String BuildingID, String BuildingTitle, String BuildingArmed) {
        // The dialog is shown first because its views can only be found after show() installs the
        // content.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_nfc_alarm)
                .setView(getLayoutInflater().inflate(R.layout.dialog_building_nfc, null))
                .setNegativeButton(R.string.txt_settings_btn_cancel, null)
                .show();
        ObjBuildings building = Application.getBuilding(BuildingID);
        ((TextView) dialog.findViewById(R.id.textBuildingTitle)).setText(BuildingTitle);
        ((TextView) dialog.findViewById(R.id.textBuildingAddress)).setText(building != null ? building.Address : "");
        final ImageView status = (ImageView) dialog.findViewById(R.id.imageAlarmStatus);
        // "1" means armed and shows red, and any other value shows green.
        status.setBackgroundResource(BuildingArmed.equals("1") ? R.drawable.bg_red : R.drawable.bg_green);

        final WebServices.OnRequestResult onResult = new WebServices.OnRequestResult() {
            @Override
            public void OnRequestResult(final Boolean Result, final String Message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Result) {
                            // On success, Message carries the new armed state, read the same way.
                            // On failure, it is an error text shown as a toast.
                            status.setBackgroundResource(Message.equals("1") ? R.drawable.bg_red : R.drawable.bg_green);
                        } else {
                            Toast.makeText(ViewMain.this, Message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };
        dialog.findViewById(R.id.buttonDeactivateAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deactivate sends "1" and Activate sends "0", and both answers update the status
                // light through onResult.
                WebServices.BuildingsDisableAlarmsExpert_Set(ViewMain.this, onResult, BuildingID, "1");
            }
        });
        dialog.findViewById(R.id.buttonActivateAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebServices.BuildingsDisableAlarmsExpert_Set(ViewMain.this, onResult, BuildingID, "0");
            }
        });
    }
}
