/*
 * Supplies spinner rows for services, using one binding for both the closed spinner and its
 * drop-down list. initView reads each item from the shared Application.servicesList, not from the
 * list given to the constructor. So position n of the spinner shows entry n of that shared list,
 * and the two lists must line up.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.util.List;

public class AdapterSpinner extends ArrayAdapter<ObjServices> {
	private String TAG = "AdapterBuildings";
	Context context;

	public AdapterSpinner(Context context, int textViewResourceId, List<ObjServices> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The drop-down passes a null parent, so initView inflates that row without a parent.
		return initView(position, convertView, null);
	}

	private View initView(int position, View convertView, ViewGroup parent) {
		ObjServices info = Application.servicesList.get(position);
		
		if (convertView == null) {
			// With no parent, the layout is inflated unattached. Otherwise the parent supplies
			// layout params without the row being attached to it.
			if(parent == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_spinner, null);
	        }else {
	        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_spinner, parent, false);
	        }
		}
		
		TextView userText = (TextView) convertView.findViewById(R.id.SpennerTitle);

        // A layout without the title view is allowed, and the row is then returned without a
        // label.
        if (userText != null) {
			userText.setText(info.Name);
		}

		return convertView;
	}
}
