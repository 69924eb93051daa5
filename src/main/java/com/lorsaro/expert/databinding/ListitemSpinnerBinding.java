/*
 * Binds the spinner list-item layout, a LinearLayout root with one required TextView,
 * SpennerTitle. inflate creates and optionally attaches the tree, then bind looks up that single
 * child and builds the binding or throws.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

/**
 * Layout binding for {@link R.layout#listitem_spinner}.
 */
public final class ListitemSpinnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView SpennerTitle;

    private ListitemSpinnerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView SpennerTitle) {
        this.rootView = rootView;
        this.SpennerTitle = SpennerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSpinnerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With one lookup, a break here always means SpennerTitle is absent, and id already
            // holds its value for the message.
            id = R.id.SpennerTitle;
            TextView SpennerTitle = ViewBindings.findChildViewById(rootView, id);
            if (SpennerTitle == null) {
                break missingId;
            }

            return new ListitemSpinnerBinding((LinearLayout) rootView, SpennerTitle);
        }
        // Converts the id to its resource name so the exception names the layout entry that is
        // missing, not just a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
