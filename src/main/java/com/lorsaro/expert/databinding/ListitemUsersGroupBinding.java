/*
 * Binds the users group-header layout, a LinearLayout root holding two TextViews, lblListHeader
 * and lblListHeaderCount. inflate creates and optionally attaches the tree. bind finds both
 * children by id and returns a binding with them set, or throws naming the first missing id.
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
 * Layout binding for {@link R.layout#listitem_users_group}.
 */
public final class ListitemUsersGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblListHeader;

    @NonNull
    public final TextView lblListHeaderCount;

    private ListitemUsersGroupBinding(@NonNull LinearLayout rootView,
            @NonNull TextView lblListHeader, @NonNull TextView lblListHeaderCount) {
        this.rootView = rootView;
        this.lblListHeader = lblListHeader;
        this.lblListHeaderCount = lblListHeaderCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemUsersGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemUsersGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_users_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemUsersGroupBinding bind(@NonNull View rootView) {
        int id;
        // lblListHeader is checked before lblListHeaderCount. If both are missing, only
        // R.id.lblListHeader appears in the message, because the block breaks at the first null.
        missingId: {
            id = R.id.lblListHeader;
            TextView lblListHeader = ViewBindings.findChildViewById(rootView, id);
            if (lblListHeader == null) {
                break missingId;
            }

            id = R.id.lblListHeaderCount;
            TextView lblListHeaderCount = ViewBindings.findChildViewById(rootView, id);
            if (lblListHeaderCount == null) {
                break missingId;
            }

            // Reached only after both lookups succeed. The root is cast to LinearLayout, so the
            // header layout must use one as its top element.
            return new ListitemUsersGroupBinding((LinearLayout) rootView, lblListHeader,
                    lblListHeaderCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
