/*
 * Shows the call history held by the shared Linphone core as rows with date, duration, a direction
 * icon and the peer's name. The logs are copied into a fixed list once, in the constructor, so
 * calls made later appear only in a newly built adapter. getLog picks the remote party of an entry
 * from its direction. getPhoneNumber and getDisplayName build on getLog to give the peer of a row
 * by position, turning missing values into empty strings. getView reuses convertView and rebinds
 * the widget fields on each call.
 */
package com.lorsaro.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.app.sip.LinphoneUtils;
import com.lorsaro.expert.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallLog;

public class AdapterPhoneLog extends BaseAdapter {

    private Context context;
    private List<CallLog> mLogs;
    /**
     * These widget fields hold only the views of the row bound most recently in getView. They are
     * reassigned on every call and carry no state from one row to the next.
     */
    private TextView MsgBericht;
    private TextView MsgDate;
    private TextView MsgRoom;
    private TextView MsgText;
    private ImageView MsgIcon;
    
    /**
     * The three direction icons are decoded once in the constructor and shared by all rows, so
     * getView does no bitmap decoding.
     */
    private Bitmap missedCall;
    private Bitmap outgoingCall;
    private Bitmap incomingCall;
    
    AdapterPhoneLog(Context iContext) {
        context = iContext;
        
        missedCall = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_call_missed_black_24dp);
        outgoingCall = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_call_made_black_24dp);
        incomingCall = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_call_received_black_24dp);
        
		// Arrays.asList gives a fixed-size view of the log array as it stands at construction.
		mLogs = Arrays.asList(Application.G_LINPHONECORE.getCallLogs());

    }
    
	public int getCount() {
		return mLogs.size();
	}
	
	public Address getLog(int index) {
		CallLog log = mLogs.get(index);
		// For an incoming call the peer is the caller, so the from address is used. For any other
		// direction the peer is the to address.
		return log.getDir() == Call.Dir.Incoming ? log.getFromAddress() : log.getToAddress();
	}

	public String getPhoneNumber(int index) {
		// The username is parsed from the URI twice. A null result becomes an empty string, so
		// callers never receive null.
		if (LinphoneUtils.getUsernameFromAddress(getLog(index).asStringUriOnly()) != null) {
			return LinphoneUtils.getUsernameFromAddress(getLog(index).asStringUriOnly());
		}
		else {
			return "";
		}
	}
	
	public String getDisplayName(int index) {
		String sReturnText = getLog(index).getDisplayName();
		
		if (sReturnText != null) {
			return sReturnText;
		}
		else {
			return "";
		}
	}
	
	public Object getItem(int index) {
		return mLogs.get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A row is inflated only when no recycled view is offered. A reused row keeps its
			// layout and is fully rebound below.
			view = inflater.inflate(R.layout.listitem_alarm, parent, false);
		}
			
		MsgIcon  = (ImageView) view.findViewById(R.id.MsgIcon);
		MsgBericht = (TextView) view.findViewById(R.id.MsgBericht);
		MsgText = (TextView) view.findViewById(R.id.MsgText);
		MsgDate = (TextView) view.findViewById(R.id.txtDate);
		
		CallLog log = mLogs.get(position);
		long dateInSeconds = log.getStartDate();
		Calendar date = Calendar.getInstance();
		// The start date is in seconds and is scaled to milliseconds for Calendar: for example,
		// 1,000 s becomes 1,000,000 ms.
		date.setTimeInMillis(dateInSeconds * 1000);
		CharSequence dateStr = DateFormat.format(context.getResources().getString(R.string.history_date_format), date);
		
		MsgBericht.setText(dateStr.toString());
		// Shows the duration in whole seconds followed by a localized suffix, for example 42
		// followed by the suffix string.
		MsgDate.setText(Integer.toString(log.getDuration()) + context.getResources().getString(R.string.txt_short_seconds));
		
		Address address; 
		if (log.getDir() == Call.Dir.Incoming) {
			address = log.getFromAddress();
			
			// An incoming call with zero duration also gets the missed icon, even if its status is
			// not Missed.
			if (log.getStatus() == Call.Status.Missed || log.getDuration() == 0) {
				MsgIcon.setImageBitmap(missedCall); // missed
	        } else {
	        	MsgIcon.setImageBitmap(incomingCall); // incoming
	        }
		} else {
			address = log.getToAddress();
			MsgIcon.setImageBitmap(outgoingCall); // outgoing
        }
    
        String displayName = address.getDisplayName();
		// Without a display name, the row falls back to the username parsed from the address URI.
		if (displayName == null) {
			MsgText.setText(LinphoneUtils.getUsernameFromAddress(address.asStringUriOnly()));
        } else {
        	MsgText.setText(displayName);
        }

        return view;
	}
}
