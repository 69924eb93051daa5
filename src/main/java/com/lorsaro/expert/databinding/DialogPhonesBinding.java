/*
 * Wraps the dialog_phones layout in an object whose public final fields point at its sixteen named
 * children: four LinearLayout rows, four ImageViews and eight TextViews. Both inflate overloads
 * build the view tree and hand its root to bind. bind is also the entry point for a view that was
 * inflated elsewhere. bind resolves every child by id before the private constructor runs, so a
 * half-filled instance never exists, and any absent id ends in a NullPointerException instead.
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
 * No field is ever reassigned, so an instance keeps pointing at the same views for its whole life.
 */
public final class DialogPhonesBinding implements ViewBinding {
    /**
     * Held as LinearLayout because bind casts the root to that type, so a layout whose top element
     * is any other view fails the cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the first id bind looks up, so when several views are missing the error message
     * names this one.
     */
    @NonNull
    public final LinearLayout bntSoftwarePhone;

    @NonNull
    public final LinearLayout btnHardwarePhone;

    @NonNull
    public final LinearLayout btnMobilePhone;

    @NonNull
    public final LinearLayout btnOfficePhone;

    /**
     * bind requires this view like the other fifteen children, though it is not named for any one
     * phone kind.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imgHardwarePhone;

    @NonNull
    public final ImageView imgMobilePhone;

    @NonNull
    public final ImageView imgSoftwarePhone;

    /**
     * Each phone kind has a title TextView and a Descr TextView, and bind treats both of every
     * pair as required.
     */
    @NonNull
    public final TextView textHardwarePhone;

    @NonNull
    public final TextView textHardwarePhoneDescr;

    @NonNull
    public final TextView textMobilePhone;

    @NonNull
    public final TextView textMobilePhoneDescr;

    @NonNull
    public final TextView textOfficePhone;

    @NonNull
    public final TextView textOfficePhoneDescr;

    @NonNull
    public final TextView textSoftwarePhone;

    @NonNull
    public final TextView textSoftwarePhoneDescr;

