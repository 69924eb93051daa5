/*
 * Sends a low-battery alarm with code "38", carrying URL-encoded device info, at most once until
 * the battery is reported okay or charging again. Either of those re-arms the alarm. Every intent
 * this receiver gets also updates the level and scale fields from its extras.
 */
package com.lorsaro.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.lorsaro.app.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReceiverBattery extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is compared ignoring case, and the low and okay checks are independent of
		// each other.
		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_LOW)) {
			// Repeated low broadcasts reaching this instance send nothing more until isAlarmSent
			// is cleared below.
			if (isAlarmSent == false) {
				Log.e("Battery detected", "ACTION_BATTERY_LOW");
				String deviceInfo = Tools.getDeviceInfo(context);
				String Note = "";
				// If encoding fails, Note stays empty and the alarm is still sent.
				try {
					Note = URLEncoder.encode(deviceInfo, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				Tools.sendAlarmWithNote("38", Note);
				isAlarmSent = true;
			}
		}

		if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY)) {
			Log.e("Battery detected", " ACTION_BATTERY_OKAY");
			isAlarmSent = false;
		}
		
		// getIntExtra gives -1 when the extra is absent, so an intent without a level sets level
		// back to -1.
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		Log.w("eClient", "BATTERY CHANGE, LEVEL = " + Integer.toString(level));
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// A full battery counts as charging here, and either state re-arms the low alarm.
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		Log.w("eClient", "Battery is charging = " + Boolean.toString(isCharging));
		if (isCharging) {
			isAlarmSent = false;
		}
	}
	
	/**
	 * These hold the values from the most recent intent, or -1 before any intent arrives or when
	 * the extra was missing.
	 */
	int scale = -1;
	int level = -1;

	private boolean isAlarmSent = false;
}
