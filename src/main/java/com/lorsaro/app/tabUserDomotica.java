/*
 * Shows a user's home-automation devices and lets the operator switch them, start a blocking
 * period, or open measurement screens. onCreate resolves the user name, asks for the block state,
 * and starts the asynchronous device list load. onDomoticaLoaded appends three BLE entries,
 * attaches the adapter and starts a self-reposting loop that sends "domotica_get" for every node
 * every 5 seconds. Replies arrive as bus events filtered by user name: info events update the
 * matching entry in place, and block-info events switch between the block and activate panels and
 * run a countdown. onDestroy stops the countdown and the loop and drops the list.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class tabUserDomotica extends Activity  implements
WebServices.OnDomoticaLoadedListener, AdapterView.OnItemClickListener {
	
    public final static String EXTRA_MESSAGE_USERID = "com.lorsaro.espa.MESSAGE_USERID";
    private String userid = "";
    private String username = "";
	/**
	 * Seconds for the next block; defaults to 60 and is replaced by the tag of the time button
	 * pressed in onClickTime.
	 */
	private int blockforsec = 60;

	private CountDownTimer tmrAlarmBlock = null;
	/**
	 * Handler and runnable of the 5-second polling loop, kept so that onDestroy can remove the
	 * pending post.
	 */
	private Handler refreshHandler = null;
	private Runnable refreshTimerThread; 

	private AdapterDomotica adapter;
	/**
	 * Null until onDomoticaLoaded delivers the list, and null again after onDestroy.
	 */
	private List<ObjDomotica> objDomoticaList = null;


	public tabUserDomotica() {
		adapter = null;
		
    	// Registration in the constructor means bus events can arrive before onCreate sets
    	// username, while it is still "".
    	Application.bus.register(this);
    }	
    
	@Subscribe
	public void onFetchingData(MainEvent event) {
		// The user name is parsed from every event's payload before the event type is checked.
		String xmlValue = event.get_data();
		String userName = FMSRequestHelper.getUserName(xmlValue);

		Log.i("BLE", userName + "->" + xmlValue);

		// Events about any other user are ignored.
		if (userName.equals(username)) {
			if (event.get_type() == MainEnum.XML_DOMOTICA_BLOCK_INFO) {

				// A block time of 0 shows the block panel; a positive value shows the activate
				// panel and starts the countdown.
				int blockSec = FMSRequestHelper.getDomoticaBlockSecond(xmlValue);
				startBlockTimer(blockSec);
				
			} else if (event.get_type() == MainEnum.XML_DOMOTICA_INFO) {
				String jsonValue = FMSRequestHelper.getDomoticaInfoJson(xmlValue);

				String vNodeID = "";
				String vNodeClass = "";
				String vNodeClassIndex = "";
				String vNodeValue = "";
				String vNodeUnit = "";

				// If any key is missing, the parse throws and the identifying fields are reset to
				// "", so the check below skips the update.
				try {
					JSONObject jObjectData = new JSONObject(jsonValue);
					vNodeID = jObjectData.getString("nodeid");
					vNodeClass = jObjectData.getString("class");
					vNodeClassIndex = jObjectData.getString("classindex");
					vNodeValue = jObjectData.getString("value");
					vNodeUnit = jObjectData.getString("unit");
				} catch (Exception e) {
					vNodeID = "";
					vNodeClass = "";
					vNodeClassIndex = "";
					vNodeValue = "";
				}
				
				// An entry matches on nodeid, class and classindex together, with instance not
				// compared; only the first match is updated because of the break.
				if (!vNodeID.equals("") && !vNodeClass.equals("") && !vNodeClassIndex.equals("")) {
					for (int i =0; i < objDomoticaList.size(); i++) {
						if (objDomoticaList.get(i).NodeID.equals(vNodeID) && 
							objDomoticaList.get(i).NodeClass.equals(vNodeClass) && 
							objDomoticaList.get(i).NodeClassIndex.equals(vNodeClassIndex)) {
							
							objDomoticaList.get(i).NodeValue = 	vNodeValue;
							objDomoticaList.get(i).NodeUnit = 	vNodeUnit;
							// Marks the entry as having received a value from the device.
							objDomoticaList.get(i).isLoaded = true;

							break;
						}						
					}
					
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        ObjDomotica item = adapter.getItem(position);
        if (item != null) {
        	// The three switch types toggle locally between "true" and "false", with any value
        	// other than "true" becoming "true". The new state shows at once, and a later
        	// domotica_info reply overwrites it.
        	if (item.DeviceType.equals("Basic_Switch") || item.DeviceType.equals("Multilevel_Switch") || 
				item.DeviceType.equals("Push_Button")) {

				if (item.NodeValue.equals("true")) {
					item.NodeValue = "false";
				} else {
					item.NodeValue = "true";					
				}

				// Each \\\" in the literal puts a backslash and a quote into the message, so
				// NodeID 5 is sent as {\"nodeid\":\"5\", ...}; the last field is the current
				// Date.toString().
				Application.G_FMSCLIENT.SendMessage(
						username,
						"domotica_set|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + 
						"|{\\\"nodeid\\\":\\\""+ item.NodeID +"\\\", \\\"instance\\\":\\\""+ item.NodeInstanceIndex +"\\\", \\\"class\\\":\\\""+ item.NodeClass +"\\\", \\\"classindex\\\":\\\""+ item.NodeClassIndex +"\\\", \\\"value\\\":\\\""+ item.NodeValue +"\\\"}|" +  new Date().toString());			

				adapter.notifyDataSetChanged();
			} else if (item.DeviceType.equals("ble_qardio")) {
				// The three BLE entries added in onDomoticaLoaded open ViewMeasure with their
				// measure type and this user's id and name.
				Intent myIntent = new Intent(this.getBaseContext(), ViewMeasure.class);
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", "QardioARM");
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_USERID", userid);
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_USERNAME", username);
				startActivity(myIntent);

			} else if (item.DeviceType.equals("ble_thermo")) {
				Intent myIntent = new Intent(this.getBaseContext(), ViewMeasure.class);
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", "Thermometer");
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_USERID", userid);
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_USERNAME", username);
				startActivity(myIntent);

			} else if (item.DeviceType.equals("ble_oxi")) {
				Intent myIntent = new Intent(this.getBaseContext(), ViewMeasure.class);
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_MEASURE_TYPE", "Oximeter");
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_USERID", userid);
				myIntent.putExtra("com.lorsaro.measure.MESSAGE_USERNAME", username);
				startActivity(myIntent);

			}
        }
    }

	/**
	 * Sends nothing without a client or a user name, and skips entries whose NodeID is empty; each
	 * remaining entry gets one "domotica_get" request built like the "domotica_set" JSON but
	 * without a value.
	 */
	private void DomoticaStatusGet() {
		if (Application.G_FMSCLIENT != null && username.length() > 0) {
			for(int i=0; i < objDomoticaList.size(); i++) {
				if (objDomoticaList.get(i).NodeID.length() > 0) {
					Application.G_FMSCLIENT.SendMessage(
							username,
							"domotica_get|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + 
							"|{\\\"nodeid\\\":\\\""+ objDomoticaList.get(i).NodeID +"\\\", \\\"instance\\\":\\\""+ objDomoticaList.get(i).NodeInstanceIndex +
								"\\\", \\\"class\\\":\\\""+ objDomoticaList.get(i).NodeClass +"\\\", \\\"classindex\\\":\\\""+ objDomoticaList.get(i).NodeClassIndex +"\\\"}|" +  new Date().toString());			
				}
			}
		}
	}

	@Override
	public void onDomoticaLoaded(List<ObjDomotica> domoticaList) {
		// The received list object itself is kept, so the three entries added below also appear in
		// the caller's list.
		objDomoticaList = domoticaList;

		objDomoticaList.add(new ObjDomotica("ble_qardio", "ble_qardio", "Blood pressure", "mmHh", "", "", "", "", "", "", "", ""));
		objDomoticaList.add(new ObjDomotica("ble_thermo", "ble_thermo", "Body Thermometer", "C", "", "", "", "", "", "", "", ""));
		objDomoticaList.add(new ObjDomotica("ble_oxi", "ble_oxi", "Oximeter", "SO2", "", "", "", "", "", "", "", ""));
		
		// The adapter is built on the calling thread but is only attached to the ListView inside
		// runOnUiThread.
		adapter = new AdapterDomotica(this, R.layout.listitem_domotica, domoticaList);

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A list that arrives after the screen has gone starts no refresh loop.
				if (isDestroyed()) {
					return;
				}
				ListView listView = (ListView) findViewById(R.id.listViewDomotica);
				listView.setAdapter(adapter);
			
				listView.setOnItemClickListener(tabUserDomotica.this);
				
				// The Handler is created on the UI thread, so every repost of the loop runs there.
				refreshHandler = new Handler();
                refreshTimerThread = new Runnable(){
                                    
                    public void run(){  
                    	DomoticaStatusGet();
                    	
                        refreshHandler.postDelayed(this, 5000);
                    }
                };
                // The direct call sends the first poll immediately; each run then reposts itself
                // 5000 ms later until onDestroy removes it.
                refreshTimerThread.run();
				
			}
		});
	}

	private void startBlockTimer(int blockSec) {
		LinearLayout layoutBlock = (LinearLayout)this.findViewById(R.id.layoutBlock);               
		LinearLayout layoutActivate = (LinearLayout)this.findViewById(R.id.layoutActivate);               

		// Zero ends any running countdown and shows the block controls; a positive value hides
		// them and shows the activate panel.
		if (blockSec == 0) {
			if (tmrAlarmBlock != null) {
				tmrAlarmBlock.cancel();
			}

			layoutBlock.setVisibility(View.VISIBLE);
			layoutActivate.setVisibility(View.GONE);
		} else {
			layoutBlock.setVisibility(View.GONE);
			layoutActivate.setVisibility(View.VISIBLE);

			final TextView txtDomBlockSec = (TextView)this.findViewById(R.id.txtDomBlockSec);               				
        	if (txtDomBlockSec != null) {
        		txtDomBlockSec.setText(String.valueOf(blockSec));
						
				if (tmrAlarmBlock != null) {
					tmrAlarmBlock.cancel();	
				}
				// The timer runs blockSec * 1000 ms and ticks every second; for example, 90 gives
				// 90000 ms and 90 ticks.
				tmrAlarmBlock = new CountDownTimer(blockSec * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Remaining milliseconds are split into hh:mm:ss, with hours wrapping at
						// 24; for example, 3725000 ms shows 01:02:05.
						final int seconds = (int) (millisUntilFinished / 1000) % 60;
						final int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
						final int hours   = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
						String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
						txtDomBlockSec.setText(timeString);
					}
			
					@Override
					public void onFinish() {
						
					}
			
				}.start();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The whole teardown is wrapped so that an exception is only logged.
		try {
			Application.bus.unregister(this);
			
			super.onDestroy();

			if (tmrAlarmBlock != null) {
				tmrAlarmBlock.cancel();
			}

			if (refreshHandler != null) {
                if(refreshTimerThread != null){
                    // The runnable reposts itself, so without this removal polling would continue
                    // after the screen is gone.
                    refreshHandler.removeCallbacks(refreshTimerThread);
                }
			}
			
			adapter = null;
			objDomoticaList = null;
		} catch (Exception e) {
			Log.e("Domotica.onDestroy", e.getMessage().toString());
        }
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabuserdomotica);

		// Without Wi-Fi, only the layout is shown: no extras are read, no list is loaded and no
		// polling starts.
		if (Application.G_WIFI_CONNECTED == false) {
			return;
		}

		LinearLayout layoutBlock = (LinearLayout)this.findViewById(R.id.layoutBlock);               
		LinearLayout layoutActivate = (LinearLayout)this.findViewById(R.id.layoutActivate);               

		// Both panels stay hidden until the first block-info reply decides which one to show.
		layoutBlock.setVisibility(View.GONE);
		layoutActivate.setVisibility(View.GONE);

	    Intent intent = getIntent();
	    if (intent.hasExtra(EXTRA_MESSAGE_USERID)) {
	    	userid = intent.getStringExtra(EXTRA_MESSAGE_USERID).toString();
			// If the user is not found, username stays "": the list still loads, but the polling
			// loop sends nothing and click actions go to an empty user name.
			ObjUsers objuser = Application.getUser(userid);
			if (objuser != null) {
		    	username = objuser.UserName;

				Application.G_FMSCLIENT.SendMessage(
						username,
						"domotica_block_get|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|");
			}		    
			// The result comes back asynchronously through onDomoticaLoaded, since this activity
			// is the listener.
			WebServices.DomoticaList(this, userid, "", "");
		}
	}
	
	public void onClickTime(View v) {
	    // The view's tag must parse as an integer number of seconds; for example, tag "300" makes
	    // the next block 300 seconds.
	    blockforsec = Integer.parseInt(v.getTag().toString());
	}

	public void onClickDomActivate(View v) {
		if (username.length() > 0) {
			// Activation is a block set to 0. The block_get below is sent even without a user
			// name, and its reply event sets the panels.
			Application.G_FMSCLIENT.SendMessage(
					username,
					"domotica_block_set|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|0");			
		}

		Application.G_FMSCLIENT.SendMessage(
				username,
				"domotica_block_get|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|");
	}
	
	public void onClickDomBlock(View v) {
		// The non-short-circuit & evaluates both sides but gives the same result as &&; the
		// countdown starts locally without waiting for a reply.
		if ((username.length() > 0) & (blockforsec > 0)) {
			Application.G_FMSCLIENT.SendMessage(
					username,
					"domotica_block_set|" + Application.G_USER_NAME+"|" + Application.G_USER_FULL_NAME + "|" + String.valueOf(blockforsec));			

			startBlockTimer(blockforsec); 				
		}
	}
}
