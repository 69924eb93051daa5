/*
 * Connects a SignalR hub session to the app's shared state and screens. Outgoing methods wrap
 * mHubProxy.invoke with a hub method name and string arguments. Incoming hub events (online lists,
 * users going online or offline, private and role messages) update the static Application
 * collections: connectionList, user online status and building IDs. Each handler then reports a
 * response type string plus data to the hosting FMS through ResponseMsg. Messages are
 * pipe-delimited strings whose first field is the type, read with FMSRequestHelper.
 */
package com.lorsaro.app.fms;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorsaro.app.Application;
import com.lorsaro.app.MainEnum;
import com.lorsaro.app.MainEvent;
import com.lorsaro.app.ObjBuildings;
import com.lorsaro.app.ObjConnection;
import com.lorsaro.app.ObjUsers;
import com.lorsaro.app.Tools;
import com.lorsaro.app.ViewPager;
import com.lorsaro.web.WebServices;

import org.json.JSONArray;
import org.json.JSONObject;

public class FMSClient {

    private final String TAG = "FMSCLI";
    /**
     * Hub connection used by every outgoing call; apart from getConnectionState and Ping, callers
     * invoke it with no null check or exception handling.
     */
    SignalRClient mHubProxy = null;

    Context mContext = null;
    FMS mFms = null;

    public FMSClient(Context appContext, SignalRClient hubProxy)
    {
        mContext = appContext;
        mHubProxy = hubProxy;
        // The context must itself be an FMS instance, otherwise this cast throws; every
        // ResponseMsg call is delivered to it.
        mFms = (FMS)mContext;
    }

    public void SendQr(String qrCode, String roleID){mHubProxy.invoke("SendQr", qrCode, roleID);}
    public void SendDisconnect(String ignore){Log.i(TAG,"Try SendDisconnect Action:"+ignore);mHubProxy.invoke("SendDisconnect", ignore);}
    /**
     * True only when the hub reports CONNECTED; a null hub or an exception from getState yields
     * false.
     */
    public boolean getConnectionState(){boolean connected=false; try{if (mHubProxy==null)return false; connected = mHubProxy.getState().equals(ESignalRStatus.CONNECTED);}catch (Exception ex){}return connected;}

    /**
     * Rebuilds connectionList from a full server snapshot: the list is cleared, then each entry
     * {id, r, b} updates the matching user's status, role and building and adds or refreshes one
     * connection per user and role pair. Example: [{"id":"7","r":"spt","b":"3"}] leaves one
     * connection 7/spt in building 3 and marks user 7 online.
     */
    public void eventOnlineList(String Data) {
        Log.e(TAG, "eventOnlineList: "+Data);
        // The clear happens before parsing, so a malformed payload leaves the list empty or partly
        // filled, and the FMS_RECEIVE_ONLINEUSERS notice is skipped.
        Application.connectionList.clear();
        try {
            JSONArray jsonArray = new JSONArray(Data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                String UserID = entry.getString("id");
                String R_ID = entry.getString("r");
                String B_ID = entry.getString("b");

                // Entries with an empty id are skipped without stopping the loop.
                if (UserID.length()==0) continue;
                ObjUsers user = Application.getUser(UserID);
                if (user!=null) {
                    user.setOnlineStatus(FMSConnStatus.USER_ONLINE);
                    user.setRoleID(R_ID);
                    user.setBuildingID(B_ID);
                }
                // Connections are keyed by user and role, so one user logged in under two roles
                // gets two entries.
                ObjConnection Conn = Application.getConnection(UserID,R_ID);
                if (Conn!=null) {
                    Conn.RoleID=R_ID;
                    Conn.BuildingID=B_ID;
                }else{
                    Conn = new ObjConnection(UserID,R_ID,B_ID);
                    Application.connectionList.add(Conn);
                }
            }
            ResponseMsg("FMS_RECEIVE_ONLINEUSERS","");
        }catch(Exception ex) {
            Log.e(TAG, "eventOnlineList: "+ex.getMessage(),ex);
        }
    }
    /**
     * Adds or refreshes a single connection but, unlike eventOnlineList, leaves the user's online
     * status untouched; the notice after the catch is sent even when parsing fails.
     */
    public void eventUserOnline(String Data)
    {Log.e(TAG, "eventUserOnline: "+Data);
        try {
            JSONObject object = new JSONObject(Data);
            String UserID = object.getString("id");
            String R_ID = object.getString("r");
            String B_ID = object.getString("b");
            ObjConnection Conn = Application.getConnection(UserID,R_ID);
            if (Conn!=null) {
                Conn.RoleID=R_ID;
                Conn.BuildingID=B_ID;
            }else{
                Conn = new ObjConnection(UserID,R_ID,B_ID);
                Application.connectionList.add(Conn);
            }
        }catch(Exception ex) {
            Log.e(TAG, "eventUserOnline: "+ex.getMessage(),ex);
        }
        ResponseMsg("FMS_RECEIVE_ONLINE_USER","");
    }
    /**
     * Marks the user offline and removes only the connection for this role, so the same user's
     * other roles stay listed; the notice is sent even if parsing fails.
     */
    public void eventUserOffline(String Data)
    {
        Log.e(TAG, "eventUserOffline: "+Data);
        try {
            JSONObject object = new JSONObject(Data);
            String UserID = object.getString("id");
            String R_ID = object.getString("r");

            ObjUsers user = Application.getUser(UserID);
            if (user!=null) user.setOnlineStatus(FMSConnStatus.USER_OFFLINE);
            ObjConnection Conn = Application.getConnection(UserID,R_ID);
            if (Conn!=null) Application.connectionList.remove(Conn);
        }catch(Exception ex) {
            Log.e(TAG, "eventUserOffline: "+ex.getMessage(),ex);
        }
        ResponseMsg("FMS_RECEIVE_OFFLINE_USER","");
    }

