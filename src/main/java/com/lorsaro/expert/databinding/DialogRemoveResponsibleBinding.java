/*
 * Binds the dialog_remove_responsible layout, a LinearLayout root holding two Buttons and one
 * TextView that are exposed as public final fields. The inflate overloads create the tree and pass
 * its root to bind. bind looks up all three children and only then builds the instance.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogRemoveResponsibleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is looked up first, so it is the one named in the error when more than one child is
     * missing.
     */
    @NonNull
    public final Button dialogButtonCancel;

    @NonNull
    public final Button dialogButtonOK;

    @NonNull
    public final TextView textAccepted;

    /**
     * Private, and bind is its only caller, passing views it has already checked for null.
     */
    private DialogRemoveResponsibleBinding(@NonNull LinearLayout rootView,
            @NonNull Button dialogButtonCancel, @NonNull Button dialogButtonOK,
            @NonNull TextView textAccepted) {
        this.rootView = rootView;
        this.dialogButtonCancel = dialogButtonCancel;
        this.dialogButtonOK = dialogButtonOK;
        this.textAccepted = textAccepted;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRemoveResponsibleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRemoveResponsibleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the layout's own root is returned, then attaches it by hand
        // when asked. parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_remove_responsible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRemoveResponsibleBinding bind(@NonNull View rootView) {
        int id;
        // Example: if dialogButtonOK is missing, id holds R.id.dialogButtonOK at the break,
        // textAccepted is never looked up, and the exception names dialogButtonOK.
        missingId: {
            id = R.id.dialogButtonCancel;
            Button dialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogButtonCancel == null) {
                break missingId;
            }

            id = R.id.dialogButtonOK;
            Button dialogButtonOK = ViewBindings.findChildViewById(rootView, id);
            if (dialogButtonOK == null) {
                break missingId;
            }

            id = R.id.textAccepted;
            TextView textAccepted = ViewBindings.findChildViewById(rootView, id);
            if (textAccepted == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogRemoveResponsibleBinding((LinearLayout) rootView, dialogButtonCancel,
                    dialogButtonOK, textAccepted);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
