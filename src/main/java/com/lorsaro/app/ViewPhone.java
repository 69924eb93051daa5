/*
 * Runs a SIP dialer screen with up to two call lines. The lines are filled from launch extras or
 * from calls already in progress, and button presses become action events posted on the shared
 * application bus. Status events coming back on the same bus reach the subscribed handler, which
 * updates each line's status icon, tag and visibility and can close the screen. The instance is
 * registered on the bus from construction until onDestroy, while the proximity listener runs only
 * from onResume to onPause. A fragment container swaps between keypad, contacts and call log, and
 * picks from those lists fill the visible line's number and name fields.
 */
package com.lorsaro.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorsaro.app.sip.LinphoneUtils;
import com.lorsaro.app.sip.SIPActionEnum;
import com.lorsaro.app.sip.SIPActionEvent;
import com.lorsaro.app.sip.SIPStatusEnum;
import com.lorsaro.app.sip.SIPStatusEvent;
import com.lorsaro.expert.R;
import com.squareup.otto.Subscribe;

/**
 * Listens to the proximity sensor and takes contact and log picks from the list fragments; both
 * kinds of pick end in onLogSelected, so they fill the same fields.
 */
public class ViewPhone extends FragmentActivity implements SensorEventListener, FragmentPhoneContacts.OnPhoneContactSelectedListener, FragmentPhoneLog.OnLogSelectedListener {

    /**
     * Intent extra keys read by SetIntent: display name, number, call direction, a device name and
     * an order id. The direction is compared against "out" and "in" elsewhere.
     */
    public final static String EXTRA_MESSAGE_USERFULLNAME = "com.lorsaro.espa.MESSAGE_PHONE_USERFULLNAME";
    public final static String EXTRA_MESSAGE_PHONENUMBER = "com.lorsaro.espa.MESSAGE_PHONE_NUMBER";
    public final static String EXTRA_MESSAGE_CALLTYPE = "com.lorsaro.espa.MESSAGE_PHONE_CALLTYPE";
    public final static String EXTRA_MESSAGE_CALLDEVICE = "com.lorsaro.espa.EXTRA_MESSAGE_CALLDEVICE";
    public final static String EXTRA_MESSAGE_SERVICEORDERID = "com.lorsaro.espa.EXTRA_MESSAGE_SERVICEOREDRID";

    /**
     * SetIntent overwrites all three on each intent. calltype falls back to "out" and decides the
     * button labels and whether an ended call closes an incoming screen.
     */
    private String phonenumber, calltype, userfullname;
    /**
     * Unlike the other extras, this keeps its earlier value when a later intent has no device
     * extra, because SetIntent only assigns it when the extra is present.
     */
    private String parkdevice = "";
    /**
     * Assigned in onCreate and used by onResume and onPause to attach and detach the proximity
     * listener.
     */
    private SensorManager sensorManager;
    /**
     * When non-empty, onPhoneCall appends it to the dialed number after a "|" separator.
     */
    private String varServiceOrderID = "";

    /**
     * Looked up in onCreate before SetIntent runs, because SetIntent reaches them through
     * SetButtons and SetUIVisible.
     */
    Button btnPhoneAnswer = null;
    Button btnPhoneCall = null;
    Button btnPhoneHangup = null;

    /**
     * Registering at construction and unregistering in onDestroy means onFetchingData can be
     * called for this instance over its whole lifetime, including while it is paused.
     */
    public ViewPhone() {
        Application.bus.register(this);
    }

    @Override
    protected void onPause() {
        // Detaching the listener stops proximity blanking while the screen is not in the
        // foreground. Any exception is only logged, so super.onPause still runs.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
            Log.e("ViewPhone",e.getMessage());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Attaches to the default proximity sensor at normal rate. A failure is caught and
            // logged, so resume goes on without screen blanking.
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            Log.e("ViewPhone",e.getMessage());
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Application.bus.unregister(this);
        super.onDestroy();
    }

