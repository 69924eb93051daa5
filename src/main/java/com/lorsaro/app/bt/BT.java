/*
 * A started Bluetooth LE service with no binding that talks to the rest of the app only through
 * Application.bus. onAction receives scan, connect and beep commands, and post() sends back found
 * devices, connection changes and requests to turn on Bluetooth or location. It holds at most one
 * GATT connection, opened at creation to the saved tag and replaced by each connect command. A
 * beep writes a one-byte level to the tag's alert characteristic, which exists only after service
 * discovery on that connection.
 */
package com.lorsaro.app.bt;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lorsaro.app.Application;
import com.squareup.otto.Subscribe;

import java.util.UUID;

/**
 * BLE key tag service: scans on request and reports each device found, keeps a connection to the chosen tag
 * (Application.G_TAG_MACADDRESS) and makes it beep through the Immediate Alert service. The events it posts
 * on Application.bus are posted on the main thread.
 */
public class BT extends Service {
    private static final UUID IMMEDIATE_ALERT = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    /**
     * Single-byte levels written to the tag: 0 silences it, 2 sounds it.
     */
    private static final byte ALERT_NONE = 0, ALERT_HIGH = 2;
    private static final String TAG = "BT";

    /**
     * Scan and GATT callbacks do not run on the main thread, so events are handed to the main
     * looper before reaching the bus.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter = null;
    private BluetoothGatt gatt = null;
    /**
     * Guards against starting a second scan or stopping one that is not running.
     */
    private boolean scanning = false;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            // Called for each advertisement seen, so one device can be reported many times; a
            // missing name is sent as "".
            post(new BTActionEvent(BTActionEnum.BT_CMD_DEVICE_FOUND, device.getAddress(), name != null ? name : ""));
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                post(new BTActionEvent(BTActionEnum.BT_CMD_DEVICE_STATUS_CONNECTED, g.getDevice().getAddress()));
                // Until discovery finishes, getService finds nothing and beep commands do nothing.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                post(new BTActionEvent(BTActionEnum.BT_CMD_DEVICE_STATUS_DISCONNECTED, g.getDevice().getAddress()));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        Application.bus.register(this);
        // Reconnects to the saved tag each time the service is created.
        if (!TextUtils.isEmpty(Application.G_TAG_MACADDRESS)) connect(Application.G_TAG_MACADDRESS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service after killing it, and onCreate reconnects.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Application.bus.unregister(this);
        stopScan();
        if (gatt != null) gatt.close();
        gatt = null;
        super.onDestroy();
    }

    @Subscribe
    public void onAction(BTActionEvent event) {
        switch (event.get_type()) {
            case BT_CMD_SCAN_START: startScan(); break;
            case BT_CMD_SCAN_STOP: stopScan(); break;
            case BT_CMD_DEVICE_CONNECT: connect(event.get_data()); break;
            case BT_CMD_DEVICE_BEEP_START: alert(ALERT_HIGH); break;
            case BT_CMD_DEVICE_BEEP_STOP: alert(ALERT_NONE); break;
            default: break;
        }
    }

    private void post(final BTActionEvent event) {
        mainHandler.post(new Runnable() {
            public void run() { Application.bus.post(event); }
        });
    }

    private boolean bluetoothOn() {
        if ((adapter != null) && adapter.isEnabled()) return true;
        // Asks the UI to turn Bluetooth on, and the caller aborts.
        post(new BTActionEvent(BTActionEnum.BT_CMD_ENABLE_BLUETOOTH_ADAPTER, ""));
        return false;
    }

    private boolean locationOn() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // API 28 and later have a single location switch; older versions accept either the GPS or
        // the network provider.
        boolean on = (Build.VERSION.SDK_INT >= 28) ? lm.isLocationEnabled()
                : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!on) post(new BTActionEvent(BTActionEnum.BT_CMD_ENABLE_GPS_LOCATION, ""));
        return on;
    }

    private void startScan() {
        if (scanning || !bluetoothOn() || !locationOn()) return;
        try {
            adapter.getBluetoothLeScanner().startScan(scanCallback);
            // Set only after a successful start; a missing permission is logged and leaves
            // scanning false.
            scanning = true;
        } catch (SecurityException e) {
            Log.e(TAG, "scan: " + e.getMessage());
        }
    }

    private void stopScan() {
        if (!scanning) return;
        // Cleared first, so the flag resets even when the adapter is off or the stop call fails.
        scanning = false;
        try {
            if (adapter.isEnabled()) adapter.getBluetoothLeScanner().stopScan(scanCallback);
        } catch (SecurityException e) {
            Log.e(TAG, "stop scan: " + e.getMessage());
        }
    }

    private void connect(String macAddress) {
        // An invalid address or Bluetooth being off leaves the current connection as it is.
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress) || !bluetoothOn()) return;
        try {
            if (gatt != null) gatt.close();
            // The old connection is closed first so only one stays open; autoConnect true lets the
            // link come back when the tag returns in range.
            gatt = adapter.getRemoteDevice(macAddress).connectGatt(this, true, gattCallback);
        } catch (SecurityException e) {
            Log.e(TAG, "connect: " + e.getMessage());
        }
    }

    private void alert(byte level) {
        BluetoothGattService service = (gatt != null) ? gatt.getService(IMMEDIATE_ALERT) : null;
        BluetoothGattCharacteristic alertLevel = (service != null) ? service.getCharacteristic(ALERT_LEVEL) : null;
        // No connection, no discovered service or no characteristic means the beep is skipped
        // silently.
        if (alertLevel == null) return;
        try {
            alertLevel.setValue(new byte[]{level});
            // Written without waiting for a response from the tag.
            alertLevel.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            gatt.writeCharacteristic(alertLevel);
        } catch (SecurityException e) {
            Log.e(TAG, "alert: " + e.getMessage());
        }
    }
}
