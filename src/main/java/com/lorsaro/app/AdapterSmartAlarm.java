/*
 * Lists Bluetooth devices by name and address and marks as selected the device whose address
 * matches the stored tag address. Each getView call inflates a new row, binds the device's fields
 * into it, and shows or hides the selected label. The widget fields are overwritten on each call
 * and hold only the row bound last.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.app.bt.ObjBTDevice;
import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSmartAlarm extends BaseAdapter {

    private Context context; 
    /**
     * The constructor replaces this with the caller's list. It is package-private and shared by
     * reference, so outside changes show once the adapter is notified.
     */
    List<ObjBTDevice> deviceList = new ArrayList<ObjBTDevice>(); 
    private TextView MsgBericht;
    private TextView MsgDate;
    private TextView MsgText;
	private TextView textPrivate;
    private ImageView MsgIcon;
    
    AdapterSmartAlarm(Context iContext, List<ObjBTDevice> objs) {
        context = iContext;
        deviceList = objs;
    }
    
	public int getCount() {
		return deviceList.size();
	}

	public ObjBTDevice getItem(int position) {
		return deviceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and the passed view is not reused.
		view = inflater.inflate(R.layout.listitem_alarm, parent, false);

		ObjBTDevice info = getItem(position);
		
		MsgIcon  = (ImageView) view.findViewById(R.id.MsgIcon);
        MsgBericht = (TextView) view.findViewById(R.id.MsgBericht);
        MsgText = (TextView) view.findViewById(R.id.MsgText);
        MsgDate = (TextView) view.findViewById(R.id.txtDate);
		textPrivate = (TextView) view.findViewById(R.id.textPrivate);

        MsgText.setText(info.getName());
        MsgBericht.setText(info.getAddress());
        MsgDate.setText("");
        // Every device gets the same tag icon.
        MsgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tag_icon));

		// The stored tag address is the receiver so that a device with a null address does not throw.
		if(Application.G_TAG_MACADDRESS.equals(info.getAddress())) {
			textPrivate.setVisibility(View.VISIBLE);
			textPrivate.setText("selected");
		}
		else {
			// The label is hidden explicitly, so any row that is not the stored tag shows no
			// selected text.
			textPrivate.setVisibility(View.GONE);
		}

		return view;
	}
}
