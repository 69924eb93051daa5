/*
 * Gathers static helpers used across the app: theme and dialog sizing, shared preferences, date
 * arithmetic and formatting, screen wake-up and keyguard handling, device and network checks, and
 * HTTP calls through OkHttp. Two pieces of static state tie calls together. okHttpClient is built
 * by the first HTTPRequest call with that call's credentials and reused by every later one.
 * wakeLock is created by WakeUpActive and dropped by WakeUpRelease. getDateFormatted both reads
 * and moves the order date held in Application, so repeated calls with an offset step through the
 * days.
 */
package com.lorsaro.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.basic.BasicAuthenticator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressLint("SimpleDateFormat")
public class Tools {
    private static String TAG = "Tools";

    //Theme
    public static int getThemeColor(Context context, int attr){
        // With resolveRefs true, a reference to another resource is followed, so data holds the
        // final value, for a color attribute its packed ARGB int. The boolean result of
        // resolveAttribute is not checked.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr,typedValue,true);
        return typedValue.data;
    }

    /**
     * Logs at verbose level the action, the component and every extra as "key [name]: value", or
     * "no extras" when the intent carries no bundle.
     */
    private void debugIntent(Intent intent, String tag) {
        Log.v(tag, "action: " + intent.getAction());
        Log.v(tag, "component: " + intent.getComponent());

        Bundle extras = intent.getExtras();

        if (extras != null) {
            for (String key: extras.keySet()) {
                Log.v(tag, "key [" + key + "]: " + extras.get(key));
            }
        }
        else {
            Log.v(tag, "no extras");
        }
    }

    /**
     * When no launcher activity is found for this package, the method returns without sending
     * anything. Otherwise the broadcast names the count, this package and that activity's class so
     * a receiver can tell which icon to badge.
     */
    public static void setBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    public static void clearCookies(Context context)
    {
        // Created first because older platform versions require a CookieSyncManager before
        // CookieManager.getInstance can be used.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Each character is drawn independently from 36 symbols (ten digits and 26 lowercase letters).
     * A length of 0 yields an empty string, and a negative length makes the StringBuilder
     * constructor throw.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        String characters = "0123456789qwertyuiopasdfghjklzxcvbnm";
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(characters.charAt(random.nextInt(characters.length())));
        }

