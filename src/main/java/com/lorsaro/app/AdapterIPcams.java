/*
 * Shows each IP camera as a row with its name, its address and a bundled icon picked by camera
 * type, always inflating a fresh row rather than reusing convertView.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterIPcams extends ArrayAdapter<ObjIPCams> {

    /**
     * The empty initial list is replaced by the constructor's list, which getItem and getCount
     * use.
     */
    private List<ObjIPCams> listipcams = new ArrayList<ObjIPCams>();
    private Context context;

    public AdapterIPcams(Context context, int textViewResourceID, List<ObjIPCams> objects) {
        super(context, textViewResourceID, objects);
        this.listipcams = objects;
        this.context = context;
    }

    @Override
    public ObjIPCams getItem(int position) {
        return listipcams.get(position);
    }

    @Override
    public int getCount() {
        return this.listipcams.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the IP camera object for this position in the list
        ObjIPCams u = getItem(position);

        // Layout is fixed, so don't check if the view is null
        View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_ipcams, parent, false);

        // Get the references of the layout widgets
        ImageView imgIcon = (ImageView) v.findViewById(R.id.MsgIcon);

        TextView MsgAddress = (TextView) v.findViewById(R.id.MsgBericht);
        TextView MsgName = (TextView) v.findViewById(R.id.MsgText);
        TextView MsgCrDate = (TextView) v.findViewById(R.id.txtDate);

        // Set IPcams details
        MsgName.setText(u.IPcamName);
        MsgAddress.setText(u.IPAddress);

        // Only one exact type string selects the first drawable; every other value, including a
        // differently cased form of that string, gets the second.
        if (u.IPcamType.equals("Axis")) {
            imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ipcam_axis));
        } else {
            imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ipcam_mobotix));
        }

        // The date view is set to empty text, so whatever the layout presets there is not shown.
        MsgCrDate.setText("");

        // Return the view
        return v;
    }
}