    /**
     * Only bind calls this, after all lookups succeed. It stores references and checks nothing
     * itself, because every argument is already known to be non-null.
     */
    private DialogPhonesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bntSoftwarePhone,
            @NonNull LinearLayout btnHardwarePhone, @NonNull LinearLayout btnMobilePhone,
            @NonNull LinearLayout btnOfficePhone, @NonNull ImageView imageView,
            @NonNull ImageView imgHardwarePhone, @NonNull ImageView imgMobilePhone,
            @NonNull ImageView imgSoftwarePhone, @NonNull TextView textHardwarePhone,
            @NonNull TextView textHardwarePhoneDescr, @NonNull TextView textMobilePhone,
            @NonNull TextView textMobilePhoneDescr, @NonNull TextView textOfficePhone,
            @NonNull TextView textOfficePhoneDescr, @NonNull TextView textSoftwarePhone,
            @NonNull TextView textSoftwarePhoneDescr) {
        this.rootView = rootView;
        this.bntSoftwarePhone = bntSoftwarePhone;
        this.btnHardwarePhone = btnHardwarePhone;
        this.btnMobilePhone = btnMobilePhone;
        this.btnOfficePhone = btnOfficePhone;
        this.imageView = imageView;
        this.imgHardwarePhone = imgHardwarePhone;
        this.imgMobilePhone = imgMobilePhone;
        this.imgSoftwarePhone = imgSoftwarePhone;
        this.textHardwarePhone = textHardwarePhone;
        this.textHardwarePhoneDescr = textHardwarePhoneDescr;
        this.textMobilePhone = textMobilePhone;
        this.textMobilePhoneDescr = textMobilePhoneDescr;
        this.textOfficePhone = textOfficePhone;
        this.textOfficePhoneDescr = textOfficePhoneDescr;
        this.textSoftwarePhone = textSoftwarePhone;
        this.textSoftwarePhoneDescr = textSoftwarePhoneDescr;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout so callers can use LinearLayout
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
     * stays detached.
     */
    @NonNull
    public static DialogPhonesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhonesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater then
        // returns the layout's own root instead of parent. parent is still passed so the root's
        // layout_ attributes become LayoutParams for it.
        View root = inflater.inflate(R.layout.dialog_phones, parent, false);
        // attachToParent true needs a non-null parent. The root is appended before any child
        // lookup, so a failing bind still leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves children in field order and returns only when all sixteen are found, so a layout
     * lacking any of these ids cannot be bound.
     */
    @NonNull
    public static DialogPhonesBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the labelled block by break, with id still holding the id just
        // tried. Example: if btnMobilePhone is absent, the first two lookups succeed, id is set to
        // R.id.btnMobilePhone and the third returns null. Control then jumps to the throw with
        // that id, and the remaining thirteen ids are never looked up.
        missingId: {
            id = R.id.bntSoftwarePhone;
            // findChildViewById searches rootView's descendants and returns null, rather than
            // throwing, when none carries the id.
            LinearLayout bntSoftwarePhone = ViewBindings.findChildViewById(rootView, id);
            if (bntSoftwarePhone == null) {
                break missingId;
            }

            id = R.id.btnHardwarePhone;
            LinearLayout btnHardwarePhone = ViewBindings.findChildViewById(rootView, id);
            if (btnHardwarePhone == null) {
                break missingId;
            }

            id = R.id.btnMobilePhone;
            LinearLayout btnMobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (btnMobilePhone == null) {
                break missingId;
            }

            id = R.id.btnOfficePhone;
            LinearLayout btnOfficePhone = ViewBindings.findChildViewById(rootView, id);
            if (btnOfficePhone == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imgHardwarePhone;
            ImageView imgHardwarePhone = ViewBindings.findChildViewById(rootView, id);
            if (imgHardwarePhone == null) {
                break missingId;
            }

            id = R.id.imgMobilePhone;
            ImageView imgMobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (imgMobilePhone == null) {
                break missingId;
            }

            id = R.id.imgSoftwarePhone;
            ImageView imgSoftwarePhone = ViewBindings.findChildViewById(rootView, id);
            if (imgSoftwarePhone == null) {
                break missingId;
            }

            id = R.id.textHardwarePhone;
            TextView textHardwarePhone = ViewBindings.findChildViewById(rootView, id);
            if (textHardwarePhone == null) {
                break missingId;
            }

            id = R.id.textHardwarePhoneDescr;
            TextView textHardwarePhoneDescr = ViewBindings.findChildViewById(rootView, id);
            if (textHardwarePhoneDescr == null) {
                break missingId;
            }

            id = R.id.textMobilePhone;
            TextView textMobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (textMobilePhone == null) {
                break missingId;
            }

            id = R.id.textMobilePhoneDescr;
            TextView textMobilePhoneDescr = ViewBindings.findChildViewById(rootView, id);
            if (textMobilePhoneDescr == null) {
                break missingId;
            }

            id = R.id.textOfficePhone;
            TextView textOfficePhone = ViewBindings.findChildViewById(rootView, id);
            if (textOfficePhone == null) {
                break missingId;
            }

            id = R.id.textOfficePhoneDescr;
            TextView textOfficePhoneDescr = ViewBindings.findChildViewById(rootView, id);
            if (textOfficePhoneDescr == null) {
                break missingId;
            }

            id = R.id.textSoftwarePhone;
            TextView textSoftwarePhone = ViewBindings.findChildViewById(rootView, id);
            if (textSoftwarePhone == null) {
                break missingId;
            }

            id = R.id.textSoftwarePhoneDescr;
            TextView textSoftwarePhoneDescr = ViewBindings.findChildViewById(rootView, id);
            if (textSoftwarePhoneDescr == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the bound root is not a LinearLayout.
            return new DialogPhonesBinding((LinearLayout) rootView, bntSoftwarePhone,
                    btnHardwarePhone, btnMobilePhone, btnOfficePhone, imageView, imgHardwarePhone,
                    imgMobilePhone, imgSoftwarePhone, textHardwarePhone, textHardwarePhoneDescr,
                    textMobilePhone, textMobilePhoneDescr, textOfficePhone, textOfficePhoneDescr,
                    textSoftwarePhone, textSoftwarePhoneDescr);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
