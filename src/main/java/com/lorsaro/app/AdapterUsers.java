/*
 * Drives an expandable list of users grouped under header titles, with each group's users kept in
 * a map keyed by those titles. Validate decides which users count: an entry must be flagged
 * visible, and when the adapter lists only online users it must also not be offline.
 * getChildrenCount, getChild and getItem each walk the group's list counting only passing entries,
 * so a child position indexes the visible entries, not the full list. filter sets the Visible
 * flags across all groups and then notifies the list, which recounts and redraws.
 */
package com.lorsaro.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.app.fms.FMSConnStatus;
import com.lorsaro.expert.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AdapterUsers extends BaseExpandableListAdapter {

	private Context _context;
	private boolean listAddressBook;
	/**
	 * When true, Validate also drops users whose status is offline.
	 */
	private boolean listOnlyOnline;

	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<ObjUsers>> _listDataChild;

	public AdapterUsers(Context context, boolean listAddressBook, boolean listsOnlyOnline, List<String> listDataHeader,  HashMap<String, List<ObjUsers>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.listAddressBook = listAddressBook;
		this.listOnlyOnline = listsOnlyOnline;
	}
	
	private boolean Validate(ObjUsers objectItem) {
		// For example, with listOnlyOnline true, a visible busy user passes and a visible offline
		// user fails. With listOnlyOnline false, only the Visible flag matters.
		if ((listOnlyOnline && objectItem.Visible && !objectItem.getOnlineStatus().equals(FMSConnStatus.USER_OFFLINE)) || (!listOnlyOnline && objectItem.Visible)) {
			return true;
		}
		else {
			return false;
		}
	}

	public ObjUsers getItem(int groupPosition, int childPosition) {
		int index = 0;
		// For entries [A hidden, B visible, C visible], childPosition 1 returns C: the counter
		// gives B index 0 and C index 1, and A is skipped.
		for (ObjUsers objectItem : _listDataChild.get(this._listDataHeader.get(groupPosition))) {
			if (Validate(objectItem)){
				if (childPosition == index){
					return objectItem;
				}
				index = index + 1;
			}
		}
		
		// If fewer entries pass than the position asks for, this falls back to the raw index into
		// the full list.
		return _listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		int index = 0;
		for (ObjUsers objectItem : _listDataChild.get(this._listDataHeader.get(groupPosition))) {
			
			if (Validate(objectItem)){
				if (childPosition == index){
					return objectItem;
				}
				
				index = index + 1;
			}
		}
		
		// Same fallback as getItem: a raw index into the full list when not enough entries pass.
		return _listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ObjUsers objectItem = (ObjUsers) getChild(groupPosition, childPosition);
		// getChild normally returns a passing entry, so this check sends only an entry returned by
		// the raw-index fallback to the hidden row.
		if (Validate(objectItem)){
			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_users, null);
			
			convertView.setVisibility(View.VISIBLE);
			ImageView MsgIcon  = (ImageView) convertView.findViewById(R.id.MsgIcon);
			ImageView MsgOrderStatus  = (ImageView) convertView.findViewById(R.id.MsgOrderStatus);
			final TextView MsgBericht = (TextView) convertView.findViewById(R.id.MsgBericht);
			MsgBericht.setText("");
			
			// Outside the personal contact list, an online user's second line is filled later from
			// a web service with the user's building names joined by "-". For the personal list,
			// the address is shown directly.
			if(!Application.G_CONTACTS_BUILDING_LIST.equals("nav_contact_personal")) {
				if (objectItem.getOnlineStatus().equals(FMSConnStatus.USER_ONLINE)){

					Tools.HTTPRequest("https://" + Application.G_DOMAIN + "/EEWebService.asmx/getUserBuildingsName?UserID=" + objectItem.UserID + "&Delimiter=-", new Tools.OnWebGetRequestListener() {
						@Override
						public void onResponse(int ResponseCode, String ResponseText) {
							if (ResponseCode == 200){
								// The text is posted to the main looper so the view is changed
								// only on the UI thread. A response other than 200 leaves the line
								// empty.
								new Handler(Looper.getMainLooper()).post(() -> MsgBericht.setText(ResponseText));
							}
						}
					});
				}
			}
			else {
				MsgBericht.setText(objectItem.Address);
			}
			
			TextView MsgText = (TextView) convertView.findViewById(R.id.MsgText);
			MsgText.setText(objectItem.UserFullName);

			PicassoHelper.OvalImageBorder("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + objectItem.UserID + "&gstyle=1", MsgIcon, 100, 100, false);

			// Three statuses map to presence icons. Any other status leaves the layout's default
			// image.
			if (objectItem.getOnlineStatus().equals(FMSConnStatus.USER_ONLINE)){
				MsgOrderStatus.setImageDrawable(_context.getResources().getDrawable(android.R.drawable.presence_online));
			}
			else if (objectItem.getOnlineStatus().equals(FMSConnStatus.USER_OFFLINE)){
				MsgOrderStatus.setImageDrawable(_context.getResources().getDrawable(android.R.drawable.presence_invisible));
			}
			else if (objectItem.getOnlineStatus().equals(FMSConnStatus.USER_BUSY)){
				MsgOrderStatus.setImageDrawable(_context.getResources().getDrawable(android.R.drawable.presence_busy));
			}
		}
		else {
			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_hidden, null);
			
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int index = 0;
		// Counts with the same Validate rule as getChild, so the two agree on how many children
		// exist.
		for (ObjUsers objectItem : _listDataChild.get(this._listDataHeader.get(groupPosition))) {
			if (Validate(objectItem)){
				index = index + 1;
			}
		}
		
		return index;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_users_group, null);
		}
	
		TextView lblListHeaderCount = (TextView) convertView.findViewById(R.id.lblListHeaderCount);
		// The header shows the number of passing children, so after filtering it gives the visible
		// count.
		lblListHeaderCount.setText(String.valueOf(getChildrenCount(groupPosition)));
		
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);

		if (listAddressBook){
			convertView.setBackgroundColor(_context .getResources().getColor(R.color.material_grey_50));
		}
		else {
			convertView.setBackgroundColor(_context .getResources().getColor(R.color.material_grey_50));
		}

		lblListHeader.setText(headerTitle.toUpperCase());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void filter(String p_strFilter) {
		// Matching is a case-insensitive substring test on full name, address or username across
		// every group. For example, "12" makes visible any user whose address contains "12". An
		// empty filter makes every user visible.
		String strFilter = p_strFilter.toLowerCase(Locale.getDefault());

		for (String childName : _listDataChild.keySet()) {
			List<ObjUsers> dataChild = _listDataChild.get(childName);
			for (int i=0; i < dataChild.size(); i++) {
				if (dataChild.get(i).UserFullName.toLowerCase(Locale.getDefault()).contains(strFilter) || dataChild.get(i).Address.toLowerCase(Locale.getDefault()).contains(strFilter) || dataChild.get(i).UserName.toLowerCase(Locale.getDefault()).contains(strFilter)) {
					dataChild.get(i).Visible = true;
				}
				else {
					dataChild.get(i).Visible = false;
				}
			}
		}
		
    	// Notifying makes the list recount the groups and redraw them with the new flags.
    	notifyDataSetChanged();
	}
}
