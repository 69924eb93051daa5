/*
 * A settings screen that keeps several on/off preferences and manages pairing with a Bluetooth
 * tag. Each switch mirrors a string flag on Application that reads "true" or "false". onCreate
 * sets the switches from those flags, and each click handler writes the flag back and saves it
 * under its own preference key. The activity registers on Application.bus when constructed and
 * unregisters in onDestroy. While the tag dialog from onBleSelect is open, incoming BTActionEvent
 * messages fill its device list and status line, and the dialog posts scan-start, scan-stop and
 * connect commands back onto the same bus. A separate dialog sends a password change to
 * WebServices.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaro.app.bt.BT;
import com.lorsaro.app.bt.BTActionEnum;
import com.lorsaro.app.bt.BTActionEvent;
import com.lorsaro.app.bt.ObjBTDevice;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ViewSounds extends Activity
{
    /**
     * Points at the status label inside the tag dialog, and is null whenever that dialog is
     * closed. That is why every write in onFetchingData checks for null, and why the dialog's
     * cancel button sets it back to null.
     */
    private TextView textConnectionStatus=null;

    /**
     * Holds the devices found by scans and backs adapterBleSmartAlarm. Nothing here clears it, so
     * devices found while an earlier dialog was open are still listed when the dialog opens again.
     */
    List<ObjBTDevice> objBTDeviceList =new ArrayList<ObjBTDevice>();
    /**
     * Stays null until onBleSelect first runs, so any device-found events before that are dropped.
     */
    AdapterSmartAlarm adapterBleSmartAlarm=null;

    /**
     * Registration happens in the constructor, before onCreate, so bus events can arrive before
     * the layout exists. Each handler guards its view access against null.
     */
    public ViewSounds() {
        try  {
            Application.bus.register(this);
        }  catch(Exception e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage().toString());
        }
    }

    /**
     * Handles every BTActionEvent posted on the shared bus. The event type decides whether the
     * status text changes or the device list grows. Other types are ignored.
     */
    @Subscribe
    public void onFetchingData(BTActionEvent event) {
        switch (event.get_type()) {
            case BT_CMD_ENABLE_BLUETOOTH_ADAPTER:
                if (textConnectionStatus!=null) textConnectionStatus.setText(getResources().getString(R.string.txt_bluetooth_disabled));
                break;
            case BT_CMD_ENABLE_GPS_LOCATION:
                if (textConnectionStatus!=null) textConnectionStatus.setText(getResources().getString(R.string.txt_gps_disabled));
                break;
            case BT_CMD_DEVICE_FOUND:
                // Duplicates are filtered by MAC address, so repeated advertisements from one
                // device add only a single row.
                if (!hasTagDevice(event.get_DeviceMacAddress())) {
                    ObjBTDevice newObjBTDevice = new ObjBTDevice(event.get_DeviceMacAddress(),event.get_DeviceName());
                    // A new device is added only once the adapter exists, so the list and the
                    // ListView change together.
                    if ((objBTDeviceList!=null)&&(adapterBleSmartAlarm!=null)) {
                        objBTDeviceList.add(newObjBTDevice);
                        adapterBleSmartAlarm.notifyDataSetChanged();
                    }
                }
                break;
            case BT_CMD_DEVICE_STATUS_CONNECTED:
                // On connect, the label shows whatever text the event carries, not a fixed string.
                if (textConnectionStatus!=null) textConnectionStatus.setText(event.get_data());
                break;
            case BT_CMD_DEVICE_STATUS_DISCONNECTED:
                if (textConnectionStatus!=null) textConnectionStatus.setText("Scanning... ");
                break;
            default:
                break;
        }
    }

    /**
     * Searches the list linearly for an exact, case-sensitive match of the address string. For
     * example, with the list [A, B], the address B returns true at index 1. Any exception during
     * the search, such as an entry whose address is null, ends it with false.
     */
    public boolean hasTagDevice(String macAddress){
        try {
            for (int i=0; i<objBTDeviceList.size(); i++) {
                if (objBTDeviceList.get(i).getAddress().equals(macAddress)) return true;
            }
        } catch (Exception e) {}
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in the constructor, so a destroyed activity gets no more bus
        // events.
        Application.bus.unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sounds);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Switch setVibrate = (Switch) findViewById(R.id.switchVibrate);
        // Only the exact string "true" counts as on. Any other value leaves the switch unchecked.
        if (Application.G_VIBRATE.equals("true")) setVibrate.setChecked(true);
        else setVibrate.setChecked(false);

        LinearLayout viewBle  = (LinearLayout) findViewById(R.id.viewBle);

        Switch tagSwitch = (Switch) findViewById(R.id.switchEnableTag);
        // The tag panel is shown only while tags are enabled, and onClickBleTag keeps it that way.
        if (Application.G_TAG_ENABLE.equals("true")) {
            tagSwitch.setChecked(true);
            viewBle.setVisibility(View.VISIBLE);
        }
        else {
            tagSwitch.setChecked(false);
            viewBle.setVisibility(View.GONE);
        }

        Switch nfcTagSwitch = (Switch) findViewById(R.id.switchEnableNfcTag);
        if (Application.G_NFCTAG_ENABLE.equals("true")) nfcTagSwitch.setChecked(true);
        else nfcTagSwitch.setChecked(false);

        Switch setKeepCpuOn = (Switch) findViewById(R.id.switchKeepCpuOn);
        if (Application.G_KEEP_CPU_ON.equals("true")) setKeepCpuOn.setChecked(true);
        else setKeepCpuOn.setChecked(false);

        Switch setRandomSipPort = (Switch) findViewById(R.id.switchEnableRandomSipPort);
        if (Application.G_SIP_RANDOM_UDP_PORT.equals("true")) setRandomSipPort.setChecked(true);
        else setRandomSipPort.setChecked(false);
    }


    /**
     * Runs only when tags are enabled; otherwise it just shows a short centred toast. The order
     * is: show the dialog, wire the list and buttons, set the status label, then post the scan
     * start, so results that arrive go into a ready adapter.
     */
    public void onBleSelect(View v){
        if (Application.G_TAG_ENABLE.equals("true")) {
        final Dialog dialog2 = new Dialog(ViewSounds.this);
        dialog2.setContentView(R.layout.dialog_smartalarm);
        dialog2.setTitle(R.string.smartalarm_title);
        dialog2.setCancelable(false);
        dialog2.show();
        Tools.resizeDialog(ViewSounds.this,dialog2,true,400);

        // A new adapter is built on each open, but over the same list, so devices already found
        // show up at once.
        adapterBleSmartAlarm=new AdapterSmartAlarm(this,objBTDeviceList);

        ListView listView = (ListView)dialog2.findViewById(R.id.listViewTags);
        listView.setAdapter(adapterBleSmartAlarm);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()   {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)   {
                // Tapping a device saves its address in memory and under "prefTagMacAddress". It
                // then refreshes the rows and posts a connect command carrying that address.
                if (objBTDeviceList.get(position)!=null) {
                    String macAddress = objBTDeviceList.get(position).getAddress();
                    Application.G_TAG_MACADDRESS = macAddress;
                    Tools.saveSettingsData(getBaseContext(), "prefTagMacAddress", macAddress);

                    adapterBleSmartAlarm.notifyDataSetChanged();
                    Application.bus.post(new BTActionEvent(BTActionEnum.BT_CMD_DEVICE_CONNECT, macAddress));
                }
            };
        });

        Button dialogButtonCancel = (Button)dialog2.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the scan and drops the label reference before dismissing, so later status
                // events do not write into a closed dialog.
                Application.bus.post(new BTActionEvent(BTActionEnum.BT_CMD_SCAN_STOP, ""));
                textConnectionStatus = null;
                dialog2.dismiss();
            }
        });

        textConnectionStatus = (TextView)dialog2.findViewById(R.id.textConnectionStatus);
        if (textConnectionStatus!=null) {
            // Shows the saved tag address if there is one, otherwise "Scanning... ".
            if ((Application.G_TAG_MACADDRESS!=null)&&(Application.G_TAG_MACADDRESS.length()>0)) { textConnectionStatus.setText(Application.G_TAG_MACADDRESS); }
            else { textConnectionStatus.setText("Scanning... "); }
        }

        Application.bus.post(new BTActionEvent(BTActionEnum.BT_CMD_SCAN_START, ""));

        } else {
            Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.txt_nfc_disabled), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
        }
    }


    public void btnPassword_Click(View v) {
        // The dialog cannot be cancelled by touch or back. It closes only through the cancel
        // button or after the server confirms the change.
        final Dialog dialog = new Dialog(ViewSounds.this);
        dialog.setContentView(R.layout.dialog_password);
        dialog.setTitle(R.string.txt_change_password);
        dialog.setCancelable(false);
        dialog.show();
        Tools.resizeDialog(ViewSounds.this,dialog,true,400);

        Button dialogButtonSavePass = (Button)dialog.findViewById(R.id.dialogButtonSavePass);
        dialogButtonSavePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edtoldpass,edt1,edt2;
                edtoldpass=(EditText)dialog.findViewById(R.id.oldpass);
                if (edtoldpass!=null) {
                    edt1=(EditText)dialog.findViewById(R.id.newpass1);
                    if (edt1!=null) {
                        edt2=(EditText)dialog.findViewById(R.id.newpass2);
                        if (edt2!=null) {
                            // Both new-password fields are trimmed before comparison. They must
                            // match before the old and new values, also trimmed, are sent.
                            if (edt1.getText().toString().trim().equals(edt2.getText().toString().trim())) {
                                WebServices.UsersExpertPasswordSet(getBaseContext(), new WebServices.OnPasswordChanged(){
                                    @Override
                                    public void onPasswordChanged(final String ret) {
                                        // Toasts and dismiss are wrapped in runOnUiThread, so they
                                        // run on the main thread whichever thread delivers the
                                        // callback.
                                        runOnUiThread(new Runnable()  {
                                            public void run()  {
                                                // The reply "0" means success and closes the dialog.
                                                // Any other reply shows the wrong-password toast and
                                                // leaves the dialog open for another try.
                                                if (ret.equals("0")) {
                                                    Toast.makeText(getBaseContext(),getResources().getString(R.string.txt_settings_password_changed), Toast.LENGTH_SHORT).show();
                                                    if (dialog!=null) dialog.dismiss();
                                                } else Toast.makeText(getBaseContext(), getResources().getString(R.string.txt_settings_wrong_password), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }, edtoldpass.getText().toString().trim(), edt1.getText().toString().trim());
                            } else {
                                // On a mismatch, only the two new-password fields are cleared; the
                                // old password stays.
                                edt1.setText("");
                                edt2.setText("");
                                Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.txt_settings_retypepassword), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                            }
                        }
                    }
                }
            }
        });

        Button dialogButtonCancelPass = (Button)dialog.findViewById(R.id.dialogButtonCancelPass);
        dialogButtonCancelPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the switch by id rather than through v. A missing switch is stored as "false", and the
     * value is always saved under "prefKeepCpuOn".
     */
    public void onClickKeepCpuOn(View v) {
        Switch myswitch = (Switch) findViewById(R.id.switchKeepCpuOn);
        if (myswitch != null) {
            if (myswitch.isChecked()) Application.G_KEEP_CPU_ON = "true";
            else Application.G_KEEP_CPU_ON = "false";
        } else Application.G_KEEP_CPU_ON = "false";
        Tools.saveSettingsData(getBaseContext(), "prefKeepCpuOn", Application.G_KEEP_CPU_ON);
    }

    /**
     * Same pattern as onClickKeepCpuOn, saved under "prefRandomSipPort".
     */
    public void onClickRandomSipPort(View v) {
        Switch myswitch = (Switch) findViewById(R.id.switchEnableRandomSipPort);
        if (myswitch != null) {
            if (myswitch.isChecked()) Application.G_SIP_RANDOM_UDP_PORT = "true";
            else Application.G_SIP_RANDOM_UDP_PORT = "false";
        } else Application.G_SIP_RANDOM_UDP_PORT = "false";
        Tools.saveSettingsData(getBaseContext(), "prefRandomSipPort", Application.G_SIP_RANDOM_UDP_PORT);
    }

    /**
     * Same pattern, saved under "prefVibrate".
     */
    public void onClickVibration(View v) {
        Switch myswitch = (Switch) findViewById(R.id.switchVibrate);
        if (myswitch != null) {
            if (myswitch.isChecked()) Application.G_VIBRATE = "true";
            else Application.G_VIBRATE = "false";
        } else Application.G_VIBRATE = "false";
        Tools.saveSettingsData(getBaseContext(), "prefVibrate", Application.G_VIBRATE);
    }

    /**
     * Same pattern, saved under "prefNfcTagEnable".
     */
    public void onClickNfcTag(View v) {
        Switch myswitch = (Switch) findViewById(R.id.switchEnableNfcTag);
        if (myswitch != null) {
            if (myswitch.isChecked()) Application.G_NFCTAG_ENABLE = "true";
            else Application.G_NFCTAG_ENABLE = "false";
        } else  Application.G_NFCTAG_ENABLE = "false";
        Tools.saveSettingsData(getBaseContext(), "prefNfcTagEnable", Application.G_NFCTAG_ENABLE);
    }

    /**
     * Turning tags off also clears the in-memory tag address and hides the panel. Only the enable
     * flag is written to preferences here.
     */
    public void onClickBleTag(View v) {
        Switch myswitch = (Switch) findViewById(R.id.switchEnableTag);
        LinearLayout viewBle  = (LinearLayout) findViewById(R.id.viewBle);

        if (myswitch != null) {
            if (myswitch.isChecked()) {
                Application.G_TAG_ENABLE = "true";
                viewBle.setVisibility(View.VISIBLE);
            }
            else {
                Application.G_TAG_ENABLE = "false";
                Application.G_TAG_MACADDRESS = "";
                viewBle.setVisibility(View.GONE);
            }
        } else {
            Application.G_TAG_ENABLE = "false";
            Application.G_TAG_MACADDRESS = "";
            viewBle.setVisibility(View.GONE);
        }

        // The BT service is started only if it is not already running and stopped only if it is
        // running. This keeps the service state in step with the flag just saved.
        if (Application.G_TAG_ENABLE.equals("true")) {
            if (Tools.isServiceRunning(this, BT.class) == false) startService(new Intent(this, BT.class));
        } else {
            if (Tools.isServiceRunning(this, BT.class) == true) stopService(new Intent(this, BT.class));
        }

        Tools.saveSettingsData(getBaseContext(), "prefTagEnable", Application.G_TAG_ENABLE);
    }

}
