/*
 * Backs a list of phone contacts: it sorts the caller's list by name when built and draws one row
 * per entry. Filtering never removes entries. filter marks each entry visible or hidden, and
 * getView then draws a visible entry as a full row with number, type, name and a round remote
 * avatar, or a hidden entry as a collapsed placeholder. The adapter keeps the list it is given and
 * sorts it in place, so the caller and the adapter share one order.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AdapterPhoneContacts extends ArrayAdapter<ObjPhones> {

    private Context context;
	/**
	 * The constructor replaces this with the caller's list, so the empty list here is never used
	 * for drawing.
	 */
	private List<ObjPhones> objphonesList = new ArrayList<ObjPhones>();

	public AdapterPhoneContacts(Context context, int textViewResourceId, List<ObjPhones> objects) {
		super(context, textViewResourceId, objects);
		
		this.context = context;
		this.objphonesList = objects;
        // Sorting changes the caller's list in place, so the positions used by getItem,
        // getPhoneNumber and getDisplayName all refer to the sorted order.
        sortlist();
	}

	@Override
	public int getCount() {
		return objphonesList.size();
	}

	@Override
	public ObjPhones getItem(int index) {
		return objphonesList.get(index);
	}
	
	public String getPhoneNumber(int index) {
		return objphonesList.get(index).PhoneNumber;
	}
	
	public String getDisplayName(int index) {
		return objphonesList.get(index).UserFullName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		ObjPhones objectItem = getItem(position);
		  
		// Hidden entries still hold a position, because getCount returns the full size. So instead
		// of being skipped, such an entry gets a hidden layout set to GONE.
		if (objectItem.Visible) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// convertView is not reused, so each call inflates a fresh row, whichever layout the
			// previous row at this position had.
			row = inflater.inflate(R.layout.listitem_alarm, null);
		
			
			ImageView MsgIcon = (ImageView) row.findViewById(R.id.MsgIcon);
			TextView MsgBericht = (TextView) row.findViewById(R.id.MsgBericht);
			TextView MsgDate = (TextView) row.findViewById(R.id.txtDate);
			TextView MsgText = (TextView) row.findViewById(R.id.MsgText);
			TextView textPrivate = (TextView) row.findViewById(R.id.textPrivate);
			
			MsgBericht.setText(objectItem.PhoneNumber);
			MsgDate.setText(objectItem.PhoneType);
			MsgText.setText(objectItem.UserFullName);
			textPrivate.setVisibility(View.GONE);
			
			// The avatar is fetched by user id from the configured domain and drawn oval at 100 by
			// 100.
			PicassoHelper.OvalImage("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + objectItem.UserID + "&gstyle=1", MsgIcon, 100,100);
		}
		else {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.listitem_hidden, null);
			row.setVisibility(View.GONE);
		}
		
		return row;
	}
	
	static class ViewHolder {
		ImageView mMsgIcon;
		TextView mMsgBericht;
		TextView mMsgText;
		TextView mMsgDate;
	}

	public void sortlist() {  
		  Collections.sort(objphonesList, new Comparator<ObjPhones>() {
		    public int compare( ObjPhones p1,ObjPhones p2) {
		        // Names are compared lower-cased in the device locale, so "anna" and "Anna"
		        // compare equal, and Collections.sort keeps equal names in their prior relative
		        // order.
		        return p1.UserFullName.toLowerCase(Locale.getDefault()).compareTo(p2.UserFullName.toLowerCase(Locale.getDefault()));
		    }
		  });
	} 
	
	public void filter(String p_strFilter) {
		// Matching is a case-insensitive substring test on name or number. For example, filter
		// "06" makes visible every entry whose number contains "06". An empty filter makes every
		// entry visible again.
		String strFilter = p_strFilter.toLowerCase(Locale.getDefault());
		
		for (int i=0; i < objphonesList.size(); i++) {
			if (objphonesList.get(i).UserFullName.toLowerCase(Locale.getDefault()).contains(strFilter) || objphonesList.get(i).PhoneNumber.toLowerCase(Locale.getDefault()).contains(strFilter)) {
				objphonesList.get(i).Visible = true; 
			}
			else {
				objphonesList.get(i).Visible = false; 
			}
		}

		// Notifying makes the list ask for its rows again, so the changed Visible flags take
		// effect.
		notifyDataSetChanged();
	}
}
