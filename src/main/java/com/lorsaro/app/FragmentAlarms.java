package com.lorsaro.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Requests tab: Application.alarmsList narrowed by the chosen building and the search text.
 */
public class FragmentAlarms extends Fragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private View rootView;
	private AdapterAlarms adapter;
	private AdapterBuildings adapterBuildings;
	private Spinner spinnerBuilding;
	private EditText editsearch;
	private final List<ObjAlarms> shownList = new ArrayList<ObjAlarms>();

	public FragmentAlarms() {
		// Registered for bus events for the whole life of the fragment; onDestroy unregisters.
		Application.bus.register(this);
	}

	@Subscribe
	public void onFetchingData(MainEvent event) {
		// Events can arrive before onCreateView; until then the views and adapters are null.
		if (rootView == null) return;
		switch (event.get_type()) {
			case XML_CLEAR_REQUEST_LIST:
				adapter.clearList();
				// The case falls through on purpose, so the cleared list is also shown at once.
				Tools.setBadge(getContext(), 0);
			case XML_REQUESTS_LOADED:
			case XML_INCOMING_REQUEST_VIDEO_PRIVATE:
			case XML_INCOMING_REQUEST_VIDEO_PUBLIC:
			case XML_INCOMING_REQUEST_SERVICE_PRIVATE:
			case XML_INCOMING_REQUEST_SERVICE_PUBLIC:
			case XML_CLOSE_REQUEST_VIDEO:
			case XML_CLOSE_REQUEST_SERVICE:
				UpdateList();
				break;
			default:
				break;
		}
	}

	public void UpdateList() {
		ObjBuildings building = (ObjBuildings) spinnerBuilding.getSelectedItem();
		String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
		// shownList is what the adapter serves, so refilling it must be followed by
		// notifyDataSetChanged.
		shownList.clear();
		for (ObjAlarms item : Application.alarmsList) {
			String bID = FMSRequestHelper.getRequestBuildingID(item.Request);
			// A building shows its own requests and those of the buildings below it; requests without a
			// building always show.
			if (building != null && building.ID.length() > 0 && bID != null && bID.length() > 0
					&& !("," + building.ID + "," + building.Childs + ",").contains("," + bID + ",")) continue;
			// An empty search text matches every request. Both sides are lowercased in the default
			// locale.
			if ((item.SenderFullName + " " + item.getRequestDescription(getContext())).toLowerCase(Locale.getDefault()).contains(text)) {
				shownList.add(item);
			}
		}
		adapter.notifyDataSetChanged();
		// buildingsList may have changed along with the requests.
		adapterBuildings.notifyDataSetChanged();
		rootView.findViewById(R.id.layout_building).setVisibility(Application.buildingsList.size() > 0 ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.alarms_listview).setVisibility(shownList.size() > 0 ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.EmptyMsgFrame).setVisibility(shownList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions index shownList, not Application.alarmsList.
		ObjAlarms item = shownList.get(position);
		Intent intent;
		if (item.RequestType.equals("video")) {
			intent = new Intent(getContext(), ViewWebRtc.class);
			intent.putExtra(ViewWebRtc.EXTRA_MESSAGE_USERNAME, item.SenderUserName);
			intent.putExtra(ViewWebRtc.EXTRA_MESSAGE_USERFULLNAME, item.SenderFullName);
			intent.putExtra(ViewWebRtc.EXTRA_MESSAGE_CALLER_ID, FMSRequestHelper.getVideoChannel(item.Request));
		} else if (item.RequestType.equals("service") || item.RequestType.equals("fm_service")) {
			intent = new Intent(getContext(), ViewOrder.class);
			intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERID", FMSRequestHelper.getRequestServiceOrderID(item.Request));
			intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERID", "");
			intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERNAME", item.SenderUserName);
			intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERFULLNAME", item.SenderFullName);
			intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERADDRESS", "");
			intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERREQUEST", item.Request);
		} else return;
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		final ObjAlarms item = shownList.get(position);
		new AlertDialog.Builder(getContext())
				.setMessage(R.string.txt_dialog_confirm_msg)
				.setPositiveButton(R.string.txt_dialog_confirm_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes on the server and locally, then filters again.
						WebServices.RequestsDel(getContext(), item.Request, "0");
						Application.alarmRemoveFromList(item.Request);
						UpdateList();
					}
				})
				.setNegativeButton(R.string.txt_dialog_confirm_cancel, null)
				.show();
		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_alarms, container, false);

		// getCount and getItem read shownList, so the list passed to the constructor is never used
		// for rows.
		adapter = new AdapterAlarms(getContext(), R.layout.listitem_requests, null) {
			@Override
			public int getCount() {
				return shownList.size();
			}

			@Override
			public ObjAlarms getItem(int position) {
				return shownList.get(position);
			}
		};
		ListView listView = (ListView) rootView.findViewById(R.id.alarms_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		adapterBuildings = new AdapterBuildings(getContext(), R.layout.listitem_buildings, Application.buildingsList);
		spinnerBuilding = (Spinner) rootView.findViewById(R.id.spinner_building);
		spinnerBuilding.setAdapter(adapterBuildings);
		spinnerBuilding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				UpdateList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		editsearch = (EditText) rootView.findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UpdateList();
			}
		});

		// Needs adapter, adapterBuildings, spinnerBuilding and editsearch, all assigned above.
		UpdateList();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Application.bus.unregister(this);
	}
}
