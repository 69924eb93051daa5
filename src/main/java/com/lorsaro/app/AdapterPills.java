/*
 * Lists the entries of a string map, showing each value with a label chosen by its key. The key
 * array captured in the constructor fixes each entry's position, and getItem and getView look
 * values up through it. Positions follow the map's iteration order, which for a HashMap is not the
 * order of insertion.
 */
package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.util.HashMap;

public class AdapterPills extends BaseAdapter {

    private Context context;
    private HashMap<String, String> infoMap = new HashMap<String, String>();
    private String[] infoMapKeys;

    public AdapterPills(Context context, int textViewResourceId, HashMap<String, String> infoMap) {
        this.context = context;
        this.infoMap = infoMap;
        // The keys are fixed here, so entries later added to the map let getCount exceed the key
        // array, and removed entries leave keys without a value.
        infoMapKeys = infoMap.keySet().toArray(new String[infoMap.size()]);
    }
    
    @Override
    public int getCount() {
    	return infoMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Goes from position to key to value. Position 0 maps to whichever key the HashMap's key
        // set listed first when the adapter was built.
        return infoMap.get(infoMapKeys[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is given. A reused row has both text
            // fields rebound below.
            view = inflater.inflate(R.layout.listitem_pills, parent, false);
        }

        TextView MsgBericht = (TextView) view.findViewById(R.id.MsgBericht);
        MsgBericht.setText(getItem(position).toString());
        
        TextView MsgText = (TextView) view.findViewById(R.id.MsgText);
        
        // Keys "01", "02" and "03" each select their own label. Any other key, for example "07",
        // gets the medical data label.
        if (infoMapKeys[position].equals("01")) {
        	MsgText.setText(context.getResources().getString(R.string.txt_list_keyalarmcode));
        } else if (infoMapKeys[position].equals("02")) {
        	MsgText.setText(context.getResources().getString(R.string.txt_list_swiftnumber));
        } else if (infoMapKeys[position].equals("03")) {
        	MsgText.setText(context.getResources().getString(R.string.txt_list_instructions));
        } else {
        	MsgText.setText(context.getResources().getString(R.string.txt_list_medicaldata));
        }

        return view;
    }
}
