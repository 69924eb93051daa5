/*
 * Binds the listitem_params layout, exposing three text views, an image view and two inner
 * LinearLayouts as typed fields. inflate inflates the layout and forwards the root to bind, which
 * resolves the six children in a fixed order and calls the private constructor only when all are
 * present. layoutAnswer and rowLayout are descendants found by id, separate from the root that
 * getRoot returns.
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

public final class ListitemParamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MsgCrDate;

  @NonNull
  public final TextView MsgCrUserFullName;

  @NonNull
  public final ImageView MsgIcon;

  @NonNull
  public final TextView MsgText;

  /**
   * A container inside the root, found by id; it is not the view returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutAnswer;

  @NonNull
  public final LinearLayout rowLayout;

  private ListitemParamsBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgCrDate,
      @NonNull TextView MsgCrUserFullName, @NonNull ImageView MsgIcon, @NonNull TextView MsgText,
      @NonNull LinearLayout layoutAnswer, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.MsgCrDate = MsgCrDate;
    this.MsgCrUserFullName = MsgCrUserFullName;
    this.MsgIcon = MsgIcon;
    this.MsgText = MsgText;
    this.layoutAnswer = layoutAnswer;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; addView below attaches when asked and requires
    // parent to be non-null in that case.
    View root = inflater.inflate(R.layout.listitem_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemParamsBinding bind(@NonNull View rootView) {
    int id;
    // Order is MsgCrDate, MsgCrUserFullName, MsgIcon, MsgText, layoutAnswer, rowLayout; if only
    // rowLayout is absent, the first five lookups succeed and the exception names rowLayout.
    missingId: {
      id = R.id.MsgCrDate;
      TextView MsgCrDate = ViewBindings.findChildViewById(rootView, id);
      if (MsgCrDate == null) {
        break missingId;
      }

      id = R.id.MsgCrUserFullName;
      TextView MsgCrUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (MsgCrUserFullName == null) {
        break missingId;
      }

      id = R.id.MsgIcon;
      ImageView MsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (MsgIcon == null) {
        break missingId;
      }

      id = R.id.MsgText;
      TextView MsgText = ViewBindings.findChildViewById(rootView, id);
      if (MsgText == null) {
        break missingId;
      }

      id = R.id.layoutAnswer;
      LinearLayout layoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswer == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ListitemParamsBinding((LinearLayout) rootView, MsgCrDate, MsgCrUserFullName,
          MsgIcon, MsgText, layoutAnswer, rowLayout);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
