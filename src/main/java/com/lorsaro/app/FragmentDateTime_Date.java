package com.lorsaro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorsaro.expert.R;

/**
 * Date page of TabbedDialog; the month is zero based, as in DatePicker and Calendar.
 */
public class FragmentDateTime_Date extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_datetime_fragment_date, container, false);
        final DatePicker datePicker = (DatePicker) rootview.findViewById(R.id.datePicker);
        // The arguments must be set. A missing key reads as 0.
        datePicker.updateDate(getArguments().getInt("ARG_YEAR"), getArguments().getInt("ARG_MONTH"), getArguments().getInt("ARG_DAY"));
        rootview.findViewById(R.id.btnDateTimeSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewOrder) getActivity()).setOrderDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });
        return rootview;
    }
}
