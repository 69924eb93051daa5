/*
 * Binds the services list-item layout to four typed child views under a LinearLayout root. The
 * inflate overloads create the tree, attach it on request and pass it to bind. bind checks each
 * required id in turn and either builds the binding or throws, naming the first id it could not
 * find.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

/**
 * Layout binding for {@link R.layout#listitem_services}.
 */
public final class ListitemServicesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView MsgBericht;

    @NonNull
    public final ImageView MsgIcon;

    @NonNull
    public final TextView MsgText;

    @NonNull
    public final TextView txtDate;

    private ListitemServicesBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
            @NonNull ImageView MsgIcon, @NonNull TextView MsgText, @NonNull TextView txtDate) {
        this.rootView = rootView;
        this.MsgBericht = MsgBericht;
        this.MsgIcon = MsgIcon;
        this.MsgText = MsgText;
        this.txtDate = txtDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root. The parent only supplies layout params
        // until addView attaches it.
        View root = inflater.inflate(R.layout.listitem_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemServicesBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so the failure path below always knows which view was
        // absent. If only txtDate is missing, the first three lookups succeed and the message
        // names R.id.txtDate.
        missingId: {
            id = R.id.MsgBericht;
            TextView MsgBericht = ViewBindings.findChildViewById(rootView, id);
            if (MsgBericht == null) {
                break missingId;
            }

            id = R.id.MsgIcon;
            ImageView MsgIcon = ViewBindings.findChildViewById(rootView, id);
            if (MsgIcon == null) {
                break missingId;
            }

            id = R.id.MsgText;
            TextView MsgText = ViewBindings.findChildViewById(rootView, id);
            if (MsgText == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            // Runs only after all four lookups return non-null. The cast requires the layout's top
            // element to be a LinearLayout.
            return new ListitemServicesBinding((LinearLayout) rootView, MsgBericht, MsgIcon,
                    MsgText, txtDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