    public void getOnlineUsers(){mHubProxy.invoke("getOnlineUsers");}

    /**
     * Builds the LH prefix from the current global user, e.g. user "ana" with full name "Ana R"
     * gives "event|ana|Ana R|".
     */
    public void UpdateService(String App, String Res, String ResVer, String WebDomainVer){UpdateService("event|"+Application.G_USER_NAME+"|"+ Application.G_USER_FULL_NAME+"|",App, Res, ResVer, WebDomainVer);}
    public void UpdateService(String LH, String App, String Res, String ResVer, String WebDomainVer)
    {
        mHubProxy.invoke("UpdateService",LH ,App, Res,ResVer,WebDomainVer);
    }
    public void SendLocation (String latitude, String longitude){mHubProxy.invoke("SendLocation", latitude, longitude);}
    public void SendConfirmRequest(String RequestID){mHubProxy.invoke("ConfirmRequest", RequestID);}
    public void SendResendRequests(){mHubProxy.invoke("ResendRequests");}
    public void SendBuilding(String TO_BUILDINGID){mHubProxy.invoke("SendBuilding", TO_BUILDINGID);}
    public void SendMessage(String userName, String value){mHubProxy.invoke("SendMessage", userName, value);}
    public void SendMessageByRole(String roleID, String value){mHubProxy.invoke("SendMessageByRole", roleID, value);}
    public void SendMessageByGroup(String userID,String groupID, String value){mHubProxy.invoke("SendMessageByGroup", groupID, userID, value);}
    public void SendService(String value){mHubProxy.invoke("SendService", value);}
    /**
     * Returns true as soon as invoke returns without throwing; it does not wait for the Pong
     * callback.
     */
    public boolean Ping(){boolean invoked=false;  try {mHubProxy.invoke("Ping"); invoked=true;}catch (Exception ex){} return invoked;}

    /**
     * Handles a JSON action. "SET" opens ViewPager with the group number, priority and message as
     * extras. "CANCEL" posts XML_ESPA_CANCEL on the bus with "<groupnumber>_<message>", e.g. group
     * 12 and message "Fire" give "12_Fire". Other actions are ignored, and a missing key throws
     * and is only logged.
     */
    public void EspaMessage(String message)
    {
        Log.d(TAG,"Receive ActionMessage message.");
        try {
            JSONObject jObject = new JSONObject(message);
            if (jObject.getString("action").equals("SET")) {
                Intent newMsgIntent = new Intent(mContext,ViewPager.class);
                // A new-task flag is required because the activity is started from a context that
                // is not an Activity.
                newMsgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newMsgIntent.putExtra("com.lorsaro.espa.EXTRA_ESPA_GROUPNUMBER", jObject.getString("groupnumber"));
                newMsgIntent.putExtra("com.lorsaro.espa.EXTRA_ESPA_PRIORITY", jObject.getString("priority"));
                newMsgIntent.putExtra("com.lorsaro.espa.EXTRA_ESPA_MESSAGE", jObject.getString("message"));
                mContext.startActivity(newMsgIntent);
            } else if (jObject.getString("action").equals("CANCEL")) {
                Application.bus.post(new MainEvent(MainEnum.XML_ESPA_CANCEL,jObject.getString("groupnumber")+"_"+jObject.getString("message")));
            }
        } catch (Exception e){Log.e(TAG,"Error ActionMessage message."+e.getMessage());}
    }

    public void Pong(){Log.d(TAG,"Receive PONG message.");}

