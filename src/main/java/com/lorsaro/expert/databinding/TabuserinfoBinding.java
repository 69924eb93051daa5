/*
 * Binds a tab layout holding two Buttons, a ListView and a nested LinearLayout under a
 * LinearLayout root. inflate creates the tree, attaches it if asked and passes it to bind. bind
 * resolves the four ids in order and returns the binding or throws at the first that is absent.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

/**
 * Layout binding for {@link R.layout#tabuserinfo}.
 */
public final class TabuserinfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonPref;

    @NonNull
    public final Button buttonReport;

    @NonNull
    public final ListView listPills;

    @NonNull
    public final LinearLayout viewPref;

    private TabuserinfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonPref,
            @NonNull Button buttonReport, @NonNull ListView listPills,
            @NonNull LinearLayout viewPref) {
        this.rootView = rootView;
        this.buttonPref = buttonPref;
        this.buttonReport = buttonReport;
        this.listPills = listPills;
        this.viewPref = viewPref;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabuserinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabuserinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the tab's root. Attaching is left to
        // the addView call that follows.
        View root = inflater.inflate(R.layout.tabuserinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabuserinfoBinding bind(@NonNull View rootView) {
        int id;
        // Order is buttonPref, buttonReport, listPills, viewPref. If buttonReport is missing,
        // buttonPref has already been found, and the message names R.id.buttonReport.
        missingId: {
            id = R.id.buttonPref;
            Button buttonPref = ViewBindings.findChildViewById(rootView, id);
            if (buttonPref == null) {
                break missingId;
            }

            id = R.id.buttonReport;
            Button buttonReport = ViewBindings.findChildViewById(rootView, id);
            if (buttonReport == null) {
                break missingId;
            }

            id = R.id.listPills;
            ListView listPills = ViewBindings.findChildViewById(rootView, id);
            if (listPills == null) {
                break missingId;
            }

            id = R.id.viewPref;
            LinearLayout viewPref = ViewBindings.findChildViewById(rootView, id);
            if (viewPref == null) {
                break missingId;
            }

            // All four children exist at this point. The cast means the layout's top element must
            // be a LinearLayout.
            return new TabuserinfoBinding((LinearLayout) rootView, buttonPref, buttonReport,
                    listPills, viewPref);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
