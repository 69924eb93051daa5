/*
 * Wraps the dialog_selectlist_button layout, whose root is a single RadioButton with no named
 * children. Both inflate overloads create it and call bind, which only checks and casts the root.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorsaro.expert.R;

public final class DialogSelectlistButtonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    private DialogSelectlistButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectlistButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectlistButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_selectlist_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectlistButtonBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is the only thing that stops a null argument, which
        // fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a RadioButton.
        RadioButton rootView1 = (RadioButton) rootView;
        return new DialogSelectlistButtonBinding(rootView1);
    }
}
