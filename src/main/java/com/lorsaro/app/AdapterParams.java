/*
 * Binds order parameters to list rows, reusing recycled rows. The icon depends on whether the
 * parameter has a list of choices, or else on its value type. A parameter with a non-empty Value
 * counts as answered: its answer area is shown, its name is struck through in gray and the row
 * gets the second background. All binding runs inside one try block, so a failure leaves the row
 * partly filled but still returned.
 */
package com.lorsaro.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterParams extends ArrayAdapter<ObjParams> {

    private List<ObjParams> paramsList = new ArrayList<ObjParams>();

    public AdapterParams(Context context, int textViewResourceID, List<ObjParams> objects, ListView lvItems) {
        super(context, textViewResourceID, objects);
        this.paramsList = objects;
    }

    @Override
    public int getCount() {
        return this.paramsList.size();
    }

    @Override
    public ObjParams getItem(int position) {
        return paramsList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assign the view we are converting to a local variable
        View v = convertView;
        try {
            // First check to see if the view is null.
            if (v == null) {
                v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_params, parent, false);
            }
            // Get the param object for this position in the list
            ObjParams u = getItem(position);

            // Get the references of the layout widgets
            ImageView imgIcon = (ImageView) v.findViewById(R.id.MsgIcon);
            TextView MsgParamText = (TextView) v.findViewById(R.id.MsgText);
            LinearLayout rowLayout = (LinearLayout) v.findViewById(R.id.rowLayout);
            LinearLayout layoutAnswer = (LinearLayout) v.findViewById(R.id.layoutAnswer);
            TextView MsgParamCrDate = (TextView) v.findViewById(R.id.MsgCrDate);
            TextView MsgParamCrUserFullName = (TextView) v.findViewById(R.id.MsgCrUserFullName);

            // Set Icon
            if (u.ListValues.size() > 0) {
                imgIcon.setImageResource(R.drawable.paramtype0);
            } else {
                // ValueType "1" to "8" map to the drawable with the same number; any other value
                // leaves the image as it was, which for a recycled row is the previous parameter's
                // icon. A null ValueType throws in the switch and is caught below.
                switch (u.ValueType) {
                    case "1":
                        imgIcon.setImageResource(R.drawable.paramtype1);
                        break;
                    case "2":
                        imgIcon.setImageResource(R.drawable.paramtype2);
                        break;
                    case "3":
                        imgIcon.setImageResource(R.drawable.paramtype3);
                        break;
                    case "4":
                        imgIcon.setImageResource(R.drawable.paramtype4);
                        break;
                    case "5":
                        imgIcon.setImageResource(R.drawable.paramtype5);
                        break;
                    case "6":
                        imgIcon.setImageResource(R.drawable.paramtype6);
                        break;
                    case "7":
                        imgIcon.setImageResource(R.drawable.paramtype7);
                        break;
                    case "8":
                        imgIcon.setImageResource(R.drawable.paramtype8);
                        break;
                    default:
                        break;
                }
            }

            // Set param details
            MsgParamText.setText(u.Name);
            MsgParamCrUserFullName.setText(u.CrUserFullName);
            MsgParamCrDate.setText(u.CrDate);

            // Both branches set visibility, paint flags, color and background, so nothing from a
            // recycled row's earlier parameter remains.
            if (u.Value != null && u.Value.length() != 0) {
                layoutAnswer.setVisibility(View.VISIBLE);
                MsgParamText.setPaintFlags(MsgParamText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                MsgParamText.setTextColor(Color.GRAY);
                rowLayout.setBackgroundResource(R.drawable.gradient_param_color_2);
            } else {
                layoutAnswer.setVisibility(View.GONE);
                MsgParamText.setPaintFlags(MsgParamText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                MsgParamText.setTextColor(Color.BLACK);
                rowLayout.setBackgroundResource(R.drawable.gradient_param_color_1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Return the view
        return v;
    }
}
