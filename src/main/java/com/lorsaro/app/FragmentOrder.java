package com.lorsaro.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

/**
 * Tasks tab: Application.orderList for the day chosen in the calendar strip.
 */
public class FragmentOrder extends Fragment implements AdapterView.OnItemClickListener {

	private View rootView;
	private AdapterOrders adapter;

	public FragmentOrder() {
		// Registered for bus events for the whole life of the fragment; onDestroy unregisters.
		Application.bus.register(this);
	}

	@Subscribe
	public void onFetchingData(MainEvent event) {
		// Events before onCreateView are dropped, because the adapter and views are not there yet.
		if (rootView != null && event.get_type() == MainEnum.XML_ORDERS_UPDATED) {
			UpdateList();
		}
	}

	public void UpdateList() {
		// The adapter holds Application.orderList itself, so notifying is enough to show changes.
		adapter.notifyDataSetChanged();
		rootView.findViewById(R.id.listView_online_users).setVisibility(Application.orderList.size() > 0 ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.EmptyMsgFrame).setVisibility(Application.orderList.size() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions index Application.orderList.
		ObjOrders order = adapter.getItem(position);
		Intent intent = new Intent(getContext(), ViewOrder.class);
		intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERID", order.ID);
		intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERID", order.UserID);
		intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERNAME", order.UserName);
		intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERFULLNAME", order.UserFullName);
		intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERADDRESS", order.UserAddress);
		intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERREQUEST", order.getRequest());
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order, container, false);

		ListView listView = (ListView) rootView.findViewById(R.id.listView_online_users);
		adapter = new AdapterOrders(getContext(), R.layout.listitem_orders, Application.orderList, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		HorizontalCalendarView calendarView = (HorizontalCalendarView) rootView.findViewById(R.id.calendarView);
		calendarView.setOnDateSelectedListener(new HorizontalCalendarView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Calendar date, int position) {
				Application.order_year = date.get(Calendar.YEAR);
				// Calendar.MONTH is zero based; ViewCalendar reads these fields the same way.
				Application.order_month = date.get(Calendar.MONTH);
				Application.order_day = date.get(Calendar.DAY_OF_MONTH);
				((ViewMain) getActivity()).loadTasks(true);
			}
		});

		UpdateList();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Application.bus.unregister(this);
	}
}
