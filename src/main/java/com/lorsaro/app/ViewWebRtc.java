/*
 * Runs a video call with one peer user, named by intent extras, on a server page loaded in a
 * WebView. The page gets camera and microphone only when its origin host matches G_DOMAIN. It
 * reports progress through the JavaScript bridge "eExpert", whose callbacks relay "video",
 * "videoauto" or "video_rec_start" messages to the peer through G_FMSCLIENT. The activity listens
 * on the application bus from construction and finishes when a close-request event names the same
 * peer. Destroying it unregisters from the bus, sends cancel and close messages to the peer, and
 * then tears the WebView down.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;
import com.squareup.otto.Subscribe;

public class ViewWebRtc extends Activity {
    public final static String TAG = "WEBRTC";
    
	public final static String EXTRA_MESSAGE_USERFULLNAME = "com.lorsaro.espa.MESSAGE_USERFULLNAME";
	private String UserFullName;
	public final static String EXTRA_MESSAGE_USERNAME = "com.lorsaro.espa.MESSAGE_USERNAME";
	private String UserName;

	public final static String EXTRA_MESSAGE_ALARMREL = "com.lorsaro.espa.MESSAGE_ALARMREL";
	private String AlarmRel;

	public final static String EXTRA_MESSAGE_SENDREQUEST = "com.lorsaro.espa.MESSAGE_SENDREQUEST";
	private String SendRequest;

	public final static String EXTRA_MESSAGE_SERVICEORDERID = "com.lorsaro.espa.EXTRA_MESSAGE_SERVICEOREDRID";
	private String ServiceOrderID;

	public final static String EXTRA_MESSAGE_CALLER_ID = "com.lorsaro.espa.EXTRA_MESSAGE_CALLER_ID";
	/**
	 * Filled from the EXTRA_MESSAGE_CALLER_ID extra and sent to the page as the videochannel query
	 * parameter.
	 */
	private String VideoChannel;

	
	
	private Context mContext;

    private WebView webView = null;
	private FrameLayout webContainer;


    public ViewWebRtc() {
    	UserName = "";
    	UserFullName = "";
    	ServiceOrderID = "";
    	VideoChannel = "";
    	
    	// Registration happens before onCreate, so until the extras are read UserName is "" and a
    	// close event can only match an empty user name.
    	Application.bus.register(this);
    }	
    

	@Subscribe
    public void onFetchingData(MainEvent event) {
        
        // Events of other types are ignored; the peer is identified by the user name parsed out of
        // the event's XML payload.
        if (event.get_type() == MainEnum.XML_CLOSE_REQUEST_VIDEO) {
        	
        	String xmlValue = event.get_data();
        	String userName = FMSRequestHelper.getUserName(xmlValue);
        	
        	if (UserName.equals(userName)) {
        		finish();
        	}
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_web_rtc);

		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		mContext = this;
		
		
	    Intent intent = getIntent();
	    // Each absent extra becomes "", so AlarmRel, SendRequest and ServiceOrderID are non-null
	    // by the time the bridge callbacks compare them.
	    if (intent.hasExtra(EXTRA_MESSAGE_USERNAME)) {
	    	UserName = intent.getStringExtra(EXTRA_MESSAGE_USERNAME).toString();
		} else {
			UserName = "";
		}	    

	    if (intent.hasExtra(EXTRA_MESSAGE_USERFULLNAME)) {
	    	UserFullName = intent.getStringExtra(EXTRA_MESSAGE_USERFULLNAME).toString();
		} else {
			UserFullName = "";
		}	    
	    
	    if (intent.hasExtra(EXTRA_MESSAGE_ALARMREL)) {
	    	AlarmRel = intent.getStringExtra(EXTRA_MESSAGE_ALARMREL).toString();
		} else {
			AlarmRel = "";
		}	    

	    if (intent.hasExtra(EXTRA_MESSAGE_SENDREQUEST)) {
	    	SendRequest = intent.getStringExtra(EXTRA_MESSAGE_SENDREQUEST).toString();
		} else {
			SendRequest = "";
		}	    

	    if (intent.hasExtra(EXTRA_MESSAGE_SERVICEORDERID)) {
	    	ServiceOrderID = intent.getStringExtra(EXTRA_MESSAGE_SERVICEORDERID).toString();
		} else {
			ServiceOrderID = "";
		}	    

	    if (intent.hasExtra(EXTRA_MESSAGE_CALLER_ID)) {
	    	VideoChannel = intent.getStringExtra(EXTRA_MESSAGE_CALLER_ID).toString();
		} else {
			VideoChannel = "";
		}	    

	    setTitle(UserFullName);
	    

		webContainer = (FrameLayout) findViewById(R.id.web_container);
		// The WebView is built in code and added to the container so that onDestroy can destroy it
		// and empty the container.
		webView = new WebView(mContext);
		webContainer.addView(webView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		// Lets the call page start audio and video playback without a user tap.
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		
		webView.setScrollContainer(false);
		
		//JavaScript interface
        webAppInterface = new WebRtcAppInterface(mContext);
        // Pages reach the bridge as the global object eExpert, for example
        // eExpert.webrtcconnected(id).
        webView.addJavascriptInterface(webAppInterface, "eExpert");
		
		// Grant the permissions (camera, microphone) only to pages of the server's own host
		final String pageHost = Uri.parse("https://" + Application.G_DOMAIN).getHost();
		webView.setWebChromeClient(new WebChromeClient() {
			public void onPermissionRequest(PermissionRequest request) {
				// Hosts are compared exactly: a G_DOMAIN like host:8443/app gives pageHost "host",
				// so only origins on "host" are granted, while a subdomain or an origin with no
				// host is denied.
				if (pageHost != null && pageHost.equals(request.getOrigin().getHost())) request.grant(request.getResources());
				else request.deny();
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			// Any load error is shown to the user as a short toast of its description.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(mContext, description, Toast.LENGTH_SHORT)
						.show();
			}
        });
		
		
        // Every parameter except WebRtcServer is escaped with Uri.encode; WebRtcServer is appended
        // as it stands.
        String Url = "https://" + Application.G_DOMAIN + "/admin/esupport/eexpert-video.aspx?username=" + Uri.encode(UserName)
                + "&WebRtcServer=" + Application.G_WEBRTC_IP
                + "&currentusername=" + Uri.encode(Application.G_USER_NAME)
                + "&videochannel=" + Uri.encode(VideoChannel)
                + "&eventid=" + Uri.encode(ServiceOrderID);
		webView.loadUrl(Url);
        Log.d(ViewWebRtc.TAG, Url);
	}

	@Override
	public void onDestroy() {
    	
    	// Unregistering first means no close event can call finish() while the activity is being
    	// torn down.
    	Application.bus.unregister(this);

		if (Application.G_FMSCLIENT != null) {
			// Both pipe-separated messages, "visitor_cancel" and "video_close", go to the peer on
			// every destroy, including one caused by the peer's own close request; the fourth
			// field is left empty.
			Application.G_FMSCLIENT.SendMessage(
					UserName,
					"visitor_cancel|" + Application.G_USER_NAME + "|"
							+ Application.G_USER_FULL_NAME + "||"
							+ Application.G_FMS_IP);

			Application.G_FMSCLIENT.SendMessage(
					UserName,
					"video_close|" + Application.G_USER_NAME
							+ "|" + Application.G_USER_FULL_NAME + "||"
							+ Application.G_FMS_IP);
		}
		
		super.onDestroy();
    	
		// The WebView is emptied and destroyed before the container drops it; the bridge reference
		// is cleared with it.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			
			webContainer.removeAllViews();
			webContainer = null;
			
			webAppInterface = null;
		}
	}

    

	/**
	 * It is a non-static inner class, so its callbacks read the activity's current UserName,
	 * AlarmRel, SendRequest and ServiceOrderID.
	 */
	public class WebRtcAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebRtcAppInterface(Context c) {
            mContext = c;
        }

        /** Called by the web page once the WebRTC connection is up */
        @JavascriptInterface
        public void webrtcconnected(String callerId) {
            Toast.makeText(mContext, R.string.txt_login_connecting, Toast.LENGTH_SHORT).show();
        	// "video" is sent only when AlarmRel is "0" and SendRequest is not "5". For example,
        	// AlarmRel "0" with SendRequest "5", or AlarmRel "1", sends "videoauto"; callerId from
        	// the page is placed in the fourth field.
        	if (Application.G_FMSCLIENT != null) {
    			// da vedere se bisogna rendere uguale la chiamata tra assegnata e auto
    			if (AlarmRel.equals("0") && !SendRequest.equals("5")) {
    				Application.G_FMSCLIENT.SendMessage(
    						UserName,
    						"video|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|" + callerId + "|" + Application.G_FMS_IP);
    			} else {
    				Application.G_FMSCLIENT.SendMessage(
    						UserName,
    						"videoauto|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|" + callerId + "|" + Application.G_FMS_IP);
    			}
    		}
        }
        
        @JavascriptInterface
        public void webrtcrecording() {
        	// The condition is the exact "videoauto" case of webrtcconnected plus a non-empty
        	// ServiceOrderID. For example, AlarmRel "1" with order "42" sends the start, while
        	// AlarmRel "0" with SendRequest "3" sends nothing.
        	if (Application.G_FMSCLIENT != null && ((!AlarmRel.equals("0") || SendRequest.equals("5")) && (ServiceOrderID.length() > 0))) {
    			Application.G_FMSCLIENT.SendMessage(
    					UserName,
    					"video_rec_start|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|" + ServiceOrderID + "|" + Application.G_USER_ID);
    		}
        }
    }
	
	/**
	 * Set in onCreate and cleared in onDestroy together with the WebView.
	 */
	private WebRtcAppInterface webAppInterface;}
