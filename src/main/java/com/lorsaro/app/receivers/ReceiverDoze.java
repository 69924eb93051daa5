/*
 * On each broadcast it receives, checks whether the device is currently in idle (doze) mode. When
 * the device is found out of it, sends alarm "37" with URL-encoded device info, once per doze
 * cycle.
 */
package com.lorsaro.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.lorsaro.app.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReceiverDoze extends BroadcastReceiver {

	public static final String TAG = "ReceiverDoze";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The decision uses the live PowerManager state, not anything in the intent.
		if (pm.isDeviceIdleMode()) {
			Log.e(TAG, "The device is now in doze mode.");
			// Cleared on each doze, so the next wake-up sends the alarm again.
			isAlarmSent = false;
		} else {
			Log.e(TAG, "The device just woke up from doze mode.");
			// The flag is set before the send, so a second broadcast arriving while awake sends
			// nothing more.
			if (isAlarmSent == false) {
				isAlarmSent = true;
				String deviceInfo = Tools.getDeviceInfo(context);
				// If encoding fails, the note stays empty and the alarm still goes out.
				String Note = "";
				try {
					Note = URLEncoder.encode(deviceInfo, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				Tools.sendAlarmWithNote("37", Note);
			}
		}
	}

	/**
	 * Starts false, so the first awake broadcast this instance sees sends the alarm even with no
	 * doze before it.
	 */
	private boolean isAlarmSent = false;
}
