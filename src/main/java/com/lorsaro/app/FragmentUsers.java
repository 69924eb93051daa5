/*
 * Shows the other users as an expandable, searchable list and opens a user's detail screen on tap.
 * Users are grouped either by contact group or split into support team and registered users. The
 * fragment listens on Application.bus: XML_USERS_LOADED rebuilds the whole list through InitList,
 * while XML_USERS_UPDATED only refreshes the existing adapter. InitList reads the shared
 * usersList, the mode in G_CONTACTS_BUILDING_LIST, the offline toggle and the current search text,
 * and then replaces the adapter. onCreateView must run before InitList or UpdateList, since both
 * depend on the views or the adapter it sets up.
 */
package com.lorsaro.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentUsers extends Fragment
		implements  ExpandableListView.OnChildClickListener{

	private String TAG = "FragmentUsers";
	/**
	 * Replaced on each InitList call; UpdateList and the search watcher always act on whichever
	 * adapter is current.
	 */
	private AdapterUsers adapter;
	private View rootView;
	private EditText editsearch;
	/**
	 * Set by InitList, so onActivityCreated does not build the list a second time after
	 * onCreateView has already done so.
	 */
	private boolean isLoaded = false;
	public static final String ARG_XML = "arg_users";

	public FragmentUsers() {
		// Registration happens in the constructor and unregistration in onDestroy, so events can
		// arrive before onCreateView has set rootView; onFetchingData skips those.
		Application.bus.register(this);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isLoaded) {
			InitList();
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onFetchingData(MainEvent event) {
		Log.w(TAG, "onFetchingData:"+ event.get_type().toString());
		// Before onCreateView there is no list yet; onCreateView builds it from the loaded users.
		if (rootView == null) {
			return;
		}
		// Any other event type is only logged above.
		if (event.get_type() == MainEnum.XML_USERS_LOADED) {
			InitList();
		}
		else if (event.get_type() == MainEnum.XML_USERS_UPDATED) {
			UpdateList();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {
		// When getItem gives null, nothing opens, but true is still returned, so the click counts
		// as handled.
		ObjUsers obj = adapter.getItem(groupPosition, childPosition);
		if (obj != null) {
			Intent intent = new Intent(v.getContext(), ViewUser.class);
			// SINGLE_TOP reuses a ViewUser that is already on top rather than stacking another
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// ViewUser learns which user to show through this extra key.
			intent.putExtra("com.lorsaro.espa.MESSAGE_USERID", obj.UserID);
			startActivity(intent);
		}
		return true;
	}

	public void UpdateList(){
		adapter.notifyDataSetChanged();
	}
	public void InitList(){

		ExpandableListView expandableList = (ExpandableListView) rootView.findViewById(R.id.lvExp);

		List<String> users_group_list = new ArrayList<>();
		HashMap<String, List<ObjUsers>> users_collection = new HashMap<>();
		int usertype = 0;

		// If the layout has no toggle, offline users are not hidden.
		ToggleButton toggleBtn = rootView.findViewById(R.id.btn_online_list);
		boolean isHideOffline = false;
		if (toggleBtn!=null) {
			isHideOffline = toggleBtn.isChecked();
		}
		// Personal mode matches each user's TypeID against the keys of contactgroupList and uses
		// the mapped value as the group title. Any other mode value falls through to the
		// support-team split.
		if (Application.G_CONTACTS_BUILDING_LIST.equals("nav_contact_personal")) {
			usertype = 1; //ADDRESSBOOK
			for (String key : Application.contactgroupList.keySet()) {

				String value = Application.contactgroupList.get(key);
				List<ObjUsers> data = new ArrayList<>();
				for (int i = 0; i < Application.usersList.size(); i++) {
					// The signed-in user, matched by G_USER_ID, is left out of every group.
					if (Application.usersList.get(i).TypeID.equals(key) && !Application.usersList.get(i).UserID.equals(Application.G_USER_ID)) {
						data.add(Application.usersList.get(i));
					}
				}
				// Contact groups without members get no header; for example, a key that matches no
				// user's TypeID is skipped.
				if (data.size()>0) {
					users_group_list.add(value);
					users_collection.put(value, data);
				}
			}
			//################## ADD OTHERS TO GROUP LIST #############
			users_group_list.add(getResources().getString(R.string.txt_userlist_others));
			List<ObjUsers> others = new ArrayList<ObjUsers>();
			for (int i = 0; i< Application.usersList.size(); i++) {
				if ((Application.usersList.get(i).TypeID.equals("") ) && !Application.usersList.get(i).UserID.equals(Application.G_USER_ID)) {
					others.add(Application.usersList.get(i));
				}
			}
			users_collection.put(getResources().getString(R.string.txt_userlist_others), others);

		}
		//##########################################################
		//BUILD CONTACTS BY SUPPORTE TEAM AND REGISTERED USERS
		//##########################################################
		else {
			usertype = 0; //default CASE: supportteam/registeredusers
			users_group_list.add(getResources().getString(R.string.txt_userlist_supportteam));
			users_group_list.add(getResources().getString(R.string.txt_userlist_registeredusers));
			List<ObjUsers> supportTeam = new ArrayList<ObjUsers>();
			List<ObjUsers> registeredUsers = new ArrayList<ObjUsers>();
			for (int i = 0; i < Application.usersList.size(); i++) {
				if (!Application.usersList.get(i).UserID.equals(Application.G_USER_ID)) {
					// This is a substring test: any Roles string containing "spt" anywhere, such
					// as "admin,spt", puts the user in the support team.
					if (Application.usersList.get(i).Roles.indexOf("spt")>=0) {
						supportTeam.add(Application.usersList.get(i));
					} else {
						registeredUsers.add(Application.usersList.get(i));
					}
				}
			}
			users_collection.put(getResources().getString(R.string.txt_userlist_supportteam), supportTeam);
			users_collection.put(getResources().getString(R.string.txt_userlist_registeredusers), registeredUsers);
		}


		// The adapter receives address-book mode as a boolean rather than as the numeric usertype.
		boolean addressbook = (usertype == 1);
		adapter = new AdapterUsers(rootView.getContext(), addressbook, isHideOffline, users_group_list, users_collection);
		expandableList.setAdapter(adapter);
		expandableList.setOnChildClickListener(this);

		// Every group starts expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++){
			expandableList.expandGroup(i);
		}

		// Reapplying the text already in the search box keeps a rebuild from dropping a filter the
		// user has typed.
		String searchText = "";
		if (editsearch!=null) {
			searchText = editsearch.getText().toString();
		}

		adapter.filter(searchText);
		adapter.notifyDataSetChanged();
		isLoaded = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_users, container, false);

		editsearch = (EditText) rootView.findViewById(R.id.search);

		// editsearch is assigned just above, so the filter step in InitList picks up the field's
		// initial text.
		InitList();

		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = editsearch.getText().toString();
				adapter.filter(text);
			}
		});

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in the constructor, so a destroyed fragment stops receiving
		// bus events.
		Application.bus.unregister(this);
	}
}
