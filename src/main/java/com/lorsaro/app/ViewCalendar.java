package com.lorsaro.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ViewCalendar extends AppCompatActivity {

    public static final String EXTRA_CALENDAR_USERID = "com.lorsaro.app.EXTRA_CALENDAR_USERID";
    public static final String EXTRA_CALENDAR_USERFULLNAME = "com.lorsaro.app.EXTRA_CALENDAR_USERFULLNAME";
    /**
     * This defaults to the signed-in user; intent extras override it.
     */
    private String UserId = Application.G_USER_ID;
    private String UserFullName = Application.G_USER_FULL_NAME;
    private ViewSwitcher viewSwitcher;
    private TextView orderDate;
    private static final int[] STATUS_COLORS = {R.drawable.gradient_color_1, R.drawable.gradient_color_2, R.drawable.gradient_color_3,
            R.drawable.gradient_color_4, R.drawable.gradient_color_5, R.drawable.gradient_color_6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_calendar);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CALENDAR_USERID))
            UserId = intent.getStringExtra(EXTRA_CALENDAR_USERID);
        if (intent.hasExtra(EXTRA_CALENDAR_USERFULLNAME))
            UserFullName = intent.getStringExtra(EXTRA_CALENDAR_USERFULLNAME);
        setTitle(getString(R.string.txt_calendar_title) + " " + UserFullName);
        // the chosen day is the one of the tasks tab, today when none was chosen
        if (Application.order_year == 0) {
            Calendar cal = Calendar.getInstance();
            Application.order_year = cal.get(Calendar.YEAR);
            Application.order_month = cal.get(Calendar.MONTH);
            Application.order_day = cal.get(Calendar.DAY_OF_MONTH);
        }
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        orderDate = (TextView) findViewById(R.id.orderDate);
        findViewById(R.id.btnCalDayView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders(false);
            }
        });
        findViewById(R.id.btnCalWeekView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders(true);
            }
        });
        loadOrders(false);
    }

    // day: the chosen day; week: the week holding it
    private void loadOrders(final boolean week) {
        final Calendar cal = Calendar.getInstance();
        cal.set(Application.order_year, Application.order_month, Application.order_day);
        if (week) {
            // Steps back to the first day of the week. With Monday first, a Wednesday gives (4 - 2
            // + 7) % 7 = 2 days back and a Sunday gives 6.
            cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
            Calendar last = (Calendar) cal.clone();
            last.add(Calendar.DATE, 6);
            orderDate.setText(String.format(Locale.getDefault(), "%1$td %1$tb - %2$td %2$tb %2$tY", cal, last));
        } else orderDate.setText(Tools.getDateFormatted(0));
        // The month is made one based and nothing is padded: the fifth of March gives year-3-5.
        final String byDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        new Thread() {
            public void run() {
                final List<ObjOrders> list;
                // the answer fills the shared calendarList: one load at a time, shown from a copy
                synchronized (Application.calendarList) {
                    // Runs off the UI thread. 7 asks for the week view and 1 for the day view.
                    List<ObjOrders> orders = WebServices.SynServiceOrdersList(ViewCalendar.this, "", "", "", "", byDate, Application.G_LANG, "", UserId, week ? "7" : "1");
                    list = orders == null ? null : new ArrayList<>(orders);
                }
                // Views are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrders(list, week);
                    }
                });
            }
        }.start();
    }

    private void showOrders(List<ObjOrders> list, boolean week) {
        // Child 0 is the day layout and child 1 the week layout; both must be LinearLayouts.
        if (viewSwitcher.getDisplayedChild() != (week ? 1 : 0)) viewSwitcher.setDisplayedChild(week ? 1 : 0);
        LinearLayout layout = (LinearLayout) viewSwitcher.getCurrentView();
        layout.removeAllViews();
        // A failed load leaves the view empty.
        if (list == null) return;
        for (final ObjOrders order : list) {
            View v = LayoutInflater.from(this).inflate(R.layout.event_template, layout, false);
            Calendar start = Tools.getCalendarFromISO(order.StartTimeStr), end = Tools.getCalendarFromISO(order.EndTimeStr);
            // When the start time does not parse, the raw string is shown. The end time is added
            // only when it parses.
            String time = start == null ? order.StartTimeStr : String.format(Locale.getDefault(), week ? "%1$ta %1$td, %1$tR" : "%1$tR", start);
            if (end != null) time += String.format(Locale.getDefault(), " - %tR", end);
            ((TextView) v.findViewById(R.id.eventTitle)).setText(time + "  " + order.SrvName + ", " + order.UserFullName + " (" + order.StatusName + ")");
            // Only statuses 1 to 6 pick a colour: 3 gives gradient_color_3. Other statuses, such
            // as 10, keep the template background.
            if (order.Status.matches("[1-6]")) v.setBackgroundResource(STATUS_COLORS[Integer.parseInt(order.Status) - 1]);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViewCalendar.this, ViewOrder.class);
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERID", order.ID);
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERID", order.UserID);
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERNAME", order.UserName);
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERFULLNAME", order.UserFullName);
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERUSERADDRESS", order.UserAddress);
                    // Opened from the calendar, the order carries no request.
                    intent.putExtra("com.lorsaro.espa.MESSAGE_ORDERREQUEST", "");
                    startActivity(intent);
                }
            });
            layout.addView(v);
        }
    }
}
