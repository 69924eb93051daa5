/*
 * Binds service orders to list rows and reuses recycled rows. Rows filtered out by
 * Application.G_HIDE_COMPLETED_TASKS or Application.G_HIDE_ACCEPTED_TASKS are collapsed, because a
 * ListView row cannot simply be dropped. Each row gets an actions button that opens ViewParams for
 * that order, a note counter, names, a start-end time, a status background and a service icon.
 * Orders that are no longer visible are shown struck through. The widget fields are shared across
 * calls and reassigned on each binding.
 */
package com.lorsaro.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrders extends ArrayAdapter<ObjOrders> {

    private List<ObjOrders> objorder = new ArrayList<ObjOrders>();
    /**
     * Overwritten on every getView call, so they only hold the row being bound at that moment.
     */
    private TextView MsgNoteCount, txtUserFullName, OrderName, txtDate;
    private ImageView OrderStatus, OrderIcon;

    public AdapterOrders(Context context, int textViewResourceID, List<ObjOrders> objorders, ListView lvRequests) {
        super(context, textViewResourceID, objorders);
        this.objorder = objorders;
    }

    @Override
    public int getCount() {
        return this.objorder.size();
    }

    @Override
    public ObjOrders getItem(int position) {
        return objorder.get(position);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // First check to see if the view is null.
        if (v == null) {
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_orders, parent, false);
        }
        // Get the order object for this position in the list
        final ObjOrders u = getItem(position);

        // Show filtered rows control
        if (Application.G_HIDE_COMPLETED_TASKS || Application.G_HIDE_ACCEPTED_TASKS) {
            if (Application.G_HIDE_COMPLETED_TASKS && u != null && !u.isVisible()) {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                v.setVisibility(View.GONE);
            } else if (Application.G_HIDE_ACCEPTED_TASKS && u != null && u.ResUserID.length() > 0) {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                v.setVisibility(View.GONE);
            } else if (v.getVisibility() == View.GONE) {
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                v.setVisibility(View.VISIBLE);
            }
        } else if (v.getVisibility() == View.GONE) {
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v.setVisibility(View.VISIBLE);
        }

        // get actions view
        ImageView imageActions = (ImageView) v.findViewById(R.id.imageActions);
        if (imageActions != null) {
            imageActions.setVisibility(View.VISIBLE);
            // Only hasActions "1" gets the button, with a listener that captures this row's order.
            // FLAG_ACTIVITY_NEW_TASK allows the activity to be started from the adapter's context,
            // which need not be an Activity.
            if (u.hasActions.equals("1")) {
                // Set the OnClickListener for the button
                imageActions.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent i = new Intent(v.getContext(), ViewParams.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        i.putExtra("EXTRA_OPEN_FROM_LIST", true);
                        i.putExtra("EXTRA_SERVICEORDERID", u.ID);
                        i.putExtra("EXTRA_USERID", u.UserID);
                        i.putExtra("EXTRA_SERVICEID", u.ServiceID);
                        i.putExtra("EXTRA_SERVICENAME", u.SrvName);
                        i.putExtra("EXTRA_USERFULLNAME", u.UserFullName);
                        i.putExtra("EXTRA_USERADDRESS", u.UserAddress);
                        getContext().startActivity(i);
                    }
                });
            } else
                imageActions.setVisibility(View.GONE);
        }

        // Get the references of the layout widgets
        MsgNoteCount = (TextView) v.findViewById(R.id.MsgNoteCount);
        OrderStatus = (ImageView) v.findViewById(R.id.MsgStatus);
        OrderIcon = (ImageView) v.findViewById(R.id.MsgIcon);
        OrderName = (TextView) v.findViewById(R.id.MsgBericht);
        txtUserFullName = (TextView) v.findViewById(R.id.MsgText);
        txtDate = (TextView) v.findViewById(R.id.txtDate);

        // Set order details
        if (u.CountReportNotes.equals("0")) {
            MsgNoteCount.setText(u.CountReportNotes);
            MsgNoteCount.setVisibility(View.GONE);
        } else {
            MsgNoteCount.setText(u.CountReportNotes);
            MsgNoteCount.setVisibility(View.VISIBLE);
        }

        txtUserFullName.setText(u.SrvName);
        // Both branches set the paint flags and color explicitly, so a recycled row never keeps
        // the strike-through of another order.
        if (u.isVisible()) {
            txtUserFullName.setPaintFlags(txtUserFullName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            txtUserFullName.setTextColor(Color.BLACK);
        } else {
            txtUserFullName.setPaintFlags(txtUserFullName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtUserFullName.setTextColor(Color.GRAY);
        }

        // set description text
        OrderName.setText(u.UserFullName);
        // Each time string must hold a space followed by at least five characters. The second
        // space-separated token, such as 08:30:00, is cut to 08:30, giving "08:30 - 17:00" for a
        // matching end time.
        txtDate.setText(u.StartTimeStr.split(" ")[1].substring(0, 5) + " - " + u.EndTimeStr.split(" ")[1].substring(0, 5));

        // Set background color
        LinearLayout rowLayout = (LinearLayout) v.findViewById(R.id.rowLayout);
        // Statuses 1 to 6 map to their gradient; any other status leaves the row's current
        // background, which may come from a recycled row.
        if (u.getStatus().equals("1")) {
            rowLayout.setBackgroundResource(R.drawable.gradient_color_1);
        } else if (u.getStatus().equals("2")) {
            rowLayout.setBackgroundResource(R.drawable.gradient_color_2);
        } else if (u.getStatus().equals("3")) {
            rowLayout.setBackgroundResource(R.drawable.gradient_color_3);
        } else if (u.getStatus().equals("4")) {
            rowLayout.setBackgroundResource(R.drawable.gradient_color_4);
        } else if (u.getStatus().equals("5")) {
            rowLayout.setBackgroundResource(R.drawable.gradient_color_5);
        } else if (u.getStatus().equals("6")) {
            rowLayout.setBackgroundResource(R.drawable.gradient_color_6);
        }

        // service icon
        OrderStatus.setVisibility(View.GONE);
        String imgUrl = "https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?srvid=" + u.ServiceID;
        PicassoHelper.OvalImageBorder(imgUrl, OrderIcon, 100, 100, false);

        // Return the completed view
        return v;
    }

}
