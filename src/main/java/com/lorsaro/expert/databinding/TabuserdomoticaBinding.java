/*
 * Binds a tab layout with eleven required child views under a LinearLayout root: four
 * RadioButtons, two Buttons, two LinearLayouts, a ListView, a SegmentedGroup and a TextView. The
 * inflate overloads create the tree, attach it on request and call bind. bind resolves every id in
 * the declared order and stops at the first missing one. Every resolved view is kept in a public
 * final field set once in the private constructor, and callers reach the top view through getRoot.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Layout binding for {@link R.layout#tabuserdomotica}.
 */
public final class TabuserdomoticaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton btnBlock1;

    @NonNull
    public final RadioButton btnBlock15;

    @NonNull
    public final RadioButton btnBlock30;

    @NonNull
    public final RadioButton btnBlock5;

    @NonNull
    public final Button btnDomActivate;

    @NonNull
    public final Button btnDomBlock;

    @NonNull
    public final LinearLayout layoutActivate;

    @NonNull
    public final LinearLayout layoutBlock;

    @NonNull
    public final ListView listViewDomotica;

    /**
     * Typed as SegmentedGroup from the imported segmented library. The layout must declare this id
     * with that view class, or with one compatible with it.
     */
    @NonNull
    public final SegmentedGroup segmentedStatus;

    @NonNull
    public final TextView txtDomBlockSec;

    private TabuserdomoticaBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btnBlock1,
            @NonNull RadioButton btnBlock15, @NonNull RadioButton btnBlock30,
            @NonNull RadioButton btnBlock5, @NonNull Button btnDomActivate,
            @NonNull Button btnDomBlock, @NonNull LinearLayout layoutActivate,
            @NonNull LinearLayout layoutBlock, @NonNull ListView listViewDomotica,
            @NonNull SegmentedGroup segmentedStatus, @NonNull TextView txtDomBlockSec) {
        this.rootView = rootView;
        this.btnBlock1 = btnBlock1;
        this.btnBlock15 = btnBlock15;
        this.btnBlock30 = btnBlock30;
        this.btnBlock5 = btnBlock5;
        this.btnDomActivate = btnDomActivate;
        this.btnDomBlock = btnDomBlock;
        this.layoutActivate = layoutActivate;
        this.layoutBlock = layoutBlock;
        this.listViewDomotica = listViewDomotica;
        this.segmentedStatus = segmentedStatus;
        this.txtDomBlockSec = txtDomBlockSec;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabuserdomoticaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabuserdomoticaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the tab's own root. The parent is used only for layout
        // params, and addView attaches the tree when attachToParent is true.
        View root = inflater.inflate(R.layout.tabuserdomotica, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabuserdomoticaBinding bind(@NonNull View rootView) {
        int id;
        // The four RadioButtons are checked first, in the order btnBlock1, btnBlock15, btnBlock30,
        // btnBlock5, not in numeric order. If btnBlock5 and txtDomBlockSec are both missing, the
        // message names only R.id.btnBlock5.
        missingId: {
            id = R.id.btnBlock1;
            RadioButton btnBlock1 = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock1 == null) {
                break missingId;
            }

            id = R.id.btnBlock15;
            RadioButton btnBlock15 = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock15 == null) {
                break missingId;
            }

            id = R.id.btnBlock30;
            RadioButton btnBlock30 = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock30 == null) {
                break missingId;
            }

            id = R.id.btnBlock5;
            RadioButton btnBlock5 = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock5 == null) {
                break missingId;
            }

            id = R.id.btnDomActivate;
            Button btnDomActivate = ViewBindings.findChildViewById(rootView, id);
            if (btnDomActivate == null) {
                break missingId;
            }

            id = R.id.btnDomBlock;
            Button btnDomBlock = ViewBindings.findChildViewById(rootView, id);
            if (btnDomBlock == null) {
                break missingId;
            }

            // layoutActivate and layoutBlock are nested LinearLayouts found by id like any other
            // child. The lookup returns them typed as LinearLayout without a further check here.
            id = R.id.layoutActivate;
            LinearLayout layoutActivate = ViewBindings.findChildViewById(rootView, id);
            if (layoutActivate == null) {
                break missingId;
            }

            id = R.id.layoutBlock;
            LinearLayout layoutBlock = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlock == null) {
                break missingId;
            }

            // The ListView is bound only as a view. This method sets no adapter or items, so the
            // list is empty until code elsewhere fills it.
            id = R.id.listViewDomotica;
            ListView listViewDomotica = ViewBindings.findChildViewById(rootView, id);
            if (listViewDomotica == null) {
                break missingId;
            }

            id = R.id.segmentedStatus;
            SegmentedGroup segmentedStatus = ViewBindings.findChildViewById(rootView, id);
            if (segmentedStatus == null) {
                break missingId;
            }

            id = R.id.txtDomBlockSec;
            TextView txtDomBlockSec = ViewBindings.findChildViewById(rootView, id);
            if (txtDomBlockSec == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null. Arguments follow the
            // constructor's parameter order, and the root is cast to LinearLayout.
            return new TabuserdomoticaBinding((LinearLayout) rootView, btnBlock1, btnBlock15,
                    btnBlock30, btnBlock5, btnDomActivate, btnDomBlock, layoutActivate, layoutBlock,
                    listViewDomotica, segmentedStatus, txtDomBlockSec);
        }
        // After any break, id still holds the value set just before the failed lookup. Its
        // resource name goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
