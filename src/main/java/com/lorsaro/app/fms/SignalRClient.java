/*
 * Keeps one client connection to a SignalR hub over WebSockets and moves it through a small status
 * machine. connect() negotiates over HTTP with Volley, then opens the WebSocket with the returned
 * token. When the server sends S=1 it calls the start endpoint, and only a "started" reply makes
 * the status CONNECTED. Each status change notifies listeners and switches two timers: a
 * keep-alive watchdog while connected, and a retry timer that calls reconnect() once any
 * connection has succeeded and connect() before that. Incoming hub calls go to handlers registered
 * with on(), invoke() sends hub calls, and abort() ends everything and frees the wake lock and
 * request queue.
 */
package com.lorsaro.app.fms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On first use the status runs DISCONNECTED, CONNECTING, CONNECTED. After a drop it runs
 * CONNECTED, DISCONNECTED, RECONNECTING, CONNECTED. abort() gives ABORTING, then ABORTED.
 */
public class SignalRClient {

    /**
     * Socket of the current attempt, replaced by each openWebSocket call and read by the retry
     * timer, disconnect() and invoke().
     */
    SignalRWebSocket mWebSocket;
    private RequestQueue mRequestQueue ;
    private boolean mDebug;
    private String mDomain = "";
    private String mUrlNegotiate = "";
    private String mUrlConnect = "";
    private String mUrlStart = "";
    private String mUrlReconnect = "";
    private String mUrlAbort = "";
    /**
     * Sent as clientProtocol on negotiate, then overwritten by the ProtocolVersion the server
     * returns, which every later URL uses.
     */
    private String mProtocolVersion = "1.4";
    /**
     * Extra parameters added to the negotiate, connect, start and reconnect URLs but not to the
     * abort URL; the constructor makes sure it begins with "&".
     */
    private String mQueryString = "";
    /**
     * Raw hub name, used in the H field of outgoing calls and matched exactly against the H field
     * of incoming ones.
     */
    private String mHub = "";
    private String mNameHub = "";
    private String mConnectionId = "";
    /**
     * Stored already URL-encoded, so later URLs concatenate it as is.
     */
    private String mConnectionToken = "";
    /**
     * Stays empty unless negotiate returns a non-null groupsToken; it is sent on reconnect and
     * abort.
     */
    private String mGroupsToken = "";
    private BroadcastReceiver mDozeReceiver;
    private PowerManager.WakeLock mCPULock;
    private Protocol mProtocol;
    private int mDisconnectTimeout;         // en S
    /**
     * Holds 5 until negotiate replaces it. It is also the retry timer period, the delay before a
     * failed negotiate reports DISCONNECTED, and the socket's timeout values.
     */
    private int mTransportConnectTimeout = 5;  // en S
    /**
     * Zero until negotiate sets it. The watchdog only starts on CONNECTED, which always comes
     * after negotiate.
     */
    private int mKeepAliveTimeout;          // en S
    private boolean mTryWebSockets ;
    private Context mContext;
    /**
     * Last "C" value received; reconnect() sends it as messageId so the server can resume from
     * that point.
     */
    private String mLastMessageId = "";
    /**
     * Becomes the "I" field of each outgoing hub call.
     */
    private int mSendMessageCounter = 0;
    /**
     * Notified in the order added; setSignalRStatusListener refuses duplicates.
     */
    private List<ISignalRConnectionListener> listenersStatus = new ArrayList<ISignalRConnectionListener>();
    private ESignalRStatus currentStatus = ESignalRStatus.DISCONNECTED ;
    /**
     * Set on each empty keep-alive message and cleared by each watchdog tick, so a tick with no
     * keep-alive since the previous tick starts a retry.
     */
    private boolean hasKeepAlive = false;
    private Timer tmrKeepAlive = null ;
    /**
     * Becomes true on the first CONNECTED and is never reset. It picks reconnect() over connect()
     * in the retry timer, lets onOpen go straight to CONNECTED, and gates delivery of hub
     * messages.
     */
    private boolean hasConnectionBefore = false;
    private Timer tmrReconnect = null ;
    private final String TAG = "SignalRClient" ;
    /**
     * Set by abort(). Once true, abort() returns at once and processReconnect only cancels its
     * timer.
     */
    public boolean isExitProcess = false;