    /**
     * When returing from a running process then use the caller data
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the new intent's extras and rebuilds the line views. This method only reads the
        // given intent and does not replace the one returned by getIntent().
        SetIntent(intent);
        super.onNewIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this comes between
        // super.onCreate and the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // TurnScreen later replaces the whole flags field, so this fullscreen flag does not
        // survive a proximity cycle.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_phone);

        // These three must be found before SetIntent, whose SetButtons and SetUIVisible calls use
        // them directly.
        btnPhoneHangup = (Button) findViewById(R.id.btnPhoneHangup);
        btnPhoneAnswer = (Button) findViewById(R.id.btnPhoneAnswer);
        btnPhoneCall = (Button) findViewById(R.id.btnPhoneCall);

        // Fills the fields and line views from the launch intent; a later intent takes the same
        // path through onNewIntent.
        SetIntent(getIntent());

        // Assigned after SetIntent but before onResume, the first place that uses it.
        sensorManager = ((SensorManager)getSystemService(Context.SENSOR_SERVICE));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The fragment is created on every start, but it is only committed on a first start;
        // "HELLO" is the tag it is added under.
        Fragment AddFragment = new FragmentPhoneKeys();
        // On a configuration change the key fragment is restored in R.id.PhoneKeys, so it is
        // added only on a first start.
        if (savedInstanceState == null) {
            ft.add(R.id.PhoneKeys, AddFragment, "HELLO");
            ft.commit();
        }


    }


    /**
     * Resets mute and speaker unless only line 2 is dropped, then hangs up
     */
    private void unloadActivity(String DTMFS) {
        // Mute and speaker are reset before the hangup is posted, so the next call starts with the
        // microphone on and the earpiece selected; when only line 2 is dropped, line 1 keeps them.
        // The DTMFS argument is passed through unchanged as the SIP_HANGUP payload: "2" when only
        // line 2 is being dropped, and "" otherwise.
        if (!DTMFS.equals("2")) {
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_MUTE, "false"));
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_SPEAKER, "false"));
        }
        // The hangup is posted last, so any mute and speaker resets reach the bus before it.
        Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_HANGUP, DTMFS));
    }

    /**
     * Get Intent Parameter
     * Fix phone number if not exists
     *
     * @param intent
     */
    private void SetIntent(Intent intent) {
        //extract parameters
        if (intent.hasExtra(ViewPhone.EXTRA_MESSAGE_USERFULLNAME)) {
            // Each extra falls back to a default when absent: an empty name, an empty number, the
            // "out" call type and an empty order id.
            userfullname = intent.getStringExtra(ViewPhone.EXTRA_MESSAGE_USERFULLNAME).toString();
        } else userfullname = "";

        if (intent.hasExtra(ViewPhone.EXTRA_MESSAGE_PHONENUMBER)) {
            phonenumber = intent.getStringExtra(ViewPhone.EXTRA_MESSAGE_PHONENUMBER).toString();
        } else phonenumber = "";

        if (intent.hasExtra(ViewPhone.EXTRA_MESSAGE_CALLTYPE)) {
            calltype = intent.getStringExtra(ViewPhone.EXTRA_MESSAGE_CALLTYPE).toString();
        } else calltype = "out";

        if (intent.hasExtra(ViewPhone.EXTRA_MESSAGE_CALLDEVICE)) {
            parkdevice = intent.getStringExtra(ViewPhone.EXTRA_MESSAGE_CALLDEVICE).toString();
        }

        if (intent.hasExtra(ViewPhone.EXTRA_MESSAGE_SERVICEORDERID)) {
            varServiceOrderID = intent.getStringExtra(ViewPhone.EXTRA_MESSAGE_SERVICEORDERID).toString();
        } else varServiceOrderID = "";

        // Only logs the core's conference, call and pending-invite state. None of these log lines
        // affect what follows.
        if (Application.G_LINPHONECORE != null) {
            Log.i("G_LINPHONECORE", Application.G_LINPHONECORE.isInConference() ? "isInConference-TRUE" : "isInConference:FALSE");
            Log.i("G_LINPHONECORE", Application.G_LINPHONECORE.inCall() ? "inCall-TRUE" : "inCall:FALSE");
            Log.i("G_LINPHONECORE", Application.G_LINPHONECORE.isIncomingInvitePending() ? "isIncomingInvitePending-TRUE" : "isIncomingInvitePending:FALSE");
        }

        try {
            //Check AUto Phone number connect to ONLY FOR OUT call
            EditText phonenumber1 = (EditText) findViewById(R.id.textPhoneNumber1);
            EditText phonenumber2 = (EditText) findViewById(R.id.textPhoneNumber2);

            // With a call already running and no incoming invite pending, the lines show the
            // core's live calls instead of the intent's number.
            if (Application.G_LINPHONECORE != null && Application.G_LINPHONECORE.inCall() && !Application.G_LINPHONECORE.isIncomingInvitePending()) {
                if (Application.G_LINPHONECORE.getCallsNb() == 1) {
                    if (phonenumber1 != null) {
                        phonenumber1.setText(Application.G_LINPHONECORE.getCalls()[0].getRemoteAddress().getUsername());
                    }

                    if (phonenumber2 != null) {
                        phonenumber2.setText("");
                    }

                    SetUIVisible(1);
                } else if (Application.G_LINPHONECORE.getCallsNb() == 2) {
                    // Two-line mode clears line 2, so it comes before the numbers are shown.
                    SetUIVisible(2);

                    if (phonenumber1 != null) {
                        phonenumber1.setText(Application.G_LINPHONECORE.getCalls()[0].getRemoteAddress().getUsername());
                    }

                    if (phonenumber2 != null) {
                        phonenumber2.setText(Application.G_LINPHONECORE.getCalls()[1].getRemoteAddress().getUsername());
                    }
                }

                // A call already exists here, so both the call and answer buttons are hidden.
                SetButtons(false);
            } else {
                if (phonenumber.length() == 0 && calltype.equals("out")) {
                    phonenumber1.setText("");
                    if (phonenumber1.requestFocus()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                } else {
                    //Phone number is EXISTS
                    phonenumber1.setText(phonenumber);
                    // Puts the cursor after the last digit; for "123" the selection is 3.
                    phonenumber1.setSelection(phonenumber.length());
                }
                SetUIVisible(1);
                // Shows the call button for "out" and the answer button for any other call type.
                SetButtons(true);
            }
        } catch (Exception e) {
            // Exceptions in the line setup are only logged, so the name line and the
            // transfer-button hide below still run.
            Log.e("ViewPhone",e.getMessage());
        }

        TextView textPhoneFullName1 = (TextView) findViewById(R.id.textPhoneFullName1);
        textPhoneFullName1.setText(userfullname);

        // The transfer button starts hidden and appears only once onFetchingData sees
        // CALL_ESTABLISHED.
        SetAudioControlVisible(false);
    }

    /**
     * For "out", the hangup label stays plain and the call button follows CallBtnVisible. For any
     * other type, true gives a reject label plus the answer button, and false gives the hangup
     * label with both buttons hidden.
     */
    private void SetButtons(boolean CallBtnVisible) {
        if (calltype.equals("out")) {
            btnPhoneHangup.setText(getString(R.string.txt_phone_btn_hangup));
            if (CallBtnVisible) {
                btnPhoneCall.setVisibility(View.VISIBLE);
                btnPhoneAnswer.setVisibility(View.GONE);
            } else {
                btnPhoneCall.setVisibility(View.GONE);
                btnPhoneAnswer.setVisibility(View.GONE);
            }
        } else {
            if (CallBtnVisible) {
                btnPhoneHangup.setText(getString(R.string.txt_phone_btn_reject));
                btnPhoneCall.setVisibility(View.GONE);
                btnPhoneAnswer.setVisibility(View.VISIBLE);
            } else {
                btnPhoneHangup.setText(getString(R.string.txt_phone_btn_hangup));
                btnPhoneCall.setVisibility(View.GONE);
                btnPhoneAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param totalCall = -1 for close line1 Off call
     */
    private void SetUIVisible(int totalCall) {
        Button btnForwardCall = (Button) findViewById(R.id.btnForwardCall);
        LinearLayout TransferLayout  = (LinearLayout) findViewById(R.id.TransferLayout);

        LinearLayout line1 = (LinearLayout) findViewById(R.id.line1);
        LinearLayout line2 = (LinearLayout) findViewById(R.id.line2);

        ImageView backline1 = (ImageView) findViewById(R.id.backline1);
        ImageView backline2 = (ImageView) findViewById(R.id.backline2);

        TextView textPhoneNumber2 = (TextView) findViewById(R.id.textPhoneNumber2);
        TextView textPhoneFullName2 = (TextView) findViewById(R.id.textPhoneFullName2);

        if (totalCall == 0) {
            btnPhoneAnswer.setVisibility(View.GONE);
            btnPhoneCall.setVisibility(View.VISIBLE);

            SetAudioControlVisible(false);
            setImageStatus(1, SIPStatusEnum.CALL_ENDED);

            if (backline1 != null) {
                backline1.setVisibility(View.VISIBLE);
            }

            if (backline2 != null) {
                backline2.setVisibility(View.INVISIBLE);
            }

            if (line1 != null) {
                line1.setVisibility(View.VISIBLE);
            }

            if (line2 != null) {
                line2.setVisibility(View.GONE);
            }

            if (btnForwardCall != null) {
                btnForwardCall.setVisibility(View.GONE);
            }

            if (TransferLayout != null) {
                TransferLayout.setVisibility(View.GONE);
            }

        } else if (totalCall == 1) {
            // Mode 1 has the same layout as mode 0 but leaves buttons, the transfer button and
            // status icons as they are.
            if (backline1 != null) {
                backline1.setVisibility(View.VISIBLE);
            }

            if (backline2 != null) {
                backline2.setVisibility(View.INVISIBLE);
            }

            if (line1 != null) {
                line1.setVisibility(View.VISIBLE);
            }

            if (line2 != null) {
                line2.setVisibility(View.GONE);
            }

            if (btnForwardCall != null) {
                btnForwardCall.setVisibility(View.GONE);
            }

            if (TransferLayout != null) {
                TransferLayout.setVisibility(View.GONE);
            }
        } else if (totalCall == 2) {

            if (backline1 != null) {
                backline1.setVisibility(View.INVISIBLE);
            }

            if (backline2 != null) {
                backline2.setVisibility(View.VISIBLE);
            }

            if (line1 != null) {
                line1.setVisibility(View.VISIBLE);
            }

            if (line2 != null) {
                line2.setVisibility(View.VISIBLE);
            }

            if (btnForwardCall != null) {
                btnForwardCall.setVisibility(View.VISIBLE);
            }

            if (TransferLayout != null) {
                TransferLayout.setVisibility(View.VISIBLE);
            }

            if (textPhoneNumber2 != null) {
                textPhoneNumber2.setText("");
            }

            if (textPhoneFullName2 != null) {
                textPhoneFullName2.setText("");
            }

        } else if (totalCall == -1) {
            //Line 1 was OFF
            if (backline1 != null) {
                backline1.setVisibility(View.INVISIBLE);
            }

            if (line1 != null) {
                line1.setVisibility(View.GONE);
            }

            if (TransferLayout != null) {
                TransferLayout.setVisibility(View.GONE);
            }

            if (btnForwardCall != null) {
                btnForwardCall.setVisibility(View.GONE);
            }

            if (backline1 != null) {
                backline1.setVisibility(View.GONE);
            }

            if (backline2 != null) {
                backline2.setVisibility(View.VISIBLE);
            }

        } else if (totalCall == -2) {
            //Line 2 was OFF
            if (backline2 != null) {
                backline2.setVisibility(View.INVISIBLE);
            }

            if (line2 != null) {
                line2.setVisibility(View.GONE);
            }

            if (TransferLayout != null) {
                TransferLayout.setVisibility(View.GONE);
            }

            if (btnForwardCall != null) {
                btnForwardCall.setVisibility(View.GONE);
            }

            if (backline1 != null) {
                backline1.setVisibility(View.VISIBLE);
            }

            if (backline2 != null) {
                backline2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show or hide the transfer button
     */
    public void SetAudioControlVisible(boolean bvisible) {

        // Called with true on CALL_ESTABLISHED, and with false from SetIntent and mode 0 of
        // SetUIVisible.
        Button btnTransfer = (Button) findViewById(R.id.btnTransfer);

        if (bvisible) {
            btnTransfer.setVisibility(View.VISIBLE);
        } else {
            btnTransfer.setVisibility(View.GONE);
        }
    }

    /**********************************************************************************************************************************
     * Register Events from Other Fragments
     */

    /* Phone Contact and Calls List item Seleted */
    @Override
    public void onPhoneContactSelected(String phonenumber, String fullname) {
        // Contact picks and log picks fill the fields the same way.
        onLogSelected(phonenumber, fullname);
    }

    /*
        Log List item Seleted
     */
    @Override
    public void onLogSelected(String phonenumber, String fullname) {
        LinearLayout line2 = (LinearLayout) findViewById(R.id.line2);
        TextView phonenumberTextView = null;
        TextView fullnameTextView = null;

        if (line2 != null && line2.getVisibility() == View.VISIBLE) {
            phonenumberTextView = (TextView) findViewById(R.id.textPhoneNumber2);
            fullnameTextView = (TextView) findViewById(R.id.textPhoneFullName2);
        } else {
            phonenumberTextView = (TextView) findViewById(R.id.textPhoneNumber1);
            fullnameTextView = (TextView) findViewById(R.id.textPhoneFullName1);
        }

        phonenumberTextView.setText(phonenumber);
        fullnameTextView.setText(fullname);
    }

    /**********************************************************************************************************************************
     * Register Events from SIP Handler
     **/

    @Subscribe
    public void onFetchingData(SIPStatusEvent event) {
        LinearLayout line1 = (LinearLayout) findViewById(R.id.line1);
        LinearLayout line2 = (LinearLayout) findViewById(R.id.line2);

        if (event.get_type() == SIPStatusEnum.CALL_ESTABLISHED) {
            SetAudioControlVisible(true);

            // The returned value is used as the line number. setImageStatus ignores anything other
            // than 1 or 2.
            int callID = LinphoneUtils.getCallByRemoteAddress(Application.G_LINPHONECORE, event.get_data());
            setImageStatus(callID, SIPStatusEnum.CALL_ESTABLISHED);

            if (callID == 1) {
                // The tag keeps the remote address so a later CALL_ENDED with the same data can be
                // matched to its line.
                line1.setTag(event.get_data());
            } else if (callID == 2) {
                line2.setTag(event.get_data());
            }

        } else if (event.get_type() == SIPStatusEnum.CALL_ENDED) {

            //G_LINPHONECORE === NULL when don't create account yet
            if (Application.G_LINPHONECORE == null) {
                return;
            }

            //No call left
            if (Application.G_LINPHONECORE.getCurrentCall() == null) {
                // With no current call left, the screen goes back to idle mode. An incoming-call
                // screen is closed, while an outgoing one stays for redialing.
                SetUIVisible(0);

                if (calltype.equals("in")) {
                    this.finish();
                }

                return;
            }

            //Line 1 Off and Line 2 ON
            if (line1.getTag() != null && line1.getTag().equals(event.get_data())) {
                //Line 1 was OFF when End Call === SIP_HANGUP
                if (line2.getVisibility() != LinearLayout.VISIBLE) {
                    SetUIVisible(0);
                    return;
                }
                line1.setTag("");
                SetUIVisible(-1);
                setImageStatus(1, SIPStatusEnum.CALL_ENDED);
            } else if (line2.getTag() != null && line2.getTag().equals(event.get_data())) {

                //Line 2 was OFF when End Call === SIP_HANGUPSECOND
                if (line1.getVisibility() != LinearLayout.VISIBLE) {
                    SetUIVisible(0);
                    return;
                }

                line2.setTag("");
                SetUIVisible(-2);
                setImageStatus(2, SIPStatusEnum.CALL_ENDED);
            }

        } else if (event.get_type() == SIPStatusEnum.CALL_OUT_RINGING) {
            //G_LINPHONECORE === NULL when don't create account yet
            if (Application.G_LINPHONECORE == null) {
                return;
            }

            // Ringing, idle, resuming and paused events only change the matched line's status
            // icon.
            int callID = LinphoneUtils.getCallByRemoteAddress(Application.G_LINPHONECORE, event.get_data());

            setImageStatus(callID, SIPStatusEnum.CALL_OUT_RINGING);

        } else if (event.get_type() == SIPStatusEnum.CALL_IDLE) {
            //G_LINPHONECORE === NULL when don't create account yet
            if (Application.G_LINPHONECORE == null) {
                return;
            }

            int callID = LinphoneUtils.getCallByRemoteAddress(Application.G_LINPHONECORE, event.get_data());

            setImageStatus(callID, SIPStatusEnum.CALL_IDLE);

        } else if (event.get_type() == SIPStatusEnum.CALL_RESUMING) {
            //G_LINPHONECORE === NULL when don't create account yet
            if (Application.G_LINPHONECORE == null) {
                return;
            }

            int callID = LinphoneUtils.getCallByRemoteAddress(Application.G_LINPHONECORE, event.get_data());

            setImageStatus(callID, SIPStatusEnum.CALL_RESUMING);

        } else if (event.get_type() == SIPStatusEnum.CALL_PAUSED) {
            //G_LINPHONECORE === NULL when don't create account yet
            if (Application.G_LINPHONECORE == null) {
                return;
            }

            int callID = LinphoneUtils.getCallByRemoteAddress(Application.G_LINPHONECORE, event.get_data());

            setImageStatus(callID, SIPStatusEnum.CALL_PAUSED);

        } else if (event.get_type() == SIPStatusEnum.CALL_BUSY) {

            // Busy only shows a toast 190 pixels below the top; no line state changes.
            Toast toast = Toast.makeText(getBaseContext(), R.string.txt_sip_busy, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
            toast.show();

        } else if (event.get_type() == SIPStatusEnum.CALL_ERROR) {


            // The error toast is shown even without a core. When a core exists, the line's icon is
            // set to ended and the call button reappears for a retry.
            Toast toast = Toast.makeText(getBaseContext(), R.string.txt_sip_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 190);
            toast.show();

            //G_LINPHONECORE === NULL when don't create account yet
            if (Application.G_LINPHONECORE == null) {
                return;
            }

            int callID = LinphoneUtils.getCallByRemoteAddress(Application.G_LINPHONECORE, event.get_data());

            setImageStatus(callID, SIPStatusEnum.CALL_ERROR);
            //Enable CallBtn
            btnPhoneCall.setVisibility(View.VISIBLE);

        }else if(event.get_type() == SIPStatusEnum.CALL_TRANSFERED){
            // A completed transfer leaves nothing on this screen, so it shows a notice and closes.
            Toast.makeText(this, getResources().getString(R.string.call_transfer_complated),Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * @param callID
     * @param action
     * @Brief Set Image Status for line 1 or line 2
     */
    private void setImageStatus(int callID, SIPStatusEnum action) {

        ImageView image = null;
        if (callID == 1) {
            //line 1
            image = (ImageView) findViewById(R.id.imgLineStat1);
        } else if (callID == 2) {
            //line 2
            image = (ImageView) findViewById(R.id.imgLineStat2);
        } else {
            // A line number other than 1 or 2 means the address matched no shown line, so nothing
            // is drawn.
            return;
        }

        if (action == SIPStatusEnum.CALL_IDLE) {
            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_call_black_36dp));
        } else if (action == SIPStatusEnum.CALL_RESUMING) {

            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_phone_in_talk_black_24dp));

        } else if (action == SIPStatusEnum.CALL_PAUSED) {

            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_phone_paused_black_24dp));

        } else if (action == SIPStatusEnum.CALL_OUT_RINGING) {

            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_ring_volume_black_24dp));

        } else if (action == SIPStatusEnum.CALL_ESTABLISHED) {

            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_phone_in_talk_black_24dp));

        } else if (action == SIPStatusEnum.CALL_ENDED) {

            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_call_end_black_24dp));

        } else if (action == SIPStatusEnum.CALL_ERROR) {

            image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_call_end_black_24dp));

        }
    }

    /**
     * On Screen User Actions
     */
    public void onClickLogClear(View view) {
        if (Application.G_LINPHONECORE == null) {
            // Nothing to clear before the SIP core exists.
            return;
        }
        Application.G_LINPHONECORE.clearCallLogs();
    }

    /**
     * Click on Phone Keys
     *
     * @param view
     */
    public void onClickKeys(View view) {
        // The button tag chooses which fragment replaces the container: "keys", "users" or "logs".
        // Any other tag commits an empty transaction.
        Button btnTab = (Button) view;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (btnTab.getTag().equals("keys")) {
            FragmentPhoneKeys fragment = new FragmentPhoneKeys();
            // Not kept on the back stack, so Back leaves the screen instead of stepping back
            // through the tabs.
            ft.disallowAddToBackStack();
            ft.replace(R.id.PhoneKeys, fragment);
        } else if (btnTab.getTag().equals("users")) {
            FragmentPhoneContacts fragment = new FragmentPhoneContacts();
            ft.disallowAddToBackStack();
            ft.replace(R.id.PhoneKeys, fragment);
        } else if (btnTab.getTag().equals("logs")) {
            FragmentPhoneLog fragment = new FragmentPhoneLog();
            ft.disallowAddToBackStack();
            ft.replace(R.id.PhoneKeys, fragment);
        }
        ft.commit();
    }

    /**
     * Click on Microphone
     *
     * @param view
     */
    public void onClickMicrophone(View view) {
        // Reads the toggle's own state; checked posts mute "true" and unchecked posts "false".
        ToggleButton tb = (ToggleButton) findViewById(R.id.toggleBtnMicrophone);

        if (tb.isChecked()) {
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_MUTE, "true"));
        } else {
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_MUTE, "false"));
        }
    }

    /**
     * Click on Speakers
     *
     * @param view
     */
    public void onClickSpeakers(View view) {
        // Reads the toggle by id rather than from the view argument, which is why
        // routeAudioSettings can pass a throwaway view.
        ToggleButton tb = (ToggleButton) findViewById(R.id.toggleBtnSpeakers);

        if (tb.isChecked()) {
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_SPEAKER, "true"));
        } else {
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_SPEAKER, "false"));
        }
    }

    /*
    * Button Click, Key hold, ...
     */
    public void onPhoneKey(View view) {
        TextView TextViewPhoneNumber = null;
        TextView TextViewPhoneName = null;
        LinearLayout line2 = (LinearLayout) findViewById(R.id.line2);

        if (line2.getVisibility() == View.VISIBLE) {
            TextViewPhoneNumber = (TextView) findViewById(R.id.textPhoneNumber2);
            TextViewPhoneName = (TextView) findViewById(R.id.textPhoneFullName2);
        } else {
            TextViewPhoneNumber = (TextView) findViewById(R.id.textPhoneNumber1);
            TextViewPhoneName = (TextView) findViewById(R.id.textPhoneFullName1);
        }

        String curPhoneNumber = TextViewPhoneNumber.getText().toString();

        // The "back" key drops the last character, so "1234" becomes "123"; an empty field is left
        // alone.
        if (view.getTag().toString().equals("back")) {
            if (curPhoneNumber.length() > 0) {
                TextViewPhoneNumber.setText(curPhoneNumber.substring(0, curPhoneNumber.length() - 1));
            }
        } else {
            // Any other key appends its label, so "12" plus "5" gives "125". During a current
            // call, the same label is also sent as DTMF.
            Button btnPhoneKey = (Button) view;
            String Key = btnPhoneKey.getText().toString();
            TextViewPhoneNumber.setText(curPhoneNumber + Key);
            if (Application.G_LINPHONECORE != null) {
                if (Application.G_LINPHONECORE.getCurrentCall() != null) {
                    Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_DTMF, btnPhoneKey.getText().toString()));
                }
            }
        }

        // Looks up a contact for the typed number and shows its name, or blanks the name if none
        // matches. Once the field is empty, the lookup is skipped and the old name stays.
        if (TextViewPhoneNumber.getText().toString().length() > 0) {
            /**
             * Get Contact Usernane
             */
            ObjUsers obj = Application.getUserByPhone(TextViewPhoneNumber.getText().toString());
            if (obj != null) {
                TextViewPhoneName.setText(obj.UserFullName);
            } else {
                TextViewPhoneName.setText("");
            }
        }
    }

    /**
     * Click on Audio Control
     *
     * @param view
     */
    public void onClickTransfer(View view) {
       SetUIVisible(2);
       btnPhoneCall.setVisibility(View.VISIBLE);
    }

    /**
     * Click Button Transfer
     * Check Phone Numbers Contains Only
     * */
    public void onClickButtonForward(View view){

        if (Application.G_LINPHONECORE == null) {
            return;
        }

        TextView TextViewPhoneNumber = (TextView) findViewById(R.id.textPhoneNumber2);
        if(TextViewPhoneNumber != null && TextViewPhoneNumber.getText().length() > 0) {
            if (Application.G_LINPHONECORE.getCalls().length == 1) {
                //Transfer First Number
                Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_FROWARD, TextViewPhoneNumber.getText().toString()));
            } else if (Application.G_LINPHONECORE.getCalls().length == 2) {
                //Transfer First + Second Number
                Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_TRANSFER, TextViewPhoneNumber.getText().toString()));
            }else{
                Toast.makeText(this, getResources().getString(R.string.call_connect_second_number),Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.call_add_second_number_forward),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click Button Conf
     * @param view
     * */
    public void onClickButtonConf(View view){
        if (Application.G_LINPHONECORE == null) {
            return;
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.TransferLayout);
        TextView textPhoneNumber2 = (TextView) findViewById(R.id.textPhoneNumber2);

        if(textPhoneNumber2 != null && textPhoneNumber2.getText().length() > 0) {
            if (Application.G_LINPHONECORE.getCalls().length == 2) {

                Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_CONFERENCE, textPhoneNumber2.getText().toString()));

                layout.setVisibility(View.GONE);

            } else {
                Toast.makeText(this, getResources().getString(R.string.call_connect_second_number),Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.call_add_second_number_forward),Toast.LENGTH_LONG).show();
        }
    }

    private void routeAudioSettings(){
        // Re-posts the speaker toggle's current state so a new or answered call starts on the
        // chosen output. The new View only fills the parameter.
        onClickSpeakers(new View(this));
    }

    public void onPhoneCall(View view) {
        /**
         * Start Call if Phone number is not empty
         */
        routeAudioSettings();

        TextView phonenumberTextView1 = (TextView) findViewById(R.id.textPhoneNumber1);
        TextView phonenumberTextView2 = (TextView) findViewById(R.id.textPhoneNumber2);

        String phonenumber1String = phonenumberTextView1.getText().toString();
        String phonenumber2String = phonenumberTextView2.getText().toString();

        LinearLayout line2 = (LinearLayout) findViewById(R.id.line2);
        if (line2.getVisibility() == View.VISIBLE) {
            if (phonenumber2String.length() <= 0 || phonenumber1String.equals(phonenumber2String)) {
                return;
            }

            //Current Call Line will transfer with phone number
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_TRANSFERCALL, phonenumber2String));
        } else {
            if (phonenumber1String.length() <= 0) {
                return;
            }
            Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_CALL, phonenumber1String + (varServiceOrderID.length() > 0 ? "|" + varServiceOrderID : "")));
        }
        // The pressed button is hidden only after an action was posted; the early returns leave it
        // visible.
        view.setVisibility(View.GONE);
    }

    public void onPhoneAnswer(View view) {
        routeAudioSettings();

        // Hides the answer button so the answer is posted once per press.
        view.setVisibility(View.GONE);
        Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_ANSWER, ""));
    }

    public void onPhoneHangup(View view) {
        //No SIP core or conference call
        if (Application.G_LINPHONECORE == null || Application.G_LINPHONECORE.isInConference()) {
            finish();
            return;
        }

        // For these two device names, a current call gets a device-specific action (a DTMF string
        // or a reset event) instead of a hangup, and the screen stays open. With no current call,
        // the screen just closes.
        if (parkdevice.equals("aiuta2")) {

            if (Application.G_LINPHONECORE.getCurrentCall() != null) {
                //Send DTMF
                Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_DTMFS, "###########"));
            } else {
                finish();
            }

        } else if (parkdevice.equals("bs8521")) {

            if (Application.G_LINPHONECORE.getCurrentCall() != null) {
                Application.bus.post(new SIPActionEvent(SIPActionEnum.SIP_RESET_CHUBB, "*"));
            } else {
                finish();
            }

        } else {


            LinearLayout line1 = (LinearLayout) findViewById(R.id.line1);
            LinearLayout line2 = (LinearLayout) findViewById(R.id.line2);

            if (line2.getVisibility() == LinearLayout.VISIBLE && line1.getVisibility() == LinearLayout.VISIBLE) {

                SetUIVisible(-2);

                btnPhoneCall.setVisibility(View.GONE);

                unloadActivity("2");

            } else {
                // A single line is hung up with mute and speaker reset, and the screen closes.
                unloadActivity("");
                finish();
            }
        }


    }

    public void onClickDeleteLog(View view) {
        // Same as onClickLogClear; it does nothing before the core exists.
        if (Application.G_LINPHONECORE != null) {
            Application.G_LINPHONECORE.clearCallLogs();
        }
    }

    /*****************************************************************************************************************************
     * After Set the onResuem of this Class.t will Register the Sensor Service for Proximity Event.
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading of exactly 0.0 while the core is in a call blanks the screen. Any other
        // reading, or no call, restores it. Exceptions are swallowed so a bad event can't crash
        // the screen.
        try {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (event.values[0] == 0.0F && Application.G_LINPHONECORE != null && Application.G_LINPHONECORE.inCall()) {
                    //Near
                    TurnScreen(false);
                    return;
                }
                TurnScreen(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Accuracy changes do not affect the near or far choice.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /******************************************************************************************************************************
     * Blank the screen and block touches while the phone is held to the ear
     *
     * @param bScreenOn
     */
    private void TurnScreen(boolean bScreenOn) {
        try {
            // Blanking replaces all window flags with fullscreen, keep-on and not-touchable,
            // forces brightness off and makes the window fully transparent, so a cheek can't press
            // buttons.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            if (!bScreenOn) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.
                        LayoutParams.FLAG_NOT_TOUCHABLE;
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
                layoutParams.alpha = 0.0F;
                getWindow().setAttributes(layoutParams);
                return;
            }
            // Replacing the flags also drops FLAG_FULLSCREEN, which was set in onCreate. A
            // brightness of BRIGHTNESS_OVERRIDE_NONE returns control to the system setting.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            layoutParams.alpha = 1.0F;
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {

        }
    }
}
