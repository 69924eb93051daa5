/*
 * Draws service entries as rows with name, description and a round image fetched from the server
 * by service id. The adapter keeps the list passed in and answers count and item lookups from it,
 * so changes to that list show once the adapter is notified. Each getView call inflates a new row
 * and binds it from the entry at that position.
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
import java.util.List;

public class AdapterServices extends ArrayAdapter<ObjServices> {
	
	/**
	 * The constructor replaces this with the caller's list, which is then shared by reference.
	 */
	private List<ObjServices> objservices = new ArrayList<ObjServices>();

	public AdapterServices(Context mainActivity, int textViewResourceId, List<ObjServices> objects) {
		super(mainActivity, textViewResourceId, objects);
		
		this.objservices = objects;
	}

	@Override
	public int getCount() {
		return objservices.size();
	}

	@Override
	public ObjServices getItem(int index) {
		return objservices.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ObjServices objectItem = getItem(position);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call. The incoming convertView is overwritten, not
		// reused.
		convertView = inflater.inflate(R.layout.listitem_services, parent, false);

		ImageView MsgIcon = (ImageView) convertView.findViewById(R.id.MsgIcon);
		TextView MsgBericht = (TextView) convertView.findViewById(R.id.MsgBericht);
		TextView MsgText = (TextView) convertView.findViewById(R.id.MsgText);
		TextView MsgDate = (TextView) convertView.findViewById(R.id.txtDate);

		MsgText.setText(objectItem.Name);
		MsgBericht.setText(objectItem.Description);
		// The layout's date slot is set to an empty string, so service rows show no date.
		MsgDate.setText("");
		
		// The image is requested by service id from the configured domain and drawn oval at 100 by
		// 100.
		PicassoHelper.OvalImage("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?srvid=" + objectItem.ID, MsgIcon, 100,100);

		return convertView;
	}
}
