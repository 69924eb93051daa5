/*
 * Binds the users list-item layout: two TextViews and two ImageViews under a LinearLayout root.
 * The inflate overloads create the tree, attach it to the parent when asked, and call bind. bind
 * looks up the four ids in a fixed order and stops at the first one it cannot find.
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
 * Layout binding for {@link R.layout#listitem_users}.
 */
public final class ListitemUsersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView MsgBericht;

    @NonNull
    public final ImageView MsgIcon;

    @NonNull
    public final ImageView MsgOrderStatus;

    @NonNull
    public final TextView MsgText;

    private ListitemUsersBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
            @NonNull ImageView MsgIcon, @NonNull ImageView MsgOrderStatus,
            @NonNull TextView MsgText) {
        this.rootView = rootView;
        this.MsgBericht = MsgBericht;
        this.MsgIcon = MsgIcon;
        this.MsgOrderStatus = MsgOrderStatus;
        this.MsgText = MsgText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemUsersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemUsersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the item's own root. addView
        // attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemUsersBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set. For example, if MsgOrderStatus is absent, MsgBericht and MsgIcon are found first,
        // and the message names R.id.MsgOrderStatus.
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

            // Looked up as an ImageView. The generic findChildViewById returns whatever view has
            // this id, so the view in the layout must be compatible with ImageView.
            id = R.id.MsgOrderStatus;
            ImageView MsgOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (MsgOrderStatus == null) {
                break missingId;
            }

            id = R.id.MsgText;
            TextView MsgText = ViewBindings.findChildViewById(rootView, id);
            if (MsgText == null) {
                break missingId;
            }

            // Built only when all four views were found. The root cast requires the layout's top
            // element to be a LinearLayout.
            return new ListitemUsersBinding((LinearLayout) rootView, MsgBericht, MsgIcon,
                    MsgOrderStatus, MsgText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
