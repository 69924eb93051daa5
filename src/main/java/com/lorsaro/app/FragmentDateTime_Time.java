package com.lorsaro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;

/**
 * Time page of TabbedDialog, on a 24 hour picker. It needs a ViewOrder host and a DialogFragment
 * parent. Missing arguments read as 0.
 */
public class FragmentDateTime_Time extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_datetime_fragment_time, container, false);
        final TimePicker timePicker = (TimePicker) rootview.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setHour(getArguments().getInt("ARG_HOUR"));
        timePicker.setMinute(getArguments().getInt("ARG_MINUTE"));
        rootview.findViewById(R.id.btnDateTimeSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewOrder) getActivity()).setOrderTime(timePicker.getHour(), timePicker.getMinute());
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });
        return rootview;
    }
}