        return result.toString();
    }

    /**
     * Lists every MAIN/LAUNCHER activity on the device and returns the first whose package matches
     * ours, ignoring case. It returns null when there is none, which setBadge treats as "do
     * nothing".
     */
    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }

        return null;
    }

    /**
     * Returns text shaped "<long weekday>, <day> <short month> <year>" in the default locale,
     * built from the shared order date. A non-zero dayOffset also moves that shared date, so
     * calling with 1 twice lands two days ahead.
     */
    public static String getDateFormatted(int dayOffset) {
        String dateayear = null;

        Calendar cal = Calendar.getInstance();
        // The month is zero-based as Calendar expects, matching what is written back below. The
        // current time of day is kept but never used.
        cal.set(Application.order_year,Application.order_month,Application.order_day);

        String daysname;
        if (dayOffset!=0){
	        cal.add(Calendar.DATE, dayOffset);
	        // Written back so the next call starts from the new day. Calendar has already rolled
	        // month and year, so day 31 of a 31-day month plus 1 becomes day 1 of the next month.
	        Application.order_year = cal.get(Calendar.YEAR);
	        Application.order_month = cal.get(Calendar.MONTH);
	        Application.order_day = cal.get(Calendar.DAY_OF_MONTH);
        }
        
        String mont = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        daysname = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        
        dateayear = daysname+", "+Integer.toString(Application.order_day)+ 
        		" " + mont+ 
        		" " + Integer.toString(Application.order_year);
        return dateayear;
    }

    /**
     * ACQUIRE_CAUSES_WAKEUP with a screen-bright lock turns the screen on. The keyguard is
     * disabled only if the screen was off, and the lock is released right away rather than held.
     * Any exception is printed and swallowed.
     */
    @SuppressLint("InvalidWakeLockTag")
    public static void UnlockPhone(Context context) {
        try {
            PowerManager pw = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pw.isScreenOn();
            PowerManager.WakeLock pWakeLock = pw.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "lorsaro:unlockphone");

            pWakeLock.acquire();
            if (!isScreenOn){
                KeyguardManager km = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock kl = km
                        .newKeyguardLock("TAG");
                kl.disableKeyguard();
            }
            pWakeLock.release();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one comma-separated line of device, OS, app, session and Wi-Fi details. If the
     * package lookup fails, the exception comes before any text is assigned, so an empty string is
     * returned.
     */
    public static String getDeviceInfo(Context context) {
        String result = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            result = "Device ID: " + Build.SERIAL + ", ";
            result = result + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", ";
            result = result + "Android Version: " + Build.VERSION.RELEASE + ", ";
            result = result + "App Version: " + pInfo.versionName + ", ";
            result = result +"Session ID: "+ Application.G_SESSIONID+", ";

            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                // Stored into the shared Application.G_SSID as a side effect. When no connection
                // info is available, the previous value is reported instead.
                Application.G_SSID = wifiInfo.toString();
            }
            result = result + "WiFi "+ Application.G_SSID;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Shared between WakeUpActive and WakeUpRelease. WakeUpActive creates the lock only when none is
     * stored, so WakeUpRelease releases the one that was acquired.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Wake locks are reference-counted by default, so acquiring only when not held keeps a single
     * count that one release in WakeUpRelease frees. The keyguard lock obtained here is not kept,
     * so WakeUpRelease does not re-enable the keyguard.
     */
    @SuppressLint("InvalidWakeLockTag")
    public static void WakeUpActive(Context context){
        PowerManager pw = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pw.isScreenOn();
        if (wakeLock == null) wakeLock = pw.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "lorsaro:wakupphone");

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (!isScreenOn){
            KeyguardManager km = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km
                .newKeyguardLock("TAG");
            kl.disableKeyguard();
        }
    }

    public static void WakeUpRelease(){
        // The lock is released only if held, since releasing an unheld reference-counted lock
        // throws. It is then cleared so the next WakeUpActive creates a new one.
        if (wakeLock!= null) {
            if(wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }


    /**
     * Integer Julian Day Number for a Gregorian date with month 1 to 12, not Calendar's zero-based
     * month. For January or February, a is 1, so the count runs from March of the previous year
     * and the leap day falls at the end. January, for instance, gives m = 1 + 12 - 3 = 10. All
     * divisions truncate on purpose.
     */
    public static int julianDay(int year, int month, int day)
    {
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        int jd = day + (153 * m + 2) / 5 + 365 * y + (y / 4) - (y / 100) + (y / 400) - 32045;
        return jd;
    }

    /**
     * With convert true, a leading "00" becomes "+", for example "0012" to "+12". With convert
     * false, a leading "+" becomes "00". The length checks leave bare "00" or "+" untouched, and a
     * null number throws NullPointerException.
     */
    public static String  PhoneNumberPlus(String sPhoneNumber,boolean convert){
        String phone_number = sPhoneNumber;
        if (convert) {
            // Convert Number to International Format
            if (phone_number.length() > 2) {
                if (phone_number.substring(0,2).equals("00")) {
                    phone_number = "+" + phone_number.substring(2);
                }
            }
        }else{
            // Convert Number to Internal Format
            if (phone_number.length() > 1) {
                if (phone_number.substring(0,1).equals("+")) {
                    phone_number = "00" + phone_number.substring(1);
                }
            }
        }
        return phone_number;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // All three must hold, so a missing active network returns false instead of throwing.
        return activeNetwork != null &&
                activeNetwork.isConnected() && activeNetwork.isAvailable();
    }


    /**
     * Shared by all HTTPRequest overloads once created. Later calls with different credentials
     * still use the client from the first call until this field is set back to null.
     */
    public static OkHttpClient okHttpClient;
    /**
     * Timeouts are 5 s to connect and write and 10 s to read. A plain client is returned only when
     * both username and password are null. Otherwise the dispatcher answers a server challenge
     * with digest or basic auth according to its scheme. The same authCache map goes to the
     * decorator and the interceptor, so an authenticator that answered once can be reused on later
     * requests to that host.
     */
    public static OkHttpClient createHttpClient(final String username, final String password) {
        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS);

        // Only add credentials if a username or
        // a password was specified
        if(username == null && password == null) {
            return okbuilder.build();
        }
        final ConcurrentHashMap<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        BasicAuthenticator basicAuthenticator = new BasicAuthenticator(new Credentials(username, password));
        DigestAuthenticator digestAuthenticator = new DigestAuthenticator(new Credentials(username, password));
        CachingAuthenticator cachingAuthenticator = new DispatchingAuthenticator.Builder()
            .with("digest", digestAuthenticator)
            .with("basic", basicAuthenticator)
            .build();

        okbuilder.authenticator(new CachingAuthenticatorDecorator(cachingAuthenticator, authCache))
            .addInterceptor(new AuthenticationCacheInterceptor(authCache));

        return okbuilder.build();
    }

    /**
     * Runs on a new thread and posts one multipart form part, named by fileid and filename, with
     * data sent as image/jpeg. No result reaches the caller. The body is read only on a successful
     * status, and errors are only logged.
     */
    public static void HTTPMultipartRequest(final String url,final String fileid,final String filename, final byte[] data,final String deletefile) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A client of its own, so the shared okHttpClient of HTTPRequest is left alone.
                OkHttpClient okHttpClient = new OkHttpClient();
                try {
                    try {
                        MultipartBody.Builder formData = new MultipartBody.Builder();
                        formData.setType(MultipartBody.FORM);

                        final RequestBody requestFile =RequestBody.create(MediaType.parse("image/jpeg"), data);
                        formData.addFormDataPart(fileid, filename, requestFile);

                        RequestBody requestBody = formData.build();
                        Request request = new Request.Builder()
                                .header("Key", "Value")
                                .url(url)
                                .post(requestBody)
                                .build();

                        Response response = okHttpClient.newCall(request).execute();

                        response.networkResponse().code();
                        if (response.isSuccessful()) {
                            response.body().string();
                        }
                        response.close();
                        // Runs after any completed response, including an error status. It is
                        // skipped if the request threw, because that jumps straight to the catch
                        // below.
                        if (deletefile!=null && deletefile.length()>0) {
                            try {
                                File file = new File(deletefile);
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ee) {
                        Log.e("Exception", ee.getMessage());
                    }


                } finally {
                    if ( okHttpClient != null ) {
                        okHttpClient= null;
                    }
                    System.gc();
                }
            }

        });
        thread.start();

    }


    /**
     * The empty username in these overloads makes HTTPRequest build a client without credentials
     * when none exists yet.
     */
    public static void HTTPRequest(String url) {
        HTTPRequest(url, "", "", null);
    }
    public static void HTTPRequest(String url, String username, String password) {
        HTTPRequest(url, username, password, null);
    }
    public static void HTTPRequest(String url, OnWebGetRequestListener answer) {
        HTTPRequest(url, "", "", answer);
    }
    /**
     * Sends a GET asynchronously. The listener gets the real code and body on success, 500 with
     * the message for a non-2xx status or a body read error (a 404 arrives as 500), and 501 for
     * network failures. The listener is optional.
     */
    public static void HTTPRequest(String url, final String username, final String password, final OnWebGetRequestListener answer) {
        // Only create the okHttpClient if it is empty
        if (okHttpClient == null) {
            // Credentials are used only when both are non-null and the username is non-empty; an
            // empty password is allowed.
            if (username!= null && password != null && username.length() > 0) {
                // Create the client with login credentials
                okHttpClient = createHttpClient(username, password);
            } else {
                // Create the client with no credentials
                okHttpClient = createHttpClient(null, null);
            }
        }
        // Built outside the try, so a malformed URL throws IllegalArgumentException to the caller
        // instead of reaching the listener.
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if(answer!=null) {
                        answer.onResponse(501,e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Try-with-resources closes the body on every path, including the thrown
                    // "Unexpected code" case.
                    try (ResponseBody responseBody = response.body()) {
                        if (!response.isSuccessful())
                            throw new IOException("Unexpected code " + response);
                        if(answer!=null) {
                            answer.onResponse(response.code(),responseBody.string());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "WebGetRequest IOException: "+e.getMessage());
                        if(answer!=null) {
                            answer.onResponse(500,e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "WebGetRequest Exception: "+e.getMessage());
            if(answer!=null) {
                answer.onResponse(500,e.getMessage());
            }
        }
    }

    /**
     * status is the HTTP code on success, or 500 or 501 as set in HTTPRequest, and body is the
     * response text or an error message.
     */
    public interface OnWebGetRequestListener {
        void onResponse(int status,String body);
    }


    public static void sendAlarmWithNote(String serviceTypeID, String note) {
        // UserName and Note are percent-encoded, but serviceTypeID is inserted as given, so it
        // must already be URL-safe.
        String url = "https://" + Application.G_DOMAIN + "/SignalRClient.asmx/ServiceTypeAlarmNoteSet?ServiceTypeID=" + serviceTypeID + "&UserName=" + Uri.encode(Application.G_USER_NAME) + "&Note=" + Uri.encode(note);
        // The authorization key is appended after logging so it stays out of the log
        Log.i(TAG, "sendAlarmWithNote URL:"+url);
        url = url + "&AuthorizationKey="+Application.G_USER_UID;
        // Goes through the shared okHttpClient, and the outcome is only logged.
        HTTPRequest(url, new OnWebGetRequestListener() {
            @Override
            public void onResponse(int status,String body){
                Log.i(TAG, "sendAlarmWithNote Result:"+status+", body:"+body);
            }
        });
    }

    // -----------------------------------------------------------------------------
    // ---------------------------------------------------------------------------
    // check GPS
    // -----------------------------------------------------------------------------
    // ---------------------------------------------------------------------------
    public static boolean isLocationEnabled(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    // -----------------------------------------------------------------------------
    // ---------------------------------------------------------------------------
    // Preferences
    // -----------------------------------------------------------------------------
    // ---------------------------------------------------------------------------

    public static String getSettingsData(Context ctx,String pref, String default_string) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getString(pref, default_string);
    }

    public static boolean getSettingsBool(Context ctx,String pref, boolean active) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(pref, active);
    }

    public static void saveSettingsData(Context ctx, String pref_name,String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // commit writes synchronously and blocks until the value is stored; its boolean result is
        // ignored.
        prefs.edit().putString(pref_name, value).commit();
    }

    public static void saveSettingsBool(Context ctx, String pref_name,boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.edit().putBoolean(pref_name, value).commit();
    }


    /**
     * The expected format uses a space between date and time, not "T". Text after the seconds is
     * ignored because parse reads from the start. The value is read in the default time zone, and
     * null is returned when it can't be parsed.
     */
    public static Calendar getCalendarFromISO(String isoDateTime) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            calendar.setTime(parser.parse(isoDateTime));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Date addDays(Date date, int days)
    {
        // A new Date is returned and the argument is left as is; Calendar rolls months and years
        // as needed.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * sizeX and sizeY are fractions of the display size, truncated to int. For example 0.9 on a
     * 1080-pixel-wide display gives 972.
     */
    public static void resizeFragmentDialog(Activity activity, Dialog dialog, float sizeX, float sizeY) {
        WindowManager wm = activity.getWindowManager();
        Point size = new Point();
        Display display = wm.getDefaultDisplay();

        display.getSize(size);
        int width = size.x;
        int height = size.y;
        dialog.getWindow().setLayout((int) (width * sizeX), (int) (height * sizeY));
    }

    public static void resizeDialog(Activity activity, Dialog dialog, boolean fullheight) {
        resizeDialog(activity, dialog, fullheight, 0);
    }

    /**
     * Does nothing when activity or dialog is null or the width reads 0. Width becomes display
     * width minus 20. Only with fullheight does height become display height minus 20 minus
     * padding, so a 1080x1920 display with padding 100 gives 1060x1800. Otherwise the dialog's
     * current height is kept.
     */
    public static void resizeDialog(Activity activity, Dialog dialog, boolean fullheight, int padding) {
        if (activity != null && dialog != null) {
            Point size = new Point();
            Display display = activity.getWindowManager().getDefaultDisplay();

            display.getSize(size);
            int width = size.x;
            int height = size.y;
            if (width > 0) {
                LayoutParams wmlp = new LayoutParams();
                final DisplayMetrics metrics = new DisplayMetrics();

                wmlp.copyFrom(dialog.getWindow().getAttributes());

                width -= 20;
                if (fullheight) {
                    height -= 20;
                    wmlp.height = height - padding;
                }
                wmlp.width = width;

                dialog.getWindow().setAttributes(wmlp);
            }
        }
    }

    public static boolean isTodayISO(String isoData) {
        // "M-d" accepts days and months with or without leading zeros. Today is turned into its
        // "yyyy-mm-dd" text and parsed with the same pattern, so both sides are midnight in the
        // default time zone and equality means the same day. Unparseable input returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        try {
            java.sql.Date dateNow = new java.sql.Date(System.currentTimeMillis());
            Date bookingDate = sdf.parse(isoData);
            return bookingDate.compareTo(sdf.parse(dateNow.toString())) == 0;

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return false;
    }


    /**
     * Two lowercase hex digits per byte, high nibble first. The mask after >>> handles negative
     * bytes, so -1 gives "ff", and {0x04, 0xA1} gives "04a1". Null or empty input returns null,
     * and each pair is also printed to standard output.
     */
    public static String getTagIdAddress(byte[] id) {
        StringBuilder sb = new StringBuilder();
        if (id == null || id.length <= 0) {
            return null;
        }

        for (int i = 0; i < id.length; i++) {
            char[] buffer = new  char[2];

            buffer[0] = Character.forDigit((id[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(id[i] & 0x0F, 16);
            System.out.println(buffer);
            sb.append(buffer);
        }

        return sb.toString();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for no limit. The match is by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the gservices content provider for "android_id" and expects the value as a decimal long
     * in column 1, returned as hex, for example "255" becomes "ff". The platform ANDROID_ID is
     * used instead when the provider gives no cursor, no row or a null value.
     */
    public static String getGSFID(Context context) {
        String id = null;
        final String GSF_ID_URI = "content://com.google.android.gsf.gservices";
        final String ID_KEY = "android_id";

        Uri URI = Uri.parse(GSF_ID_URI);
        final String[] parameters = {ID_KEY};
        Cursor cursor = context.getContentResolver().query(URI, null, null, parameters, null);
        if (cursor != null) {
            try {
                // The column count check keeps getString(1) from reading past a cursor with fewer
                // columns.
                if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                    String _id = cursor.getString(1);
                    if (_id != null) {
                        id = Long.toHexString(Long.parseLong(_id));
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading or parsing throws.
                cursor.close();
            }

        }

        if (id == null) {
            // Fall back to the Android ID
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return id;
    }
}
