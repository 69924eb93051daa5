/*
 * Binds the navigation header layout: three TextViews and one ImageView under a LinearLayout root.
 * inflate builds and optionally attaches the tree, then bind resolves each child by id in a fixed
 * order. bind returns a binding whose public final fields are set once in the private constructor,
 * or throws at the first missing view.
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
 * Layout binding for {@link R.layout#nav_header_main}.
 */
public final class NavHeaderMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView navDescr;

    @NonNull
    public final TextView navDomain;

    @NonNull
    public final ImageView navImage;

    @NonNull
    public final TextView navTitle;

    private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView navDescr,
            @NonNull TextView navDomain, @NonNull ImageView navImage,
            @NonNull TextView navTitle) {
        this.rootView = rootView;
        this.navDescr = navDescr;
        this.navDomain = navDomain;
        this.navImage = navImage;
        this.navTitle = navTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The caller must add getRoot to a container
        // itself if it should be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run as navDescr, navDomain, navImage, navTitle. id always holds the one being
        // searched, so a break reports exactly that view. If only navTitle is missing, the message
        // names R.id.navTitle.
        missingId: {
            id = R.id.navDescr;
            TextView navDescr = ViewBindings.findChildViewById(rootView, id);
            if (navDescr == null) {
                break missingId;
            }

            id = R.id.navDomain;
            TextView navDomain = ViewBindings.findChildViewById(rootView, id);
            if (navDomain == null) {
                break missingId;
            }

            id = R.id.navImage;
            ImageView navImage = ViewBindings.findChildViewById(rootView, id);
            if (navImage == null) {
                break missingId;
            }

            id = R.id.navTitle;
            TextView navTitle = ViewBindings.findChildViewById(rootView, id);
            if (navTitle == null) {
                break missingId;
            }

            // All four children are non-null at this point. The cast requires the header layout's
            // top element to be a LinearLayout.
            return new NavHeaderMainBinding((LinearLayout) rootView, navDescr, navDomain, navImage,
                    navTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
