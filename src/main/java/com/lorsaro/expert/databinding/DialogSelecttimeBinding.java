/*
 * Binds the dialog_selecttime layout, exposing a DatePicker, a TimePicker and a TextView held in a
 * LinearLayout root. inflate creates the tree, appends it to a parent when asked, and hands it to
 * bind. bind resolves the three children in the order datePickerParam, paramName, timePickerParam
 * and throws on the first absent id.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogSelecttimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DatePicker datePickerParam;

    @NonNull
    public final TextView paramName;

    @NonNull
    public final TimePicker timePickerParam;

    /**
     * Parameter order follows bind's lookup order. DatePicker and TimePicker are distinct types,
     * so swapping those two arguments would not compile.
     */
    private DialogSelecttimeBinding(@NonNull LinearLayout rootView,
            @NonNull DatePicker datePickerParam, @NonNull TextView paramName,
            @NonNull TimePicker timePickerParam) {
        this.rootView = rootView;
        this.datePickerParam = datePickerParam;
        this.paramName = paramName;
        this.timePickerParam = timePickerParam;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not applied and it stays
     * detached.
     */
    @NonNull
    public static DialogSelecttimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelecttimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_selecttime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelecttimeBinding bind(@NonNull View rootView) {
        int id;
        // Example: with no timePickerParam in the layout, the first two lookups succeed, id
        // becomes R.id.timePickerParam, and the exception names it.
        missingId: {
            id = R.id.datePickerParam;
            DatePicker datePickerParam = ViewBindings.findChildViewById(rootView, id);
            if (datePickerParam == null) {
                break missingId;
            }

            id = R.id.paramName;
            TextView paramName = ViewBindings.findChildViewById(rootView, id);
            if (paramName == null) {
                break missingId;
            }

            id = R.id.timePickerParam;
            TimePicker timePickerParam = ViewBindings.findChildViewById(rootView, id);
            if (timePickerParam == null) {
                break missingId;
            }

            // Reached only when both pickers and the label were found. The cast requires a
            // LinearLayout root.
            return new DialogSelecttimeBinding((LinearLayout) rootView, datePickerParam, paramName,
                    timePickerParam);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
