package com.lorsaro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsaro.expert.R;

import java.util.ArrayList;

public class AdapterPolicy extends ArrayAdapter<String> {

    /**
     * Each row uses the listitem_policy layout, which needs a PolicyDescr TextView.
     */
    public AdapterPolicy(Context context, ArrayList<String> policies) {
        super(context, R.layout.listitem_policy, policies);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused. A new row is given parent for its layout params but is not
        // attached, because the list adds it.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_policy, parent, false);
        }

        TextView PolicyDescr = (TextView) view.findViewById(R.id.PolicyDescr);
        PolicyDescr.setText(getItem(position));

        return view;
    }
}
