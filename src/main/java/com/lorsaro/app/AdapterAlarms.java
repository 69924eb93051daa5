/*
 * Binds request-style alarm entries to list rows, reading them straight from the static
 * Application.alarmsList. getCount and getItem look that field up on every call, so when clearList
 * swaps in a new empty list, the adapter reports it on its next query. getView reuses a recycled
 * row when one is given and fills in the building path, texts and the privacy and related-order
 * markers. It then asks PicassoHelper to load a round icon whose address depends on the request
 * type.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.app.fms.FMSRequestHelper;
import com.lorsaro.expert.R;

import java.util.ArrayList;

public class AdapterAlarms extends ArrayAdapter<ObjAlarms> {

    private Context context;

    public AdapterAlarms(Context context, int textViewResourceID, ListView lvView) {
        // The superclass receives the list object held at construction time, while the overrides
        // below read Application.alarmsList afresh on each call.
        super(context, textViewResourceID, Application.alarmsList);
        this.context = context;
    }

    public void clearList() {
        Application.alarmsList = new ArrayList<ObjAlarms>();
    }

    @Override
    public int getCount() {
        return Application.alarmsList.size();
    }

    @Override
    public ObjAlarms getItem(int position) {
        return Application.alarmsList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assign the view we are converting to a local variable
        View v = convertView;
        try {
            // First check to see if the view is null.
            if (v == null) {
                v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_requests, parent, false);
            }
            // Get the item for this position in the list
            ObjAlarms item = getItem(position);
            // The building ID comes from the raw request; a null or empty ID hides the building
            // line rather than leaving old text from a recycled row.
            String bID = FMSRequestHelper.getRequestBuildingID(item.Request);
            // set building info
            TextView txtBuilding = (TextView) v.findViewById(R.id.MsgBuilding);
            if (bID != null && bID.length() != 0) {
                txtBuilding.setText(Application.getBuildingPath(bID));
                txtBuilding.setVisibility(View.VISIBLE);
            } else {
                txtBuilding.setText("");
                txtBuilding.setVisibility(View.GONE);
            }
            // Set other textviews
            ImageView imgIcon = (ImageView) v.findViewById(R.id.MsgIcon);
            TextView MsgBericht = (TextView) v.findViewById(R.id.MsgBericht);
            TextView MsgUserFullName = (TextView) v.findViewById(R.id.MsgText);
            TextView RelatedDate = (TextView) v.findViewById(R.id.txtDate);
            TextView MsgPrivate = (TextView) v.findViewById(R.id.textPrivate);
            TextView txtRelatedCounter = (TextView) v.findViewById(R.id.txtCounter);

            MsgBericht.setText(item.getRequestDescription(context));
            MsgUserFullName.setText(item.SenderFullName);
            RelatedDate.setText(item.DateTime);

            if (item.PrivateMsg) {
                MsgPrivate.setVisibility(View.VISIBLE);
            } else {
                MsgPrivate.setVisibility(View.GONE);
            }

            if (item.getRelatedServiceOrdersID() != null && item.getRelatedServiceOrdersID().length() != 0) {
                // The badge shows one more than the number of comma-separated IDs, so "7,9" splits
                // into 2 parts and displays 3.
                txtRelatedCounter.setText(Integer.toString(item.getRelatedServiceOrdersID().split(",").length + 1));
                txtRelatedCounter.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the row layout.
                txtRelatedCounter.setVisibility(View.INVISIBLE);
            }

            // Stays empty for any request type other than video, service or fm_service; video rows
            // use the user name taken from the request, and service rows use the service order ID.
            String imgUrl = "";
            if (item.RequestType.equals("video")) {
                String sUserName = FMSRequestHelper.getUserName(item.Request);
                imgUrl = "https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?email=" + sUserName + "&gstyle=1";
            } else if (item.RequestType.equals("service") || item.RequestType.equals("fm_service")) {
                String sSrvOrderID = FMSRequestHelper.getRequestServiceOrderID(item.Request);
                imgUrl = "https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?srvordid=" + sSrvOrderID;
            }
            PicassoHelper.OvalImageBorder(imgUrl, imgIcon, 100, 100, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // return the view
        return v;
    }
}
