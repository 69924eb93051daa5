/*
 * Holds process-wide state as public static fields: user and session data, server addresses, SIP
 * settings, feature flags and in-memory lists of alarms, orders, users, connections, services and
 * buildings. The static helpers search those lists in order, return the first match, and fall back
 * to null, 0 or an input value when nothing matches or an exception is caught. onCreate registers
 * the notification channels when the process starts. alarmRemoveFromList uses the activity stored
 * by setCurrentActivity to refresh the badge through Tools.setBadge. DialogConnecting manages one
 * shared progress dialog, and ResponseMsg reports results as broadcasts.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.lorsaro.app.fms.FMSClient;
import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.Core;

public class Application extends android.app.Application {

    public static boolean G_VERSION_FAMILY = false;
    public static String  G_VERSION_LITE = "0";
    public static int      G_AREA = 0;

    public static Core G_LINPHONECORE = null;

    /**
     * Otto event bus shared across the app; ThreadEnforcer.ANY lets code register and post from
     * any thread, so a subscriber runs on whichever thread posted the event.
     */
    public static final Bus bus = new Bus(ThreadEnforcer.ANY);

    public static String G_LANG = "en";

    public static String G_WEBRTC_IP = "";

    public static String G_USER_ID = "";
    public static String G_USER_NAME = "";
    public static String G_USER_PASSWORD = "";
    public static String G_USER_FULL_NAME = "";
    public static String G_USER_BUILDINGID = "";
    public static String G_USER_BUILDINGPATH = "";
    public static String G_USER_UID = "";
    public static String G_USER_ROLES = "";
    public static String G_USER_EXTPHONENUMBER = "";
    public static String G_USER_CM2000 = "";

    public static String G_SESSIONID = "";
    public static String G_DOMAIN = "";
    public static String G_IPCAM_BLUR = "";

    public static String G_TAG_ENABLE = "";
    public static String G_TAG_MACADDRESS = "";
    public static String G_CONTACTS_BUILDING_LIST = "nav_contact_personal";

    public static String G_SIP_PHONE = "";
    public static String G_SIP_IP = "";
    public static String G_SIP_USER = "";
    public static String G_SIP_PASSWORD = "";
    /**
     * Like G_KEEP_CPU_ON, G_VIBRATE and G_NFCTAG_ENABLE, this flag is stored as the text "true" or
     * "false" instead of a boolean, so it is set and tested as a string.
     */
    public static String G_SIP_RANDOM_UDP_PORT = "false";
    public static boolean G_SIP_CONNECTED = false;
    public static boolean G_TABS_LOADED = false;



    public static boolean G_WIFI_CONNECTED = true;

    public static String  G_IVR_NUMBER = "";
    public static String  G_KEEP_CPU_ON  = "true";
    public static String  G_VIBRATE  = "false";

    public static String  G_SIGNALR_IP = "";
    public static String  G_SIGNALR_HUB = "";

    public static String  G_NFCTAG_ENABLE = "true";

    public static String  G_FMS_IP = "";

    public static boolean G_HIDE_COMPLETED_TASKS = false;
    public static boolean G_HIDE_ACCEPTED_TASKS  = false;

    public static String  G_SSID = "";

    public static String  G_WORK_WITH_PARAMS = "0";
    public static boolean  G_ORDERS_BUILDING_LIST = false;
    public static boolean  G_RESEND_REQUESTS_ON_CONNECT = false;

    // Domotica type
    public static String  G_DOMOTICA_TYPE = "zwave";



    public static int  order_day = 0;
    public static int  order_month = 0;
    public static int  order_year = 0;

    /**
     * Shared in-memory caches scanned by the lookup helpers below; they are plain ArrayLists
     * reached through static fields, and every lookup walks them in order and returns the first
     * matching entry.
     */
    public static List<ObjAlarms> alarmsList = new ArrayList<ObjAlarms>();
    public static List<ObjOrders> orderList = new ArrayList<ObjOrders>();
    public static List<ObjOrders> calendarList = new ArrayList<ObjOrders>();
    public static List<ObjUsers> usersList = new ArrayList<ObjUsers>();
    public static List<ObjConnection> connectionList = new ArrayList<ObjConnection>();
    public static List<ObjServices> servicesList = new ArrayList<ObjServices>();
    public static List<ObjBuildings> buildingsList = new ArrayList<ObjBuildings>();

    public static HashMap<String, String> contactgroupList = new HashMap<String, String>();

    public static FMSClient  G_FMSCLIENT = null;

    /**
     * Channel IDs used when creating the channels and when posting notifications; Android keeps a
     * created channel with its user settings, so a changed ID here makes a separate channel rather
     * than altering the old one.
     */
    public static String CHANNEL_NOTE_ID = "channel_notification_id";
    public static String CHANNEL_ALARM_ID = "channel_alarm_id";
    public static String CHANNEL_INSISTENT_ID = "channel_insistent_id";
    public static String CHANNEL_SERVICE_ID = "channel_service_id";

    /**
     * Set through setCurrentActivity; alarmRemoveFromList refreshes the badge only while this is
     * non-null.
     */
    private static Activity mCurrentActivity = null;
    /**
     * The single progress dialog managed by DialogConnecting; while it is non-null, further show
     * requests create nothing.
     */
    public static ProgressDialog viewProgressDialog = null;


    public static Activity getCurrentActivity(){
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Activity mCurrentActivity) {
        Application.mCurrentActivity = mCurrentActivity;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Run at process start so the channels exist on Android O and later before any
        // notification is posted to them.
        createNotificationChannels(this);
    }

    /**
     * Registers four channels: default-importance general and alarm channels, a high-importance
     * insistent channel and a low-importance service channel, with the alarm and insistent ones
     * bypassing Do Not Disturb. Below API 26 nothing happens, since channels do not exist there.
     * Calling it again with the same IDs does not reset settings the user has changed.
     */
    public static void createNotificationChannels(Context _c){
        // Only create notification channels if API is O or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) _c.getSystemService(NOTIFICATION_SERVICE);
            // Create channel for notification
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_NOTE_ID,
                                                                              _c.getResources().getString(R.string.e_expert_notification_channel),
                                                                              NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setShowBadge(true);
            manager.createNotificationChannel(notificationChannel);

            // Create channel for alarm
            NotificationChannel alarmChannel = new NotificationChannel(CHANNEL_ALARM_ID,
                                                                       _c.getResources().getString(R.string.e_expert_alarm_channel),
                                                                       NotificationManager.IMPORTANCE_DEFAULT);

            alarmChannel.setShowBadge(true);
            alarmChannel.setBypassDnd(true);
            manager.createNotificationChannel(alarmChannel);

            // Create insistent channel
            NotificationChannel insistentChannel = new NotificationChannel(CHANNEL_INSISTENT_ID,
                                                                           _c.getResources().getString(R.string.e_expert_insistent_channel),
                                                                           NotificationManager.IMPORTANCE_HIGH);
            // IMPORTANCE_HIGH lets notifications on this channel make sound and show as heads-up,
            // unlike the two channels above.
            insistentChannel.setShowBadge(true);
            insistentChannel.setBypassDnd(true); //bypass the do not disturb mode
            manager.createNotificationChannel(insistentChannel);

            //create channel for service
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_SERVICE_ID, _c.getResources().getString(R.string.e_expert_service_notification_channel),NotificationManager.IMPORTANCE_LOW);
            // Together with IMPORTANCE_LOW, these settings leave a notification on this channel
            // visible in the shade but silent, unlit, without vibration and without a badge.
            serviceChannel.setShowBadge(false);
            serviceChannel.setSound(null,null);
            serviceChannel.enableLights(false);
            serviceChannel.enableVibration(false);
            manager.createNotificationChannel(serviceChannel);
        }
    }



    /**
     * Plain substring test on the role text: with G_USER_ROLES "admin,tech", both hasRole("tech")
     * and hasRole("adm") return true, and an empty role always matches.
     */
    public static boolean hasRole(String role){
        return (G_USER_ROLES.indexOf(role)>=0);
    }


    /**
     * Returns the first connection whose UserID and RoleID both equal the arguments, or null when
     * none matches or the scan throws, for example on a null UserID in an entry.
     */
    public static ObjConnection getConnection(String userid,String roleid){
        try {
            for(int i = 0 ; i < connectionList.size(); i++){
                if((connectionList.get(i).UserID.equals(userid))&&(connectionList.get(i).RoleID.equals(roleid))){
                    return connectionList.get(i);
                }
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Like the two-argument form but ignores the role, so a user with several role entries yields
     * whichever comes first in connectionList.
     */
    public static ObjConnection getConnection(String userid){
        try {
            for (int i = 0; i < connectionList.size(); i++) {
                if (connectionList.get(i).UserID.equals(userid)) {
                    return connectionList.get(i);
                }
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Counts connections in the given building, narrowed to one role when RoleID is non-null.
     * Example: entries (B1,r1), (B1,r2), (B2,r1) give 2 for ("B1", null) and 1 for ("B1", "r1");
     * any exception during the scan yields 0.
     */
    public static int getBuildingCount(String building_id,String RoleID){
        try {
            int count = 0;
            for (int i = 0; i < connectionList.size(); i++) {
                if(connectionList.get(i).BuildingID.equals(building_id)){
                    if(RoleID != null) {
                        if (connectionList.get(i).RoleID.equals(RoleID)) {
                            count++;
                        }
                    }else{
                        count++;
                    }
                }
            }
            return count;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Turns a comma-separated list of building IDs into titles joined by delimiter, in the order
     * of codes. Empty parts and unknown IDs are skipped, so codes ",3,7," with buildings 3 "North"
     * and 7 "Floor 2" and delimiter " / " gives "North / Floor 2"; an empty codes string gives "".
     */
    public static String getBuildingPathByCodes(String codes,String delimiter){
        String path = "";
        if(codes.length() > 0) {
            String[] parts = codes.split("\\,");
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].length() > 0) {
                    ObjBuildings obj = getBuilding(parts[i]);
                    if (obj != null) {
                        path += (path.length() > 0 ? delimiter : "") + obj.Title;
                    }
                }
            }
        }
        return path;
    }

    /**
     * Joins with ", " the titles of every building whose ID appears as ",ID," inside the target
     * building's Code. Titles follow buildingsList order, not Code order, and an ID only matches
     * when commas surround it. Example: Code ",3,7," with list order 7, 3 gives "Floor 2, North".
     * Returns "" for an unknown ID or on any exception.
     */
    public static String getBuildingPath(String building_id){
        ObjBuildings obj = getBuilding(building_id);
        if(obj==null) return "";
        String path = "";
        try {
            for(int i = 0; i < buildingsList.size(); i++) {
                if (obj.Code.contains("," + buildingsList.get(i).ID + ",")) {
                    path = path + ((path.length()==0)?"":", ") + buildingsList.get(i).Title;
                }
            }
            return path;
        }catch (Exception e){
            return "";
        }
    }


    /**
     * Returns the position of the first building with this ID; 0 is returned both for a match at
     * the first position and when nothing matches or the scan throws.
     */
    public static int getBuildingIndex(String id,List<ObjBuildings> list){
        try {
            for(int i = 0; i < list.size(); i++){
                if(list.get(i).ID.equals(id)){
                    return i;
                }
            }
            return 0;
        }catch (Exception e){
            return 0;
        }
    }



    /**
     * First building in buildingsList with this ID, or null when there is none or the scan throws;
     * the path helpers above rely on this null to skip unknown IDs.
     */
    public static ObjBuildings getBuilding(String id){
        try{
            for(int i = 0; i < buildingsList.size(); i++){
                if(buildingsList.get(i).ID.equals(id)){
                    return buildingsList.get(i);
                }
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }



    public static ObjServices getService(String id){
        try{
            for(int i = 0; i < servicesList.size(); i++){
                if(servicesList.get(i).ID.equals(id)){
                    return servicesList.get(i);
                }
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Maps a SIP number to the matching user's full name, falling back to returning the number
     * itself when no user matches or the scan throws.
     */
    public static String getSupportFullName(String SIP_Number){
        try{
            for(int i = 0; i < usersList.size();i++){
                if(usersList.get(i).SIPNumber.equals(SIP_Number)){
                    return usersList.get(i).UserFullName;
                }
            }
        }catch(Exception e){}
        return SIP_Number;
    }



    /**
     * With show true, builds and shows one non-cancelable "connecting" dialog unless one already
     * exists; with show false, dismisses it. The reference is cleared only after a showing dialog
     * is dismissed or when dismissing throws.
     */
    public static void DialogConnecting(final Context _c, boolean show)
    {
        if (show) {
            if (viewProgressDialog == null) {
                viewProgressDialog = new ProgressDialog(_c);
                viewProgressDialog.setMessage(_c.getResources().getString(R.string.txt_login_connecting));
                viewProgressDialog.setCancelable(false);
                viewProgressDialog.setCanceledOnTouchOutside(false);

                // The IVR call button is added only when an IVR number is configured; its real
                // click handler is attached after show().
                if(Application.G_IVR_NUMBER.length()>0) {
                    viewProgressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL,
                                                 _c.getResources().getString(R.string.txt_login_callivr),
                                                 (DialogInterface.OnClickListener) null);
                }

                viewProgressDialog.show();

                // getButton only returns the button once the dialog has been shown, so the
                // listener is set here; replacing the button's own click listener also stops the
                // dialog from dismissing itself when the button is pressed.
                if(Application.G_IVR_NUMBER.length()>0) {
                    viewProgressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent call = new Intent();
                            call.setAction(android.content.Intent.ACTION_CALL);
                            // The number is dialed with a leading "+", so G_IVR_NUMBER is expected
                            // without one. ACTION_CALL needs the CALL_PHONE permission; without it
                            // startActivity throws SecurityException, which is only logged.
                            call.setData(Uri.parse("tel:+" + Application.G_IVR_NUMBER));
                            try {
                                _c.startActivity(call);
                            } catch (java.lang.SecurityException ex) {
                                Log.e("ProgressDialog", ex.getMessage());
                            }
                        }
                    });
                }
            }
        }else{
            // Any failure while dismissing still drops the reference, so the next show request
            // builds a new dialog.
            try {
                if (viewProgressDialog != null) {
                    if (viewProgressDialog.isShowing()) {
                        viewProgressDialog.dismiss();
                        viewProgressDialog = null;
                    }
                }
            }catch (Exception e){
                viewProgressDialog = null;
                Log.e("ProgressDialog",e.getMessage());
            }
        }
    }


    /**
     * Broadcasts a result with action com.lorsaro.espa.ACTION_RESP and the default category,
     * carrying mess and data as extras; failures are logged, not thrown.
     */
    public static void ResponseMsg(Context context,String mess,String data){
        try {
            Intent ints = new Intent();
            ints.setAction("com.lorsaro.espa.ACTION_RESP");
            ints.addCategory(Intent.CATEGORY_DEFAULT);
            ints.putExtra("param_out_msg", mess);
            ints.putExtra("param_out_data", data);
            context.sendBroadcast(ints);
        }catch (Exception e){Log.e("Application:ResponseMsg",e.getMessage());}
    }

    /**
     * Same broadcast as above with an added "param_out_value" extra carrying res.
     */
    public static void ResponseMsg(Context context,String mess,String data,String res){
        try {
            Intent ints = new Intent();
            ints.setAction("com.lorsaro.espa.ACTION_RESP");
            ints.addCategory(Intent.CATEGORY_DEFAULT);
            ints.putExtra("param_out_msg", mess);
            ints.putExtra("param_out_data", data);
            ints.putExtra("param_out_value", res);
            context.sendBroadcast(ints);
        }catch (Exception e){Log.e("Application:ResponseMsg",e.getMessage());}
    }


    /**
     * Removes only the first order with this ID and returns true; returns false when none matches
     * or the scan throws.
     */
    public static boolean removeOrder(String order_id){
        try {
            for (int k = 0; k < orderList.size(); k++) {
                if ((orderList.get(k).ID).equals(order_id)) {
                    orderList.remove(k);
                    return true;
                }
            }
        }catch (Exception e){}
        return false;
    }



    /**
     * Searches calendarList, which is kept apart from orderList; returns the first match or null.
     */
    public static ObjOrders getCalendarOrder(String order_id){
        try{
            for(int k = 0; k < calendarList.size(); k++){
                if((calendarList.get(k).ID).equals(order_id)){
                    return calendarList.get(k);
                }
            }
        }catch (Exception e){}
        return null;
    }


    public static ObjOrders getOrder(String order_id){
        try{
            for(int k = 0; k < orderList.size(); k++){
                 if((orderList.get(k).ID).equals(order_id)){
                    return orderList.get(k);
                }
            }
        }catch (Exception e){}
        return null;
    }



    /**
     * A user entry with a null UserID ends the scan through the caught exception, so the method
     * returns null even if a later entry would match.
     */
    public static ObjUsers getUser(String UserID){
        try{
            for(int i = 0; i < usersList.size(); i++){
                if(usersList.get(i).UserID.equals(UserID)){
                    return usersList.get(i);
                }
            }
        }catch(Exception e){}
        return null;
    }





    public static ObjUsers getUserByUserName(String UserName){
        try{
            for(int i = 0; i < usersList.size(); i++){
                if(usersList.get(i).UserName.equals(UserName)){
                    return usersList.get(i);
                }
            }
        }catch(Exception e){}
        return null;
    }



    /**
     * Finds the user whose NFCTagID equals the tag text exactly, so the tag must be formatted the
     * same way it is stored.
     */
    public static ObjUsers getUserByTag(String tag){
        try{
            for(int i = 0; i < usersList.size(); i++){
                if(usersList.get(i).NFCTagID.equals(tag)){
                    return usersList.get(i);
                }
            }
        }catch(Exception e){}
        return null;
    }


    /**
     * A user matches when any of MobilePhone, PhoneNumber or OfficePhone equals phone exactly;
     * numbers written differently, such as with or without a country prefix, do not match.
     */
    public static ObjUsers getUserByPhone(String phone){
        try{
            for(int i = 0; i < usersList.size(); i++){
                if(usersList.get(i).MobilePhone.equals(phone)
                        ||usersList.get(i).PhoneNumber.equals(phone)
                        ||usersList.get(i).OfficePhone.equals(phone)){
                    return usersList.get(i);
                }
            }
        }catch(Exception e){}
        return null;
    }


    /**
     * Finds the alarm whose whole Request string equals aKey, the same comparison
     * alarmRemoveFromList uses for non-service requests.
     */
    public static ObjAlarms getAlarm(String aKey){
        try {
             if(alarmsList!=null) {
                 for (int k = 0; k < alarmsList.size(); k++)
                    {
                         if(alarmsList.get(k).Request.equals(aKey)){
                             return alarmsList.get(k);
                         }
                    }
             }
        }catch (Exception e){}
        return null;
    }


    public static ObjAlarms getAlarm(String type,String from){
        try {
             if(alarmsList!=null) {
                 for (int k = 0; k < alarmsList.size(); k++)
                    {
                        if(alarmsList.get(k).RequestType.equals(type) &&
                                alarmsList.get(k).SenderUserName.equals(from)){
                            return alarmsList.get(k);
                        }
                    }
             }
        }catch (Exception e){}
        return null;
    }



    /**
     * Matches on RequestType plus the service name and user name that FMSRequestHelper extracts
     * from each alarm's Request, so an exception while parsing any entry ends the search with
     * null.
     */
    public static ObjAlarms getAlarm(String type,String service,String from){
        try {
             if(alarmsList!=null) {
                 for (int k = 0; k < alarmsList.size(); k++)
                    {
                        if(alarmsList.get(k).RequestType.equals(type)&&
                                FMSRequestHelper.getRequestServiceName(alarmsList.get(k).Request).equals(service) &&
                                        FMSRequestHelper.getUserName(alarmsList.get(k).Request).equals(from)){
                            return alarmsList.get(k);
                        }
                    }
             }
        }catch (Exception e){}
        return null;
    }

    /**
     * For "service" requests, removes every alarm whose Request carries the same service order ID
     * as aKey; for other types, removes every alarm whose Request equals aKey. Errors are printed,
     * and removals made before an error remain.
     */
    public static void alarmRemoveFromList(String aKey)
    {
        try {
            if(FMSRequestHelper.getType(aKey).equals("service")){

                for (int k = 0; k < alarmsList.size(); k++) {
                    if (FMSRequestHelper.getRequestServiceOrderID(alarmsList.get(k).Request).equals(FMSRequestHelper.getRequestServiceOrderID(aKey))) {

                        alarmsList.remove(k);
                        // Step back after removing so the element that shifted into slot k is
                        // checked too; without it, two adjacent matches would leave the second in
                        // place.
                        k--;

                        // Set badge one notifications

                        if (Application.mCurrentActivity != null) {
                            // Refreshes the badge with the remaining count after each removal,
                            // e.g. three alarms with two matches set the badge to 2 and then 1.
                            Tools.setBadge(Application.getCurrentActivity(), Application.alarmsList.size());
                        }

                    }
                }

            }else{
                for (int k = 0; k < alarmsList.size(); k++) {
                    if (alarmsList.get(k).Request.equals(aKey)) {
                        alarmsList.remove(k);
                        k--;

                        // Set badge one notifications
                        if (Application.mCurrentActivity != null) {
                            Tools.setBadge(Application.getCurrentActivity(), Application.alarmsList.size());
                        }
                    }
                }
            }
        } catch (Exception e) { System.out.println(e.getMessage());}
    }


    /**
     * True when Double.parseDouble accepts str, which includes forms such as " 12 ", "-3.5", "1e3"
     * and "NaN", not only plain digits.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
