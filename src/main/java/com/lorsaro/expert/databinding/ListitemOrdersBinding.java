/*
 * Binds the listitem_orders layout, the widest binding here, with four text views, three image
 * views and an inner rowLayout container. inflate creates the layout and passes its root to bind.
 * bind checks all eight children in declaration order and returns a binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first gap. rowLayout is a
 * descendant found by id and is a different object from the root returned by getRoot.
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

public final class ListitemOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MsgBericht;

  @NonNull
  public final ImageView MsgIcon;

  @NonNull
  public final TextView MsgNoteCount;

  @NonNull
  public final ImageView MsgStatus;

  @NonNull
  public final TextView MsgText;

  @NonNull
  public final ImageView imageActions;

  /**
   * A child container found by lookup, not the root; getRoot returns the outer LinearLayout.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView txtDate;

  private ListitemOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
      @NonNull ImageView MsgIcon, @NonNull TextView MsgNoteCount, @NonNull ImageView MsgStatus,
      @NonNull TextView MsgText, @NonNull ImageView imageActions, @NonNull LinearLayout rowLayout,
      @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.MsgBericht = MsgBericht;
    this.MsgIcon = MsgIcon;
    this.MsgNoteCount = MsgNoteCount;
    this.MsgStatus = MsgStatus;
    this.MsgText = MsgText;
    this.imageActions = imageActions;
    this.rowLayout = rowLayout;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params match parent without attaching; the following addView
    // attaches on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.listitem_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups in a row; id changes before each one, so a break at, say, the sixth leaves id
    // equal to R.id.imageActions and skips rowLayout and txtDate.
    missingId: {
      id = R.id.MsgBericht;
      TextView MsgBericht = ViewBindings.findChildViewById(rootView, id);
      if (MsgBericht == null) {
        break missingId;
      }

      id = R.id.MsgIcon;
      ImageView MsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (MsgIcon == null) {
        break missingId;
      }

      id = R.id.MsgNoteCount;
      TextView MsgNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (MsgNoteCount == null) {
        break missingId;
      }

      id = R.id.MsgStatus;
      ImageView MsgStatus = ViewBindings.findChildViewById(rootView, id);
      if (MsgStatus == null) {
        break missingId;
      }

      id = R.id.MsgText;
      TextView MsgText = ViewBindings.findChildViewById(rootView, id);
      if (MsgText == null) {
        break missingId;
      }

      id = R.id.imageActions;
      ImageView imageActions = ViewBindings.findChildViewById(rootView, id);
      if (imageActions == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      // The lookup's result type follows this variable, so a view with this id that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      return new ListitemOrdersBinding((LinearLayout) rootView, MsgBericht, MsgIcon, MsgNoteCount,
          MsgStatus, MsgText, imageActions, rowLayout, txtDate);
    }
    // The message shows the resource name, of the form package:id/entry, of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