    /**
     * Dispatches private messages on field 0. Most types forward the raw message to FMS under a
     * response type. "service" first confirms the request ID to the hub, "response" is forwarded
     * only when field 3 is "reject", and "ping" is answered directly. Unknown types are dropped
     * without notice.
     */
    public void ReceiveMessage(String message) {

        Log.d(TAG,"Receive private message "+FMSRequestHelper.getType(message));

        if (FMSRequestHelper.getType(message).equals("video")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_VIDEO_PRIVATE",message);
        } else if(FMSRequestHelper.getType(message).equals("video_close")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_VIDEO_CLOSE",message);
        } else if(FMSRequestHelper.getType(message).equals("service")){
            // The confirmation goes out before FMS is notified; for a request whose ID cannot be
            // read, an empty ID is sent.
            SendConfirmRequest(FMSRequestHelper.getRequestID(message));
            ResponseMsg("FMS_RECEIVE_MESSAGE_SERVICE_PRIVATE",message);
        } else if(FMSRequestHelper.getType(message).equals("p2pkey")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_VIDEO_P2P",message);
        } else if(FMSRequestHelper.getType(message).equals("domotica_block_info")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_DOMOTICA_BLOCK_INFO",message);
        } else if (FMSRequestHelper.getType(message).equals("response")){
            if (FMSRequestHelper.getResponseAccept(message).equals("reject")){
                ResponseMsg("FMS_RECEIVE_MESSAGE_VIDEO_REJECT",message);
            }
        } else if (FMSRequestHelper.getType(message).equals("domotica_info")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_DOMOTICA_INFO",message);
        } else if (FMSRequestHelper.getType(message).equals("logout")){
            ResponseMsg("LOGOUT",message);
        } else if (FMSRequestHelper.getType(message).equals("ping")){

            // Answer the sender with our identity and device info
            String Info="";
            try {
                Info = Tools.getDeviceInfo(mContext);
            }catch (Exception ex){}

            // Reply format is "pong|<user name>|<full name>|<device info>", addressed to the
            // sender's user name in field 1; device info stays empty if Tools.getDeviceInfo
            // throws.
            SendMessage(FMSRequestHelper.getUserName(message),"pong"
                    +"|"+Application.G_USER_NAME
                    +"|"+Application.G_USER_FULL_NAME
                    +"|"+Info
            );
        } else if (FMSRequestHelper.getType(message).equals("oximeter_ready")){
            ResponseMsg("oximeter_ready",message);
        }
        else if (FMSRequestHelper.getType(message).equals("oximeter_result")){
            ResponseMsg("oximeter_result",message);
        }
        else if (FMSRequestHelper.getType(message).equals("thermometer_ready")){
            ResponseMsg("thermometer_ready",message);
        }
        else if (FMSRequestHelper.getType(message).equals("thermometer_result")){
            ResponseMsg("thermometer_result",message);
        }
        else if (FMSRequestHelper.getType(message).equals("qardio_ready")){
            ResponseMsg("qardio_ready",message);
        }
        else if (FMSRequestHelper.getType(message).equals("qardio_data")){
            ResponseMsg("qardio_data",message);
        }
        else if (FMSRequestHelper.getType(message).equals("qardio_result")){
            ResponseMsg("qardio_result",message);
        }
        else if (FMSRequestHelper.getType(message).equals("MSG")){
            ResponseMsg("MSG",message);
        }
    }
    /**
     * Same effect as eventUserOffline: marks the user offline, removes the connection for this
     * role and always sends FMS_RECEIVE_OFFLINE_USER.
     */
    public void eventMessageRole(String Data)
    {
        try {
            JSONObject object = new JSONObject(Data);
            String UserID = object.getString("id");
            String R_ID = object.getString("r");

            ObjUsers user = Application.getUser(UserID);
            if (user!=null) user.setOnlineStatus(FMSConnStatus.USER_OFFLINE);
            ObjConnection Conn = Application.getConnection(UserID,R_ID);
            if (Conn!=null) Application.connectionList.remove(Conn);
        }catch(Exception ex) {
            Log.e(TAG, "eventUserOffline: "+ex.getMessage(),ex);
        }
        ResponseMsg("FMS_RECEIVE_OFFLINE_USER","");
    }

