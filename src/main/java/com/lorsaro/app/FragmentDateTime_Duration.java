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
 * Duration page of TabbedDialog: hours and minutes on a 24 hour picker.
 */
public class FragmentDateTime_Duration extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_datetime_fragment_dur, container, false);
        final TimePicker durationPicker = (TimePicker) rootview.findViewById(R.id.durationPicker);
        // With 24 hours shown, hours run 0 to 23, so no duration of a day or more can be picked.
        durationPicker.setIs24HourView(true);
        durationPicker.setHour(getArguments().getInt("ARG_DUR_HOUR"));
        durationPicker.setMinute(getArguments().getInt("ARG_DUR_MINUTE"));
        rootview.findViewById(R.id.btnDateTimeSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewOrder) getActivity()).setOrderDuration(durationPicker.getHour(), durationPicker.getMinute());
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });
        return rootview;
    }
}