    SignalRWebSocket.OnWebSocketListener onWebSocketListener ;
    /**
     * Handlers keyed by the hub method name found in the "M" field of incoming messages; a later
     * on() with the same name replaces the earlier handler.
     */
    private Map<String, ISignalREventListener<String, String, String>> mCallbacks = Collections.synchronizedMap(new HashMap<String, ISignalREventListener<String, String, String>>());

    public enum Protocol {
        http,
        https
    }

    @Override
    public String toString() {
        // Shows "[]" until step_connect builds the connect URL, because the field starts as an
        // empty string.
        return "SignalRClient{" + super.toString() + "}, [" + ((mUrlConnect == null) ? "NOT SET" : mUrlConnect)+"]" ;
    }

    /**
     * Stores settings and takes a partial wake lock only when wakelock is exactly "true". It
     * starts a private Volley queue with a zero-size disk cache and builds the negotiate URL once,
     * so its "_=" timestamp is fixed here; no network call happens until connect().
     */
    public SignalRClient(Context context, Protocol protocol, String domain, String hub, String extParam, String wakelock){
        this.mContext = context;
        this.mDomain = domain ;
        this.mProtocol = protocol;
        this.mQueryString = extParam;

        /**
         * WakeLock
         */
        if(wakelock.equals("true")) {
            PowerManager powerManager = (PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off until release() lets
            // it go.
            mCPULock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PARTIAL_WAKE_LOCK");
            if (!mCPULock.isHeld()) {
                mCPULock.acquire();
            }
        }
        // Set up the network to use HttpURLConnection as the HTTP client
        // Instantiate the cache
        Cache cache = new DiskBasedCache(this.mContext.getCacheDir(), 0);
        Network network = new BasicNetwork(new HurlStack());
        mRequestQueue = new RequestQueue(cache, network);
        // Start the queue
        mRequestQueue.start();
        try {
            /**
             * mQueryString format: &group=X&type=Y
             * Check if you have alreay &
             */
            if(!this.mQueryString.startsWith("&")){
                // For example "group=X" becomes "&group=X", and an empty string becomes just "&".
                this.mQueryString = "&" + this.mQueryString;
            }
            /**
             * mHub
             */
            this.mHub = hub;
            /**
             * mNameHub Uncoded format: [{"name":"signalrhub"}]
             * Use format URLEncoding.encode
             */
            this.mNameHub = URLEncoder.encode("[{\"name\":\"" + hub.toLowerCase() + "\"}]" ,"utf-8");
        }
        catch (UnsupportedEncodingException e){
            if(this.mDebug)
                Log.e(TAG,e.getMessage());
        }
        this.mUrlNegotiate = this.mProtocol + "://" + this.mDomain + "/signalr/negotiate?clientProtocol=" + this.mProtocolVersion + this.mQueryString + "&connectionData=" + this.mNameHub + "&_=" + System.currentTimeMillis();
    }

    /**
             * Required to unlock the CPU:
             *
             * <uses-permission android:name="android.permission.WAKE_LOCK" />
     */
    public void release(){
        // Both steps check their own state first. The queue is stopped rather than rebuilt, so it
        // does not process requests added after this.
        if(mCPULock != null) {
            if (mCPULock.isHeld()) {
                mCPULock.release();
                mCPULock = null;
            }
        }
        if(mRequestQueue!=null) {
            mRequestQueue.cancelAll("SignalRClient");
            mRequestQueue.stop();
        }
    }

    public ESignalRStatus getState(){
        return this.currentStatus;
    }

    public String getConnectionId(){
        return this.mConnectionId;
    }

    /**
     * Presence is checked with equals, so adding the same listener twice keeps one entry.
     */
    public void setSignalRStatusListener(ISignalRConnectionListener subListener){
        if(!listenersStatus.contains(subListener))
            listenersStatus.add(subListener);
    }

    public void removeSignalRStatusListener(ISignalRConnectionListener subListener){
        if(listenersStatus.contains(subListener))
            listenersStatus.remove(subListener);
    }

    /**
     * true starts a repeating watchdog only if none is running, with the first check one full
     * period after start; false cancels it and clears the field so a later true starts a fresh
     * one. Example: KeepAliveTimeout 20 gives checks at 20000 ms, 40000 ms and so on.
     */
    private void processKeepAlive(boolean state){
        try{
            if (state){
                if(tmrKeepAlive == null) {
                    if(mDebug)
                        Log.i(TAG, "START processKeepAlive... OK");
                    tmrKeepAlive = new Timer();
                    tmrKeepAlive.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mDebug)
                                Log.i(TAG, "Check KeepAlive: " + hasKeepAlive);
                            if (!hasKeepAlive) {
                                // No keep-alive arrived since the last tick, so the retry timer
                                // starts; the status itself changes only when that timer calls
                                // reconnect() or connect().
                                processReconnect(true);
                            }
                            // Cleared after every check so the next tick needs a new keep-alive.
                            hasKeepAlive = false;
                        }
                    },this.mKeepAliveTimeout * 1000, this.mKeepAliveTimeout * 1000);
                }
            }
            else{
                if(tmrKeepAlive !=null) {
                    if(mDebug)
                        Log.i(TAG, "STOP processKeepAlive... OK");
                    tmrKeepAlive.cancel();
                    tmrKeepAlive.purge();
                    tmrKeepAlive = null;
                }
            }
        }
        catch (Exception e){
            if(mDebug)
                Log.e(TAG,"processKeepAlive: " + e.getMessage());
        }
    }

    /**
     * Synchronized because both status changes and the keep-alive timer thread call it. true
     * starts a retry timer only if none exists, false stops it, and after abort() any call just
     * stops it.
     */
    private synchronized void processReconnect(boolean state){
        try{
            if(isExitProcess){
                if(tmrReconnect !=null) {
                    if(mDebug)
                        Log.i(TAG,"ABORT processReconnect... OK");
                    tmrReconnect.cancel();
                    tmrReconnect.purge();
                    tmrReconnect = null;
                }
            } else if (state){
                if(tmrReconnect == null) {
                    if (mDebug)
                        Log.i(TAG, "START processReconnect... OK");

                    tmrReconnect = new Timer();
                    // The first run is immediate (delay 0), then one every
                    // mTransportConnectTimeout seconds until CONNECTED, CONNECTING, ABORTING or
                    // ABORTED stops the timer.
                    tmrReconnect.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // A socket still NOT_YET_CONNECTED means an attempt is in progress, so
                            // the tick waits instead of starting another one.
                            if (mWebSocket != null && mWebSocket.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                                if(mDebug)
                                    Log.i(TAG, "WS getReadyState : " + mWebSocket.getReadyState().toString());
                            }else {
                                // connect() itself does nothing unless the status is DISCONNECTED
                                // or ABORTED.
                                if (hasConnectionBefore)
                                    reconnect();
                                else
                                    connect();
                            }
                        }
                    }, 0, mTransportConnectTimeout * 1000);
                }
            }
            else{
                if(tmrReconnect !=null) {
                    if(mDebug)
                        Log.i(TAG,"STOP processReconnect... OK");
                    tmrReconnect.cancel();
                    tmrReconnect.purge();
                    tmrReconnect = null;
                }
            }
        }
        catch (Exception e){
            if(mDebug)
                Log.e(TAG,"processReconnect: " + e.getMessage());
        }
    }

    public void setDebug(boolean debug){
        this.mDebug = debug;
    }

    /**
     * Repeating the current status returns early, so listeners and timers never run twice for one
     * status. Listeners hear the new status before the timers are switched.
     */
    private void setSignalRStatus(ESignalRStatus status){
        if(mDebug)
            Log.i(TAG, "status .... " + status.toString().toLowerCase());

        if(this.currentStatus == status){
            return;
        }

        this.currentStatus = status;
        for (ISignalRConnectionListener sub : listenersStatus) {
            sub.ConnectionEvent(status);
        }

        // RECONNECTING leaves the retry timer running, so a reconnect that fails to open is tried
        // again on the next tick.
        switch (status){
            case DISCONNECTED:
                processReconnect(true);
                processKeepAlive(false);
                break;
            case CONNECTING:
                processReconnect(false);
                processKeepAlive(false);
                break;
            case RECONNECTING:
                processKeepAlive(false);
                break;
            case CONNECTED:
                this.hasConnectionBefore = true;
                processReconnect(false);
                processKeepAlive(true);
                break;
            case ABORTING:
                processReconnect(false);
                processKeepAlive(false);
                break;
            case ABORTED:
                processReconnect(false);
                processKeepAlive(false);
                break;
            default:

                break;
        }
    }

    /**
     * Setting CONNECTING stops the retry timer during the attempt; the reply's fields configure
     * every later step.
     */
    private void step_negotiate(){
        setSignalRStatus(ESignalRStatus.CONNECTING);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, mUrlNegotiate, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(mDebug)
                            Log.i(TAG, "Negotiate Response: " + response.toString());

                        try {
                            mConnectionToken = response.getString("ConnectionToken");
                            mConnectionToken = URLEncoder.encode(mConnectionToken ,"utf-8");
                            mDisconnectTimeout = response.getInt("DisconnectTimeout");
                            mTransportConnectTimeout = response.getInt("TransportConnectTimeout");
                            mKeepAliveTimeout = response.getInt("KeepAliveTimeout");
                            mTryWebSockets = response.getBoolean("TryWebSockets");
                            mProtocolVersion = response.getString("ProtocolVersion");
                            mConnectionId = response.getString("ConnectionId");
                            if(!response.isNull("groupsToken"))
                                mGroupsToken = response.getString("groupsToken");

                            // A server that refuses WebSockets leaves the client DISCONNECTED,
                            // which starts the retry timer and negotiates again each period.
                            if(mTryWebSockets){
                                step_connect();
                            }
                            else{
                                setSignalRStatus(ESignalRStatus.DISCONNECTED);
                            }
                        } catch (JSONException e) {
                            setSignalRStatus(ESignalRStatus.DISCONNECTED);
                            if(mDebug)
                                Log.e(TAG, "Negotiate JSONException: " + e.getMessage());
                        }
                        catch (UnsupportedEncodingException e){
                            setSignalRStatus(ESignalRStatus.DISCONNECTED);
                            if(mDebug)
                                Log.e(TAG,e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley delivers errors on the main thread, so this Handler posts back
                        // there. Waiting mTransportConnectTimeout seconds before DISCONNECTED
                        // delays the retry timer's immediate first run.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                setSignalRStatus(ESignalRStatus.DISCONNECTED);
                            }
                        }, mTransportConnectTimeout*1000);
                        if(mDebug)
                            Log.e(TAG, "Negotiate VolleyError: " + error.getMessage());
                    }
                });
        // The tag lets disconnect() and release() cancel this request.
        jsObjRequest.setTag("SignalRClient");
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Always uses wss whatever mProtocol is. The listener built here stays in onWebSocketListener
     * and is also given to the socket that reconnect() opens.
     */
    private void step_connect(){
        mUrlConnect = "wss://" + mDomain + "/signalr/connect?transport=webSockets&clientProtocol=" +  mProtocolVersion + mQueryString + "&connectionToken=" + mConnectionToken +
                "&connectionData=" + mNameHub + "&tid=10";
        try {

            onWebSocketListener = new SignalRWebSocket.OnWebSocketListener() {
                @Override
                public void onOpen(){
                    // On a first connection the status stays CONNECTING until the start call
                    // succeeds; after a reconnect, the open socket alone counts as CONNECTED.
                    if(hasConnectionBefore)
                        setSignalRStatus(ESignalRStatus.CONNECTED);
                    else
                        setSignalRStatus(ESignalRStatus.CONNECTING);
                }
                @Override
                public void onMessage(JSONObject jsonRcvMsg){
                    try {
                        /**
                         * Check if is Keep-Alive pkg {}
                         */
                        if(jsonRcvMsg.length() == 0){
                            hasKeepAlive = true;
                            return;
                        }
                        /**
                         * C = Message Id
                         * Save this is for reconnection process
                         */
                        if(!jsonRcvMsg.isNull("C"))
                            mLastMessageId = jsonRcvMsg.getString("C");
                        /**
                         * S = Is initializ (To Start)
                         */
                        if(!jsonRcvMsg.isNull("S"))
                            if(jsonRcvMsg.getInt("S") == 1)
                                step_start();
                        /**
                         * R = Result state obj
                         * I = ID Call
                         */
                        if(!jsonRcvMsg.isNull("R") && !jsonRcvMsg.isNull("I")){
                            jsonRcvMsg.get("R");
                        }
                        /**
                         * M =>
                         *  H = Hub
                         *  M = Method
                         *  A = Arguments (Parameters to method)
                         */
                        if (!jsonRcvMsg.isNull("M") && jsonRcvMsg.getJSONArray("M").length() > 0) {
                            // Hub calls are dropped until the first successful start.
                            if (!hasConnectionBefore)
                                return;
                            JSONArray jsonMensagens = jsonRcvMsg.getJSONArray("M");
                            for (int i = 0; i < jsonMensagens.length(); i++) {
                                JSONObject myMessage = jsonMensagens.getJSONObject(i);
                                String myHub = myMessage.getString("H");
                                // The comparison is exact and case-sensitive against the
                                // constructor's hub name. A mismatch returns and skips the
                                // remaining entries in this array.
                                if (!mHub.equals(myHub)) {
                                    return;
                                }
                                String myCallback = myMessage.getString("M");
                                JSONArray myParams = myMessage.getJSONArray("A");
                                if (mCallbacks != null && mCallbacks.containsKey(myCallback)) {
                                    // Arguments reach the handler as strings, with missing ones
                                    // passed as null. Example: A of ["a","b"] calls
                                    // run("a","b",null). With more than three arguments the
                                    // handler is not called.
                                    switch (myParams.length()) {
                                        case 0:
                                            mCallbacks.get(myCallback).run(null, null, null);
                                            break;
                                        case 1:
                                            mCallbacks.get(myCallback).run(myParams.getString(0), null, null);
                                            break;
                                        case 2:
                                            mCallbacks.get(myCallback).run(myParams.getString(0), myParams.getString(1), null);
                                            break;
                                        case 3:
                                            mCallbacks.get(myCallback).run(myParams.getString(0), myParams.getString(1), myParams.getString(2));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        // A malformed message turns a CONNECTED or CONNECTING client into
                        // DISCONNECTED, which starts the retry timer; in other states it is only
                        // logged.
                        if(currentStatus.equals(ESignalRStatus.CONNECTED) || currentStatus.equals(ESignalRStatus.CONNECTING))
                            setSignalRStatus(ESignalRStatus.DISCONNECTED);
                        if(mDebug)
                            Log.e(TAG, "Negotiate JSONException: " + e.getMessage());
                    }
                }
                @Override
                public void onClose(int code, String reason, boolean remote){
                    // Only CONNECTED or CONNECTING become DISCONNECTED, so closing the old socket
                    // during reconnect or abort does not start a retry.
                    if(currentStatus.equals(ESignalRStatus.CONNECTED) || currentStatus.equals(ESignalRStatus.CONNECTING))
                        setSignalRStatus(ESignalRStatus.DISCONNECTED);
                }
                @Override
                public void onError(Exception ex){
                    if(currentStatus.equals(ESignalRStatus.CONNECTED) || currentStatus.equals(ESignalRStatus.CONNECTING))
                        setSignalRStatus(ESignalRStatus.DISCONNECTED);
                }
            };

            // A domain or query string that does not form a valid URI ends the attempt as
            // DISCONNECTED.
            openWebSocket(new URI(mUrlConnect));

        } catch (URISyntaxException e) {
            setSignalRStatus(ESignalRStatus.DISCONNECTED);
            if(mDebug)
                Log.e(TAG,"URISyntaxException:" + e.getMessage());
        }
    }

    /**
     * The start URL gets a fresh timestamp and the token from negotiate. Its reply is the only
     * path by which a first connection reaches CONNECTED.
     */
    private void step_start(){
        this.mUrlStart = this.mProtocol + "://" + this.mDomain + "/signalr/start?transport=webSockets&clientProtocol=" +  this.mProtocolVersion + this.mQueryString + "&connectionToken=" + this.mConnectionToken +
                "&connectionData=" + this.mNameHub + "&_=" + System.currentTimeMillis();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, this.mUrlStart, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String resp = response.getString("Response");

                            if(mDebug)
                                Log.i(TAG, "Start Response: " + resp);

                            if(resp.equals("started"))
                                setSignalRStatus(ESignalRStatus.CONNECTED);
                            else
                                disconnect();

                        } catch (JSONException e) {
                            setSignalRStatus(ESignalRStatus.DISCONNECTED);
                            if(mDebug)
                                Log.e(TAG, "Start JSONException: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setSignalRStatus(ESignalRStatus.DISCONNECTED);
                        if(mDebug)
                            Log.e(TAG, "Start VolleyError: " + error.getMessage());
                    }
                });
        jsObjRequest.setTag("SignalRClient");
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Calls in any other status, including CONNECTING and CONNECTED, are ignored.
     */
    public void connect(){
        /**
         * Connect only if is disconnect or abort state
         */
        if(currentStatus.equals(ESignalRStatus.DISCONNECTED) || currentStatus.equals(ESignalRStatus.ABORTED)) {
            step_negotiate();
        }
    }

    /**
     * Cancels tagged HTTP requests and closes the socket without setting a status itself; the
     * socket's onClose does that, and only from CONNECTED or CONNECTING. Errors are only logged.
     */
    public void disconnect(){
        try{
            if(mRequestQueue != null) {
                mRequestQueue.cancelAll("SignalRClient");
            }
            if (mWebSocket != null && mWebSocket.isOpen()) {
                mWebSocket.close();
            }
        }
        catch (Exception e){
            if(mDebug)
                Log.e(TAG,"disconnect: " + e.getMessage());
        }
    }

    /**
     * Runs at most once per client, and isExitProcess also stops the retry timer for good. The
     * abort URL carries no extra query parameters.
     */
    public void abort(final ISignalRAbortListener mCallback){
        if(isExitProcess)
            return;
        isExitProcess = true;
        setSignalRStatus(ESignalRStatus.ABORTING);
        mUrlAbort = this.mProtocol + "://" + this.mDomain + "/signalr/abort?transport=webSockets&clientProtocol=" +  this.mProtocolVersion +
                "&connectionToken=" + this.mConnectionToken + "&connectionData=" + this.mNameHub + "&groupsToken=" + this.mGroupsToken + "&_=" + System.currentTimeMillis();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mUrlAbort,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(mDebug)
                            Log.i(TAG, "Adort response:" + response);

                        // No socket exists when abort comes before any connection attempt made one.
                        if(mWebSocket != null && mWebSocket.isOpen())
                            mWebSocket.close();

                        // ABORTED stops both timers before release() frees the wake lock and
                        // queue; the callback then gets true.
                        setSignalRStatus(ESignalRStatus.ABORTED);
                        release();
                        if(mCallback!=null)
                            mCallback.AbortEvent(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mDebug)
                    Log.e(TAG, "Abort VolleyError: " + error.getMessage());
                // On failure the status stays ABORTING, but the wake lock and queue are still
                // released and the callback gets false.
                release();
                if(mCallback!=null)
                    mCallback.AbortEvent(false);
            }
        });
        stringRequest.setTag("SignalRClient");
        // release() runs inside this request's callbacks, so the queue stops only after the abort
        // reply or error arrives.
        mRequestQueue.add(stringRequest);
    }

    /**
     * RECONNECTING keeps the retry timer running and stops the watchdog. The URL carries the last
     * message id and the groups token so the server can resume the same connection.
     */
    public void reconnect(){
        setSignalRStatus(ESignalRStatus.RECONNECTING);
        try {
            this.mUrlReconnect = "wss://" + this.mDomain + "/signalr/reconnect?transport=webSockets" + "&messageId=" + URLEncoder.encode(mLastMessageId, "utf-8") + "&clientProtocol=" + this.mProtocolVersion + this.mQueryString + "&connectionToken=" + this.mConnectionToken +
                    "&connectionData=" + this.mNameHub + "&groupsToken=" + this.mGroupsToken;
        } catch (UnsupportedEncodingException e) {
            if(mDebug)
                Log.e(TAG,"reconnect: " + e.getMessage());
        }
        // The old socket closes while the status is RECONNECTING, so it does not report
        // DISCONNECTED. Pending HTTP requests are cancelled so late replies cannot change the
        // status.
        disconnect();
        try {
            // Success arrives through onOpen, which goes straight to CONNECTED because
            // hasConnectionBefore is true.
            openWebSocket(new URI(mUrlReconnect));
        } catch (URISyntaxException e) {
            if(mDebug)
                Log.e(TAG,"reconnect: " + e.getMessage());
            setSignalRStatus(ESignalRStatus.DISCONNECTED);
        }
    }

    /**
     * Each call builds a new socket with the shared listener. Errors from construction or connect
     * are only logged and leave the status unchanged.
     */
    private void openWebSocket(URI uri){
        try{
            mWebSocket = new SignalRWebSocket(uri, mTransportConnectTimeout);
            // The same seconds value also sets the socket library's connection-lost check
            // interval.
            mWebSocket.setConnectionLostTimeout(mTransportConnectTimeout);
            mWebSocket.setWebSocketStatusListener(this.onWebSocketListener);
            mWebSocket.connect();
        }
        catch (Exception e){
            if(mDebug)
                Log.e(TAG,"openWebSocket: " + e.getMessage());
        }
    }

    /**
     * Handlers can be registered before or after connecting, because the map is read for each
     * incoming message.
     */
    public void on(String callback, ISignalREventListener NewCallback){
        mCallbacks.put(callback, NewCallback);
    }

    /**
     * Builds the hub call JSON by hand and sends it on the current socket. It returns true once
     * sent and false if anything throws, such as a null socket or a null argument.
     */
    public boolean invoke(String method, Object... args){
        String messageToJSon = "";
        try{
            String myParameters = "";
            for (int i = 0; i < args.length; i++) {
                // Each argument is turned into a string and JSON-quoted, so invoke("send", "a", 5)
                // produces A of ["a","5"].
                myParameters += (myParameters.length() == 0) ? JSONObject.quote(args[i].toString()) : "," + JSONObject.quote(args[i].toString());
            }
            /**
             * Send message in JSON
             * Exemple: {"H":"signalrhub","M":"send","A":["ESEID","balanceadevice"],"I":0,"S":{}}
             */
            messageToJSon = "{\"H\":\"" + mHub + "\",\"M\":\"" + method + "\",\"A\":[" + myParameters + "],\"I\":" + String.valueOf(mSendMessageCounter) + ",\"S\":{}}";

            mWebSocket.send(messageToJSon);

            // At MAX_VALUE the counter resets to 0, and the increment makes it 1, so it never goes
            // negative.
            if(mSendMessageCounter == Integer.MAX_VALUE)
                mSendMessageCounter = 0;
            // The counter advances only after a send that did not throw, so a failed call's id is
            // used again by the next call.
            mSendMessageCounter ++;

            if(mDebug)
                Log.e(TAG,"send msg:" + messageToJSon);
            return true;
        }
        catch (Exception e){
            if(mDebug)
                Log.e(TAG,"invoke msg:" + messageToJSon + " - " + e.getMessage());
            return false;
        }
    }
}
