// Plain stand-in of the linphone SDK for this project: its log calls go to android.util.Log.
package org.linphone.mediastream;

public final class Log {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }
}
