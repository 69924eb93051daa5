/*
 * Binds the dialog_selectimg layout, exposing an ImageView and a TextView under a LinearLayout
 * root. inflate builds the tree and optionally appends it to a parent. bind then resolves both
 * children before constructing the instance.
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

public final class DialogSelectimgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up before paramName, so if both are missing the exception names imageCamera.
     */
    @NonNull
    public final ImageView imageCamera;

    @NonNull
    public final TextView paramName;

    private DialogSelectimgBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCamera,
            @NonNull TextView paramName) {
        this.rootView = rootView;
        this.imageCamera = imageCamera;
        this.paramName = paramName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are dropped and the view stays detached.
     */
    @NonNull
    public static DialogSelectimgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectimgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_selectimg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectimgBinding bind(@NonNull View rootView) {
        int id;
        // break exits with id set to the lookup that failed, and the throw after the block turns
        // that id into a readable resource name.
        missingId: {
            id = R.id.imageCamera;
            ImageView imageCamera = ViewBindings.findChildViewById(rootView, id);
            if (imageCamera == null) {
                break missingId;
            }

            id = R.id.paramName;
            TextView paramName = ViewBindings.findChildViewById(rootView, id);
            if (paramName == null) {
                break missingId;
            }

            // Reached only if both lookups return views. A root that is not a LinearLayout fails
            // the cast.
            return new DialogSelectimgBinding((LinearLayout) rootView, imageCamera, paramName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
