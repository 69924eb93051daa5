/*
 * Binds the dialog_selectint layout, an EditText and a TextView under a LinearLayout root, reached
 * through public final fields. inflate creates the tree and defers to bind. bind resolves both
 * children in order and throws on the first absent id.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogSelectintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as EditText. A view with this id of an unrelated type fails with ClassCastException at
     * the assignment in bind.
     */
    @NonNull
    public final EditText editTextNumber;

    @NonNull
    public final TextView paramName;

    private DialogSelectintBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editTextNumber, @NonNull TextView paramName) {
        this.rootView = rootView;
        this.editTextNumber = editTextNumber;
        this.paramName = paramName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater so the layout's own root comes back. Attaching, if asked
        // for, is done by addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_selectint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectintBinding bind(@NonNull View rootView) {
        int id;
        // Example: with editTextNumber present and paramName missing, id is reassigned to
        // R.id.paramName before the second lookup, so the exception names paramName.
        missingId: {
            id = R.id.editTextNumber;
            EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
            if (editTextNumber == null) {
                break missingId;
            }

            id = R.id.paramName;
            TextView paramName = ViewBindings.findChildViewById(rootView, id);
            if (paramName == null) {
                break missingId;
            }

            return new DialogSelectintBinding((LinearLayout) rootView, editTextNumber, paramName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
