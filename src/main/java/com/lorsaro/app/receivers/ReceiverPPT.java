/*
 * Counts presses of a hardware key that arrive as broadcasts. One second after the first press, it
 * opens the main activity with an extra saying whether one press or more were seen. The press
 * count is static and shared by all instances, while the handler and context belong to the
 * instance that got the first press. onAlarm resets the count, so the next press starts a new
 * one-second window.
 */
package com.lorsaro.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lorsaro.app.ViewMain;

public class ReceiverPPT extends BroadcastReceiver {

	private Handler alarmHandler = null;
	private Context context = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		// A broadcast must have this action and also carry the key-code extra to be counted.
		if (ACTION_PPT.equals(action) && intent.hasExtra(EXTRA_PPT_KEY_CODE)) {
			int keyCode = intent.getIntExtra(EXTRA_PPT_KEY_CODE, 0);
			int keyReportType = intent.getIntExtra(EXTRA_PPT_KEY_REPORT_TYPE, 0);
			// Only key code 1015 with report type 1 counts. Other report types for the same key
			// are ignored.
			if (keyCode == KEYCODE_PTT && keyReportType == 1) {
				clicks++;
				// Only the first press of a window schedules the timer; later presses within that
				// second just raise the count.
				if (clicks == 1) {
					// The Handler binds to the looper of the thread running onReceive, so onAlarm
					// runs on that thread.
					alarmHandler = new Handler();
					alarmHandler.postDelayed(new Runnable() {
						public void run() {
							onAlarm();
						}
					}, 1000);
				} 
			}
		}
	}
	
	/**
	 * Called by the delayed runnable. It launches or reorders ViewMain with the press count and
	 * then closes the window.
	 */
	public void onAlarm() {
		if (context != null) {
			Intent openMain = new Intent(context, ViewMain.class);
			openMain.setAction(Intent.ACTION_MAIN);
			openMain.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK is needed because the context is a receiver's context, not an activity.
			openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			openMain.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Any count above one is reported as 2, so three presses within the second also give
			// 2.
			if (clicks == 1) {
				openMain.putExtra("param_button_ppt_clicks", 1);
			} else {
				openMain.putExtra("param_button_ppt_clicks", 2);
			}
			context.startActivity(openMain);
			clicks = 0;
			if (alarmHandler != null) {
				// Clears anything still pending on the handler so the window closes cleanly.
				alarmHandler.removeCallbacksAndMessages(null);
				alarmHandler = null;
			}
		}
	}
	
	/**
	 * Static, so presses that reach different receiver instances within a window add to the same
	 * count.
	 */
	private static int clicks = 0;
	public static final int KEYCODE_PTT = 1015;
	public static final String EXTRA_PPT_KEY_CODE = "com.samsung.android.knox.intent.extra.KEY_CODE";
	public static final String EXTRA_PPT_KEY_REPORT_TYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE";
	public static final String ACTION_PPT = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";
}
