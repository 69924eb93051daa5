/*
 * Drives the sound and tag settings screen through Robolectric, with Bluetooth, location,
 * connectivity and the activity manager replaced by their shadows. setUp resets the application's
 * static settings and builds a fresh screen. enableTag turns the tag on and then builds the BT
 * service from the intent the switch started. From there, simulated scan results, GATT connection
 * events and connectivity broadcasts stand in for the hardware. The tests check the settings saved
 * to default shared preferences, the status line of the latest dialog, and the bytes written to
 * the tag. The password test starts its own local server on a free port and points the application
 * at it.
 */
package com.lorsaro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorsaro.app.bt.BT;
import com.lorsaro.app.bt.ObjBTDevice;
import com.lorsaro.expert.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class ViewSoundsTest {
    /**
     * Used as the device address, and also as the value the preference and the dialog status line
     * are expected to show once connected.
     */
    private static final String TAG_MAC = "C0:11:22:33:44:55";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this adapter controls whether Bluetooth counts as on and which BLE scan
     * results the scanner returns.
     */
    private final BluetoothAdapter adapter = ((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private ActivityController<ViewSounds> screen;
    private ServiceController<BT> bt;

    @Before
    public void setUp() {
        // These are static fields that outlive a single test, so each is set to a known value
        // before the screen reads them.
        Application.G_TAG_ENABLE = "false";
        Application.G_TAG_MACADDRESS = "";
        Application.G_VIBRATE = "false";
        Application.G_WIFI_CONNECTED = true;
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // setup() runs the activity through create, start and resume, so the switches already
        // reflect the static values above.
        screen = Robolectric.buildActivity(ViewSounds.class).setup();
    }

    @After
    public void tearDown() {
        screen.destroy();
        // bt stays null in any test that never turns the tag on.
        if (bt != null) bt.destroy();
    }

    private void idle() {
        // Runs the main looper's queued tasks so posted callbacks, broadcasts and dialog updates
        // take effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        screen.get().findViewById(id).performClick();
        idle();
    }

    private String status() {
        // Reads the status line of whichever dialog opened last, which must be the tag selection
        // dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textConnectionStatus)).getText().toString();
    }

    /** Enabling the tag starts BT; the BT service runs as the started one would. */
    private void enableTag() {
        click(R.id.switchEnableTag);
        // Robolectric records a started service but does not run it, so the test takes the
        // recorded intent and builds the service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BT.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start ID 1, as the system would
        // for a first start.
        bt = Robolectric.buildService(BT.class, started).create().startCommand(0, 1);
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as "no connection"; the connected Wi-Fi info reads as
        // connected.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast is what makes registered receivers react; setting the network
        // info alone notifies nobody.
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void tagFoundIsChosenConnectedAndBeepsWhileWifiIsDown() {
        BluetoothDevice tag = adapter.getRemoteDevice(TAG_MAC);
        shadowOf(tag).setName("iTag");
        // The scan result is in place before the tag is enabled, so the first scan already finds
        // the device.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(tag, null, -60, 0));
        enableTag();
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(ctx).getString("prefTagEnable", ""));

        click(R.id.btnBleSelect);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewTags);
        assertEquals(1, list.getAdapter().getCount());
        // Exactly one tag is listed, carrying the name set on the shadow device.
        assertEquals("iTag", ((ObjBTDevice) list.getAdapter().getItem(0)).getName());

        // Choosing the list entry saves its address and makes the code open a GATT connection, the
        // first one recorded on the shadow device.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(TAG_MAC, PreferenceManager.getDefaultSharedPreferences(ctx).getString("prefTagMacAddress", ""));
        BluetoothGatt gatt = shadowOf(tag).getBluetoothGatts().get(0);

        // The tag answers: it offers the Immediate Alert service and accepts the connection.
        BluetoothGattService alert = new BluetoothGattService(UUID.fromString("00001802-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        alert.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service must be discoverable before the connection is notified, so service discovery
        // after the connect finds it.
        shadowOf(gatt).addDiscoverableService(alert);
        shadowOf(gatt).notifyConnection(TAG_MAC);
        idle();
        // Once connected, the dialog status shows the tag's address.
        assertEquals(TAG_MAC, status());

        network(false);
        // Losing the network writes byte 2 to the tag; getting it back writes byte 0.
        assertArrayEquals(new byte[]{2}, shadowOf(gatt).getLatestWrittenBytes());
        network(true);
        assertArrayEquals(new byte[]{0}, shadowOf(gatt).getLatestWrittenBytes());

        shadowOf(gatt).notifyDisconnection(TAG_MAC);
        idle();
        // After the disconnect the status falls back to scanning, text and trailing space
        // included.
        assertEquals("Scanning... ", status());

        // Disabling the tag stops the running service.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(ctx, BT.class);
        // The shadow activity manager is told BT is running, so the screen's check of running
        // services finds it to stop.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // The selection dialog is closed first so the switch click below reaches the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        click(R.id.switchEnableTag);
        // The stop is recorded as the next stopped service, and the preference turns back to
        // "false".
        assertEquals(BT.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("false", PreferenceManager.getDefaultSharedPreferences(ctx).getString("prefTagEnable", ""));
    }

    @Test
    public void bluetoothOrLocationOffAsksToEnableThem() {
        shadowOf(adapter).setEnabled(false);
        enableTag();
        click(R.id.btnBleSelect);
        // With Bluetooth off, the selection dialog shows the disabled message instead of scanning.
        assertEquals(ctx.getString(R.string.txt_bluetooth_disabled), status());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        click(R.id.btnBleSelect);
        // With Bluetooth on but location off, the location message comes next, so each check runs
        // on its own.
        assertEquals(ctx.getString(R.string.txt_gps_disabled), status());
    }

    @Test
    public void vibrateSurvivesARestartOfTheScreen() {
        click(R.id.switchVibrate);
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(ctx).getString("prefVibrate", ""));
        screen.destroy();
        screen = Robolectric.buildActivity(ViewSounds.class).setup();
        // The switch state comes back after a full destroy and rebuild only through the saved
        // preference.
        assertTrue(((Switch) screen.get().findViewById(R.id.switchVibrate)).isChecked());
    }

    private void changePassword(String old, String new1, String new2) throws InterruptedException {
        click(R.id.imgChangePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldpass)).setText(old);
        ((EditText) dialog.findViewById(R.id.newpass1)).setText(new1);
        ((EditText) dialog.findViewById(R.id.newpass2)).setText(new2);
        // Clearing toasts makes getLatestToast null until this save posts one, which the wait loop
        // below relies on.
        ShadowToast.reset();
        dialog.findViewById(R.id.dialogButtonSavePass).performClick();
        // Polls for up to 100 × 100 ms, about 10 seconds, idling the main looper each time so the
        // toast posted after the server reply can show.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // The dialog is closed whether or not a toast came, so the next call can open a fresh one.
        dialog.findViewById(R.id.dialogButtonCancelPass).performClick();
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndMatchingNewOnes() throws Exception {
        // The password change goes to this server through G_DOMAIN and uses G_USER_ID to pick the
        // user whose password changes.
        Server server = Server.start(0);
        Application.G_DOMAIN = "localhost:" + server.port;
        Application.G_USER_ID = "3";
        try {
            changePassword("Lina.55", "Lina-new", "Lina-other");
            // The mismatch is caught before the old password is checked, and the wrong old
            // password is caught before any change.
            assertEquals(ctx.getString(R.string.txt_settings_retypepassword), ShadowToast.getTextOfLatestToast());
            changePassword("wrong", "Lina-new", "Lina-new");
            assertEquals(ctx.getString(R.string.txt_settings_wrong_password), ShadowToast.getTextOfLatestToast());
            changePassword("Lina.55", "Lina-new", "Lina-new");
            assertEquals(ctx.getString(R.string.txt_settings_password_changed), ShadowToast.getTextOfLatestToast());
            assertEquals("Lina-new", server.store.user("3").optString("Password"));
            // A successful change updates both the server's user row and the stored preference.
            assertEquals("Lina-new", PreferenceManager.getDefaultSharedPreferences(ctx).getString("prefUserPassword", ""));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
