/*
 * Binds the request list-item layout to typed fields. inflate builds the view tree from the layout
 * resource, adds it to a parent if asked, and passes it to bind. bind finds seven child views by
 * id and stores them in a binding whose fields are set once. Callers get the top view through
 * getRoot and each child through the public final fields.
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
 * Layout binding for {@link R.layout#listitem_requests}.
 */
public final class ListitemRequestsBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts the view it is given to LinearLayout, so the layout's
     * outermost element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView MsgBericht;

    @NonNull
    public final TextView MsgBuilding;

    @NonNull
    public final ImageView MsgIcon;

    @NonNull
    public final TextView MsgText;

    @NonNull
    public final TextView textPrivate;

    @NonNull
    public final TextView txtCounter;

    @NonNull
    public final TextView txtDate;

    private ListitemRequestsBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
            @NonNull TextView MsgBuilding, @NonNull ImageView MsgIcon, @NonNull TextView MsgText,
            @NonNull TextView textPrivate, @NonNull TextView txtCounter,
            @NonNull TextView txtDate) {
        this.rootView = rootView;
        this.MsgBericht = MsgBericht;
        this.MsgBuilding = MsgBuilding;
        this.MsgIcon = MsgIcon;
        this.MsgText = MsgText;
        this.textPrivate = textPrivate;
        this.txtCounter = txtCounter;
        this.txtDate = txtDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemRequestsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, and
        // nothing gets attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemRequestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so this call returns the layout's own root and not the
        // parent. When attaching is requested, addView below does it, and bind receives the same
        // new tree either way.
        View root = inflater.inflate(R.layout.listitem_requests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemRequestsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching. If a lookup returns null and the block breaks,
        // id names the first missing view in this order. For example, if MsgBericht and
        // MsgBuilding are found but MsgIcon is not, id holds R.id.MsgIcon.
        missingId: {
            id = R.id.MsgBericht;
            TextView MsgBericht = ViewBindings.findChildViewById(rootView, id);
            if (MsgBericht == null) {
                break missingId;
            }

            id = R.id.MsgBuilding;
            TextView MsgBuilding = ViewBindings.findChildViewById(rootView, id);
            if (MsgBuilding == null) {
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

            id = R.id.textPrivate;
            TextView textPrivate = ViewBindings.findChildViewById(rootView, id);
            if (textPrivate == null) {
                break missingId;
            }

            id = R.id.txtCounter;
            TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
            if (txtCounter == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            return new ListitemRequestsBinding((LinearLayout) rootView, MsgBericht, MsgBuilding,
                    MsgIcon, MsgText, textPrivate, txtCounter, txtDate);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, so a missing view fails here instead of producing a partly filled
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
