/*
 * Binds the dialog_selectinclude layout, whose LinearLayout root holds an ImageButton and a
 * Button. Callers get an instance through inflate, which creates the tree and then calls bind.
 * They can also call bind directly on a view from the same layout. bind finds both buttons before
 * the private constructor runs.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogSelectincludeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageButton, unlike btnValueSet, which is a plain Button. A view of an unrelated type
     * under this id fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final ImageButton btnValueDel;

    @NonNull
    public final Button btnValueSet;

    private DialogSelectincludeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnValueDel, @NonNull Button btnValueSet) {
        this.rootView = rootView;
        this.btnValueDel = btnValueDel;
        this.btnValueSet = btnValueSet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectincludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectincludeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout's own root. addView below does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_selectinclude, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectincludeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If btnValueDel is absent, id stays R.id.btnValueDel, btnValueSet is not searched,
            // and the exception names btnValueDel.
            id = R.id.btnValueDel;
            ImageButton btnValueDel = ViewBindings.findChildViewById(rootView, id);
            if (btnValueDel == null) {
                break missingId;
            }

            id = R.id.btnValueSet;
            Button btnValueSet = ViewBindings.findChildViewById(rootView, id);
            if (btnValueSet == null) {
                break missingId;
            }

            return new DialogSelectincludeBinding((LinearLayout) rootView, btnValueDel,
                    btnValueSet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
