/*
 * Binds the dialog_selectstring layout, a Material FloatingActionButton, an EditText and a
 * TextView inside a LinearLayout root. inflate builds the tree, attaches it to parent if asked,
 * and calls bind. bind looks up the three children in field order and builds the instance only
 * when every one is found.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorsaro.expert.R;

public final class DialogSelectstringBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * First of the three lookups, so it is the one reported when the layout lacks all of them.
     */
    @NonNull
    public final FloatingActionButton buttonSpeech;

    @NonNull
    public final EditText editTextString;

    @NonNull
    public final TextView paramName;

    /**
     * Private. bind passes views already checked for null, so the constructor itself does no
     * checks.
     */
    private DialogSelectstringBinding(@NonNull LinearLayout rootView,
            @NonNull FloatingActionButton buttonSpeech, @NonNull EditText editTextString,
            @NonNull TextView paramName) {
        this.rootView = rootView;
        this.buttonSpeech = buttonSpeech;
        this.editTextString = editTextString;
        this.paramName = paramName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectstringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectstringBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout's own root is returned. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_selectstring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectstringBinding bind(@NonNull View rootView) {
        int id;
        // Example: with buttonSpeech found and editTextString missing, id holds
        // R.id.editTextString at the break, paramName is skipped, and the message names
        // editTextString.
        missingId: {
            id = R.id.buttonSpeech;
            FloatingActionButton buttonSpeech = ViewBindings.findChildViewById(rootView, id);
            if (buttonSpeech == null) {
                break missingId;
            }

            id = R.id.editTextString;
            EditText editTextString = ViewBindings.findChildViewById(rootView, id);
            if (editTextString == null) {
                break missingId;
            }

            id = R.id.paramName;
            TextView paramName = ViewBindings.findChildViewById(rootView, id);
            if (paramName == null) {
                break missingId;
            }

            return new DialogSelectstringBinding((LinearLayout) rootView, buttonSpeech,
                    editTextString, paramName);
        }
        // Resolves the failing id to its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
