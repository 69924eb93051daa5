/*
 * Shows a date-and-time dialog as tabbed pages. setValue stores a start date and time plus a
 * duration in hours and minutes. onCreateView inflates the layout, hands those values to a
 * DateTimeAdapter and attaches it to the ViewPager, whose pages the TabLayout mirrors as tabs.
 * setValue therefore has to run before the view is created, and any field it never sets stays 0.
 */
package com.lorsaro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorsaro.expert.R;

public class TabbedDialog extends DialogFragment {
	View rootview;
	TabLayout tabLayout;
	ViewPager viewPager;
	private int duration_hours = 0;
	private int duration_minutes = 0;

	private int syear;
	private int smonth;
	private int sday;
	private int shours;
	private int sminutes;

	public void setValue(int d_year,int d_month,int d_day,int d_hours, int d_minutes, int dur_hours, int dur_minutes) {
		syear=d_year;
		smonth=d_month;
		sday=d_day;
		shours=d_hours;
		sminutes=d_minutes;

		duration_hours = dur_hours;
		duration_minutes = dur_minutes;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootview = inflater.inflate(R.layout.dialog_datetime, container, false);
		tabLayout = (TabLayout) rootview.findViewById(R.id.tabLayout);
		viewPager = (ViewPager) rootview.findViewById(R.id.masterViewPager);

		// The child fragment manager is used because the pager's pages live inside this dialog
		// fragment.
		DateTimeAdapter adapter = new DateTimeAdapter(getChildFragmentManager(),getActivity().getBaseContext());

		adapter.setValue(syear,smonth,sday,shours,sminutes,duration_hours,duration_minutes);
		viewPager.setAdapter(adapter);
		// Builds one tab per adapter page, so this must come after setAdapter.
		tabLayout.setupWithViewPager(viewPager);

		return rootview;
	}
}
