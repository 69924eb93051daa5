/*
 * Supplies a three-page pager for picking a date, a time and a duration, each page a fragment that
 * receives its starting values as Bundle arguments. setValue stores those values, and getItem
 * copies them into a new fragment when the pager first asks for that page, so values must be set
 * before the pages are created.
 */
package com.lorsaro.app;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorsaro.expert.R;

public class DateTimeAdapter extends FragmentPagerAdapter {

    private Context context;

    public DateTimeAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    private int syear,smonth,sday,shours,sminutes;
    private int duration_hours = 0;
    private int duration_minutes = 0;



    /**
     * FragmentPagerAdapter calls getItem only for pages it has not created yet, so calling this
     * after the pages exist leaves those fragments with their old arguments.
     */
    public void setValue(int syear, int smonth, int sday, int shours, int sminutes,int duration_hours,int duration_minutes) {

        this.syear = syear;
        this.smonth = smonth;
        this.sday = sday;
        this.shours = shours;
        this.sminutes = sminutes;
        this.duration_hours = duration_hours;
        this.duration_minutes = duration_minutes;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 get a null title.
        switch (position) {
            case 0:
                return context.getResources().getString((R.string.title_tab_date));
            case 1:
                return context.getResources().getString((R.string.title_tab_time));
            case 2:
                return context.getResources().getString((R.string.title_tab_duration));
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives only its own values under its ARG_ keys; a position outside the three
        // cases returns null.
        Fragment pageFragment = null;
        Bundle pageInfo  = null;
        switch (position) {
            case 0:
                pageFragment = new FragmentDateTime_Date();
                pageInfo = new Bundle();
                pageInfo.putInt("ARG_YEAR",this.syear);
                pageInfo.putInt("ARG_MONTH",this.smonth);
                pageInfo.putInt("ARG_DAY",this.sday);
                pageFragment.setArguments(pageInfo);
                break;
            case 1:
                pageFragment = new FragmentDateTime_Time();
                pageInfo = new Bundle();
                pageInfo.putInt("ARG_HOUR",this.shours);
                pageInfo.putInt("ARG_MINUTE",this.sminutes);
                pageFragment.setArguments(pageInfo);
                break;
            case 2:
                pageFragment = new FragmentDateTime_Duration();
                pageInfo = new Bundle();
                pageInfo.putInt("ARG_DUR_HOUR",this.duration_hours);
                pageInfo.putInt("ARG_DUR_MINUTE",this.duration_minutes);
                pageFragment.setArguments(pageInfo);
                break;
        }
        return pageFragment;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the cases in getItem and getPageTitle.
        return 3;
    }
}
