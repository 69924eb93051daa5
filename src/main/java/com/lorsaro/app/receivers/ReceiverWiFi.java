/*
 * Mirrors connectivity, as reported by Tools.isNetworkConnected, into the shared
 * Application.G_WIFI_CONNECTED flag. It posts a beep-stop command on connect and a beep-start
 * command on disconnect, and only on an actual change of state. On connect it also stores the
 * Wi-Fi connection info in G_SSID.
 */
package com.lorsaro.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lorsaro.app.Application;
import com.lorsaro.app.Tools;
import com.lorsaro.app.bt.BTActionEnum;
import com.lorsaro.app.bt.BTActionEvent;

public class ReceiverWiFi extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (Tools.isNetworkConnected(context) == true) {
				// This guard posts only on a change, so repeated connected broadcasts do not post
				// the stop command again.
				if (Application.G_WIFI_CONNECTED == false) {
					Application.G_WIFI_CONNECTED = true;
					Application.bus.post(new BTActionEvent(BTActionEnum.BT_CMD_DEVICE_BEEP_STOP, ""));
					final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						// G_SSID gets the whole WifiInfo text, not only the network name. With no
						// info, it keeps its previous value.
						Application.G_SSID = wifiInfo.toString();
					}
					Log.d(TAG, "Connected: " + Application.G_SSID);
				}
			} else {
				// Same change-only guard for the disconnected side, which starts the beep.
				if (Application.G_WIFI_CONNECTED == true) {
					Application.G_WIFI_CONNECTED = false;
					Application.bus.post(new BTActionEvent(BTActionEnum.BT_CMD_DEVICE_BEEP_START, ""));
					Log.d(TAG, "Disconnected: " + Application.G_SSID);
				}
			}
		} catch (Exception e) {
			// String.valueOf keeps a null exception message from failing the log call; it is
			// logged as "null".
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
	}

	private static String TAG = "WIFI";
}
