/*
 * Binds the barcode screen layout to typed fields for its five child views. inflate() builds the
 * view tree from the layout resource and hands its root to bind(), which looks each view up by id
 * and only then calls the private constructor. Callers get either a fully populated instance or an
 * exception, never a partial one.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox autoFocus;

  @NonNull
  public final TextView barcodeValue;

  @NonNull
  public final Button readBarcode;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final CheckBox useFlash;

  private ActivityBarcodeBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox autoFocus,
      @NonNull TextView barcodeValue, @NonNull Button readBarcode, @NonNull TextView statusMessage,
      @NonNull CheckBox useFlash) {
    this.rootView = rootView;
    this.autoFocus = autoFocus;
    this.barcodeValue = barcodeValue;
    this.readBarcode = readBarcode;
    this.statusMessage = statusMessage;
    this.useFlash = useFlash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent's layout parameters for the root without attaching it, and the
    // root is added by hand only when asked. parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block is a single exit for every lookup: each null result breaks out with id
    // still holding the id that failed, so one shared error path reports it.
    missingId: {
      id = R.id.auto_focus;
      CheckBox autoFocus = ViewBindings.findChildViewById(rootView, id);
      if (autoFocus == null) {
        break missingId;
      }

      id = R.id.barcode_value;
      TextView barcodeValue = ViewBindings.findChildViewById(rootView, id);
      if (barcodeValue == null) {
        break missingId;
      }

      id = R.id.read_barcode;
      Button readBarcode = ViewBindings.findChildViewById(rootView, id);
      if (readBarcode == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.use_flash;
      CheckBox useFlash = ViewBindings.findChildViewById(rootView, id);
      if (useFlash == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all five children were found.
      return new ActivityBarcodeBinding((RelativeLayout) rootView, autoFocus, barcodeValue,
          readBarcode, statusMessage, useFlash);
    }
    // Example: if the layout lacks barcode_value, that lookup returns null and id keeps
    // R.id.barcode_value. The message then ends with its resource name in package:type/entry form,
    // ending id/barcode_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
