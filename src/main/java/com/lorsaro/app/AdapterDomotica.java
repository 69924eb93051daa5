/*
 * Builds one row per home-automation node, choosing an icon from the app's assets plus a short
 * description and value based on the node's type, loaded state and current value. getView never
 * recycles: it inflates a fresh row every time, so no earlier row state carries over. Loaded
 * switches and alarms pick an on or off image by comparing the value with the node's OFFstatus.
 * Nodes that are not loaded use the type's _none image and, apart from three BLE monitor types,
 * are labelled offline.
 */
package com.lorsaro.app;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AdapterDomotica extends ArrayAdapter<ObjDomotica> {
    private Context context;
    private List<ObjDomotica> listdomotica;

    public AdapterDomotica(Context context, int textViewResourceID, List<ObjDomotica> data) {
        super(context, textViewResourceID, data);
        listdomotica = data;
        this.context = context;
    }

    @Override
    public ObjDomotica getItem(int position) {
        return listdomotica.get(position);
    }

    @Override
    public int getCount() {
        return listdomotica.size();
    }

    public void onClick(View v) {
        int position = (int) v.getTag();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final ObjDomotica node = getItem(position);
        // Layout is fixed, always inflate a new view
        convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_domotica, parent, false);

        ImageView devIcon = (ImageView) convertView.findViewById(R.id.NodeIcon);
        TextView nodeValue = (TextView) convertView.findViewById(R.id.NodeValue);
        TextView devTitle = (TextView) convertView.findViewById(R.id.DeviceTitle);
        TextView devDescr = (TextView) convertView.findViewById(R.id.DeviceDescr);
        devTitle.setText(node.DeviceTitle);

        // hidden until a value is set
        nodeValue.setVisibility(View.GONE);

        String devImg = "";
        // The placeholder strings null and none are blanked on the node object itself, so the
        // change persists beyond this row.
        if (node.NodeValue.equals("null") || node.NodeValue.equals("none"))
            node.NodeValue = "";

        if (node.isLoaded) {
            // A loaded node of any type not named in this chain leaves devImg empty and devDescr
            // unchanged.
            if (node.DeviceType.equals("Basic_Switch") ||
                    node.DeviceType.equals("Multilevel_Switch") ||
                    node.DeviceType.equals("Push_Button")) {

                // The image name is built from the lower-cased type, so a Basic_Switch whose value
                // equals OFFstatus uses domotica/dom_basic_switch_off.png, and any other value
                // uses the _on file.
                devImg = node.NodeValue.equals(node.OFFstatus) ? "domotica/dom_" + node.DeviceType.toLowerCase() + "_off.png" : "domotica/dom_" + node.DeviceType.toLowerCase() + "_on.png";
                devDescr.setText("Switch");
            } else if (node.DeviceType.equals("Alarm")) {
                devImg = node.NodeValue.equals(node.OFFstatus) ? "domotica/dom_" + node.DeviceType.toLowerCase() + "_off.png" : "domotica/dom_" + node.DeviceType.toLowerCase() + "_on.png";
                devDescr.setText("Alarm");
            } else if (node.DeviceType.equals("Sensor")) {
                devImg = "domotica/dom_" + node.DeviceType.toLowerCase() + "_none.png";
                devDescr.setText("Sensor");
            }

            // Boolean strings become ON or OFF; any other value is followed by a space and its
            // unit, so 21.5 with unit C shows "21.5 C".
            if (node.NodeValue.equals("true")) {
                nodeValue.setText(" ON ");
            } else if (node.NodeValue.equals("false")) {
                nodeValue.setText(" OFF ");
            } else {
                nodeValue.setText(node.NodeValue + " " + node.NodeUnit);
            }
            nodeValue.setVisibility(View.VISIBLE);
        } else {
            devImg = "domotica/dom_" + node.DeviceType.toLowerCase() + "_none.png";
            nodeValue.setText("");

            // The three BLE monitor types show their raw value even when not loaded; for every
            // type, the value view is made visible afterwards only if its text is non-empty.
            if (node.DeviceType.equals("ble_qardio")) {
                devDescr.setText("Monitor");
                nodeValue.setText(node.NodeValue);
            } else if (node.DeviceType.equals("ble_thermo")) {
                devDescr.setText("Monitor");
                nodeValue.setText(node.NodeValue);
            } else if (node.DeviceType.equals("ble_oxi")) {
                devDescr.setText("Monitor");
                nodeValue.setText(node.NodeValue);
            } else {
                devDescr.setText("offline");
            }

            if (!nodeValue.getText().equals("")) {
                nodeValue.setVisibility(View.VISIBLE);
            }
        }

        try {
            // Only an IOException from opening or reading the asset is caught and printed; the
            // icon is then left as the layout gives it.
            InputStream in = context.getResources().getAssets().open(devImg);
            devIcon.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Return the completed view to render on screen
        return convertView;
    }
}
