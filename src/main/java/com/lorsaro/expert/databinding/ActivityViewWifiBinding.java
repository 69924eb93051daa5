/*
 * Binds the activity_view_wifi layout, exposing its two buttons, the password and memo inputs, the
 * service spinner and a text view as final fields. inflate builds the layout and passes the root
 * to bind, which looks up the seven children in a fixed order and builds the binding only when all
 * are found. The first absent view ends the search, and its id becomes a resource name in the
 * thrown exception. The password field and the TextInputLayout edtApPasswordLayout are bound as
 * separate fields, so each is reachable directly.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorsaro.expert.R;

public final class ActivityViewWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextInputEditText edtApPassword;

  @NonNull
  public final TextInputLayout edtApPasswordLayout;

  @NonNull
  public final TextInputEditText edtMemo;

  @NonNull
  public final Spinner spinnerService;

  @NonNull
  public final TextView tvApSssidConnected;

  /**
   * Reached only from bind, after every argument has passed its null check, so no field of a
   * returned binding is null.
   */
  private ActivityViewWifiBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TextInputEditText edtApPassword,
      @NonNull TextInputLayout edtApPasswordLayout, @NonNull TextInputEditText edtMemo,
      @NonNull Spinner spinnerService, @NonNull TextView tvApSssidConnected) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edtApPassword = edtApPassword;
    this.edtApPasswordLayout = edtApPasswordLayout;
    this.edtMemo = edtMemo;
    this.spinnerService = spinnerService;
    this.tvApSssidConnected = tvApSssidConnected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, and addView below attaches only when asked; a non-null parent
    // supplies the root's layout parameters either way.
    View root = inflater.inflate(R.layout.activity_view_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both btnConfirm and edtMemo are missing, the
      // block breaks at btnConfirm, so only that name appears in the message.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtApPassword;
      TextInputEditText edtApPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtApPassword == null) {
        break missingId;
      }

      id = R.id.edtApPasswordLayout;
      TextInputLayout edtApPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtApPasswordLayout == null) {
        break missingId;
      }

      id = R.id.edtMemo;
      TextInputEditText edtMemo = ViewBindings.findChildViewById(rootView, id);
      if (edtMemo == null) {
        break missingId;
      }

      id = R.id.spinner_service;
      Spinner spinnerService = ViewBindings.findChildViewById(rootView, id);
      if (spinnerService == null) {
        break missingId;
      }

      id = R.id.tvApSssidConnected;
      TextView tvApSssidConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvApSssidConnected == null) {
        break missingId;
      }

      // The root cast is checked last; a root that is not a LinearLayout raises ClassCastException
      // only once all seven children have been found.
      return new ActivityViewWifiBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          edtApPassword, edtApPasswordLayout, edtMemo, spinnerService, tvApSssidConnected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
