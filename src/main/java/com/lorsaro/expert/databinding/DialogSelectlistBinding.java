/*
 * Binds the dialog_selectlist layout, a LinearLayout root holding a SegmentedGroup from the
 * segmented library and a TextView. inflate builds the tree, optionally appends it to a parent,
 * and passes it to bind. bind resolves both children by id and throws a NullPointerException
 * naming the first missing one.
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

import info.hoang8f.android.segmented.SegmentedGroup;

public final class DialogSelectlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as SegmentedGroup, so the view with this id must be that widget or a subclass, or the
     * assignment in bind fails.
     */
    @NonNull
    public final SegmentedGroup groupList;

    @NonNull
    public final TextView paramName;

    private DialogSelectlistBinding(@NonNull LinearLayout rootView,
            @NonNull SegmentedGroup groupList, @NonNull TextView paramName) {
        this.rootView = rootView;
        this.groupList = groupList;
        this.paramName = paramName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root stays detached and its layout_
     * attributes are not applied.
     */
    @NonNull
    public static DialogSelectlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_selectlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectlistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // groupList is resolved before paramName, so a layout missing both reports groupList.
            id = R.id.groupList;
            SegmentedGroup groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }

            id = R.id.paramName;
            TextView paramName = ViewBindings.findChildViewById(rootView, id);
            if (paramName == null) {
                break missingId;
            }

            // The cast to LinearLayout succeeds only when the layout's top element is one.
            return new DialogSelectlistBinding((LinearLayout) rootView, groupList, paramName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
