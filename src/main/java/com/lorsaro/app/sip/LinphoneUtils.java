/*
 * Static helpers for call handling around a Linphone Core: they scan the core's current call list
 * on each call, keeping no copy, and post work to the main thread through one shared Handler.
 */
package com.lorsaro.app.sip;

import android.os.Handler;
import android.os.Looper;

import org.linphone.core.Call;
import org.linphone.core.Core;

public class LinphoneUtils {

    /**
     * Created at class load on the main looper, so posted runnables run in post order on the UI
     * thread whatever thread calls dispatchOnUIThread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    //----------------------------------------------------------------------------------------------
    // dispatchOnUIThread
    //----------------------------------------------------------------------------------------------
    public static void dispatchOnUIThread(Runnable r) {
        mHandler.post(r);
    }

    //----------------------------------------------------------------------------------------------
    // getExistingResumableCall: the first call this side put on hold, or null
    //----------------------------------------------------------------------------------------------
    public static Call getExistingResumableCall(Core core) {
        for (Call call : core.getCalls()) {
            // Only State.Paused matches; the first such call in getCalls order is returned.
            if (call.getState() == Call.State.Paused) {
                return call;
            }
        }
        return null;
    }

    //----------------------------------------------------------------------------------------------
    // getCallByRemoteAddress: line 1 or 2 of the call with this remote address, 0 when none
    //----------------------------------------------------------------------------------------------
    public static int getCallByRemoteAddress(Core core, String remoteAddress) {
        if (core == null) {
            return 0;
        }
        Call[] calls = core.getCalls();
        for (int i = 0; i < calls.length; i++) {
            // Exact string match on the URI-only form, so the argument must carry no display name.
            if (calls[i].getRemoteAddress().asStringUriOnly().equals(remoteAddress)) {
                // The position is 1-based so that 0 can mean no match; a match at index 0 returns
                // 1.
                return i + 1;
            }
        }
        return 0;
    }

    //----------------------------------------------------------------------------------------------
    // getUsernameFromAddress: "sip:100@host" gives "100", null when there is no user part
    //----------------------------------------------------------------------------------------------
    public static String getUsernameFromAddress(String address) {
        // Removes only a leading sip: or sips: scheme; "sips:200@host" gives "200", while
        // "sip:host" gives null.
        String s = address.replaceFirst("^sips?:", "");
        return s.contains("@") ? s.substring(0, s.indexOf('@')) : null;
    }
}
