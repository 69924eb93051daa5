/*
 * Binds the dialog_services layout, an EditText and a ListView under a LinearLayout root, exposed
 * as public final fields. inflate produces the tree and passes it to bind. bind finds both
 * children by id before the private constructor runs.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogServicesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText search;

    /**
     * Bound from the id service_listview, so a missing view is reported under that underscored
     * name, not the field name.
     */
    @NonNull
    public final ListView serviceListview;

    private DialogServicesBinding(@NonNull LinearLayout rootView, @NonNull EditText search,
            @NonNull ListView serviceListview) {
        this.rootView = rootView;
        this.search = search;
        this.serviceListview = serviceListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the return value is the layout's own root. The view is attached
        // separately below, and parent must be non-null for that.
        View root = inflater.inflate(R.layout.dialog_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServicesBinding bind(@NonNull View rootView) {
        int id;
        // search is looked up first, so when both views are absent only search appears in the
        // message.
        missingId: {
            id = R.id.search;
            EditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.service_listview;
            ListView serviceListview = ViewBindings.findChildViewById(rootView, id);
            if (serviceListview == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a LinearLayout.
            return new DialogServicesBinding((LinearLayout) rootView, search, serviceListview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