    /**
     * Dispatches role-wide messages on field 0. Video and service types map to the PUBLIC response
     * types, and BUSY updates a user's presence. remove_request and accept_request both become
     * FMS_RECEIVE_MESSAGE_SERVICE_CLOSE with their type prefix removed. building updates
     * connections and the visible user list.
     */
    public void ReceiveMessageByRole(String message)
    {
        Log.d(TAG,"Receive public message "+FMSRequestHelper.getType(message));

        if (FMSRequestHelper.getType(message).equals("video")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_VIDEO_PUBLIC",message);
        } else if(FMSRequestHelper.getType(message).equals("video_close")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_VIDEO_CLOSE",message);
        }else if(FMSRequestHelper.getType(message).equals("service")){
            SendConfirmRequest(FMSRequestHelper.getRequestID(message));
            ResponseMsg("FMS_RECEIVE_MESSAGE_SERVICE_PUBLIC",message);
        }else if(FMSRequestHelper.getType(message).equals("BUSY")){
            ObjUsers user = Application.getUserByUserName(FMSRequestHelper.getUserName(message));
            if (user!=null){
                // Any field 4 other than "online" counts as busy, e.g. "BUSY|ana|Ana R|x|away"
                // sets USER_BUSY; nothing is sent when the user name is unknown.
                if (FMSRequestHelper.getUserBusyStatus(message))
                    user.setOnlineStatus(FMSConnStatus.USER_BUSY);
                else
                    user.setOnlineStatus(FMSConnStatus.USER_ONLINE);
                ResponseMsg("FMS_RECEIVE_BUSY_USER",message);
            }
        }else if(FMSRequestHelper.getType(message).equals("remove_request")){
            // Stripping only the first "remove_request|" leaves the rest of the message as FMS
            // receives it.
            ResponseMsg("FMS_RECEIVE_MESSAGE_SERVICE_CLOSE",message.replaceFirst("remove_request\\|",""));
        }else if(FMSRequestHelper.getType(message).equals("accept_request")){
            ResponseMsg("FMS_RECEIVE_MESSAGE_SERVICE_CLOSE",message.replaceFirst("accept_request\\|",""));
        }else if(FMSRequestHelper.getType(message).equals("event")) {
            ResponseMsg("FMS_RECEIVE_EVENT",message);
        }else if(FMSRequestHelper.getType(message).equals("building")) {
            // Field 7 is the moving user's ID and field 3 the new building; only that user's "spt"
            // role connection is updated.
            ObjConnection OnlineUser = Application.getConnection(FMSRequestHelper.getBuildingUserID(message),"spt");
            if (OnlineUser!=null) {
                OnlineUser.BuildingID=FMSRequestHelper.getBuildingID(message);
            }

            // Outside personal-contacts mode, a move by another user decides whether they stay in
            // usersList. They are kept with an updated building if the new building is a child of
            // the current user's building, fetched in the background if unknown, and removed
            // otherwise.
            if (!Application.G_CONTACTS_BUILDING_LIST.equals("nav_contact_personal")) {
                final String senderUserName =  FMSRequestHelper.getUserName(message);
                if (!senderUserName.equals(Application.G_USER_NAME)) {
                    String newBuildingID = FMSRequestHelper.getBuildingID(message);
                    ObjBuildings mBuilding = Application.getBuilding(Application.G_USER_BUILDINGID);
                    ObjUsers mOnlineUser = Application.getUserByUserName(senderUserName);

                    if (mBuilding!=null && mBuilding.Childs.contains(newBuildingID)) {
                        if (mOnlineUser!=null) {
                            mOnlineUser.BuildingID = FMSRequestHelper.getBuildingID(message);
                            ResponseMsg("WEB_USERCHANGEBUILDING_RELOAD", "");
                        }else {
                            // Unknown user moved into one of our buildings: fetch it from the web service
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        ObjUsers fetchedUser = WebServices.SynUsersGet(mContext, "", senderUserName);
                                        if (fetchedUser != null) {
                                            fetchedUser.setOnlineStatus(FMSConnStatus.USER_ONLINE);
                                        }
                                        ResponseMsg("WEB_USERCHANGEBUILDING_RELOAD", "");
                                    }catch (Exception ex){
                                        Log.e("FMSCLI", "SynUsersGet Erroe:"+ex.getMessage());
                                    }
                                }
                            }).start();
                        }
                    } else {
                        if (mOnlineUser!=null) Application.usersList.remove(mOnlineUser);
                    }
                }
           }
            // Sent for every building message, so a known user moving into a child building
            // triggers the reload notice twice.
            ResponseMsg("WEB_USERCHANGEBUILDING_RELOAD", "");
        }
        else if (FMSRequestHelper.getType(message).equals("MSG")){
            ResponseMsg("MSG",message);
        }
    }

    /**
     * Only clears connectionList; per-user online status in ObjUsers is left as it was, and the
     * notice is sent only when doEvent is true.
     */
    public void setAllUsersOffline(boolean doEvent) {try {
        Application.connectionList.clear();
    }catch (Exception ex){}
        if (doEvent) ResponseMsg("FMS_RECEIVE_ONLINE_USER","");
    }

    /**
     * All incoming handlers report through this single call, passing a response type and the raw
     * or trimmed message.
     */
    public void ResponseMsg(String ResponseType, String Data){mFms.ResponseMsg(ResponseType,Data);}
}
