/*
 * Lists the notes attached to an order. Each row shows the author's name, the note text, a
 * reformatted creation time and a round profile image loaded by user ID through PicassoHelper. A
 * new row is inflated on every call, so convertView is ignored.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterOrderNotes extends ArrayAdapter<ObjOrderNotes> {

    private List<ObjOrderNotes> listordernotes = new ArrayList<ObjOrderNotes>();

    public AdapterOrderNotes(Context context, int textViewResourceID, List<ObjOrderNotes> objects) {
        super(context, textViewResourceID, objects);
        this.listordernotes = objects;
    }

    @Override
    public ObjOrderNotes getItem(int position) {
        return listordernotes.get(position);
    }

    @Override
    public int getCount() {
        return this.listordernotes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the order note object for this position in the list
        ObjOrderNotes u = getItem(position);

        // Layout is fixed, so don't check if the view is null
        View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_ordernotes, parent, false);

        // Get the references of the layout widgets
        ImageView imgIcon = (ImageView) v.findViewById(R.id.MsgIcon);

        TextView MsgBericht = (TextView) v.findViewById(R.id.MsgBericht);
        TextView MsgUserFullName = (TextView) v.findViewById(R.id.MsgText);
        TextView MsgCrDate = (TextView) v.findViewById(R.id.txtDate);

        // Set order note details
        MsgUserFullName.setText(u.FullUserName);
        MsgBericht.setText(u.ReportNote);

        Date d;
        try {
            // CrTime is expected as year-month-day hours:minutes:seconds and is shown as
            // day/month/year with the time unchanged; both formats use the device locale.
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(u.CrTime);
            MsgCrDate.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(d));
        } catch (Exception e) {
            MsgCrDate.setText("");
        }

        // show profile image
        String imgUrl = "https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?userid=" + u.UserID + "&gstyle=1";
        PicassoHelper.OvalImageBorder(imgUrl, imgIcon, 64, 64, true);

        // Return the view
        return v;
    }
}
