/*
 * Binds the listitem_domotica layout, giving typed access to three text views and one image view.
 * A caller inflates through either inflate overload, both ending in bind, or calls bind on a root
 * it already has. bind resolves the children in the order DeviceDescr, DeviceTitle, NodeIcon,
 * NodeValue and builds the instance only when all four are present.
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

public final class ListitemDomoticaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DeviceDescr;

  @NonNull
  public final TextView DeviceTitle;

  @NonNull
  public final ImageView NodeIcon;

  @NonNull
  public final TextView NodeValue;

  private ListitemDomoticaBinding(@NonNull LinearLayout rootView, @NonNull TextView DeviceDescr,
      @NonNull TextView DeviceTitle, @NonNull ImageView NodeIcon, @NonNull TextView NodeValue) {
    this.rootView = rootView;
    this.DeviceDescr = DeviceDescr;
    this.DeviceTitle = DeviceTitle;
    this.NodeIcon = NodeIcon;
    this.NodeValue = NodeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDomoticaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDomoticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_domotica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDomoticaBinding bind(@NonNull View rootView) {
    int id;
    // If both NodeIcon and NodeValue are absent, the block exits at NodeIcon, so only that name
    // appears in the exception.
    missingId: {
      id = R.id.DeviceDescr;
      TextView DeviceDescr = ViewBindings.findChildViewById(rootView, id);
      if (DeviceDescr == null) {
        break missingId;
      }

      id = R.id.DeviceTitle;
      TextView DeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (DeviceTitle == null) {
        break missingId;
      }

      id = R.id.NodeIcon;
      // The generic lookup returns whatever type the variable declares; a view with this id that
      // is not an ImageView fails with ClassCastException here.
      ImageView NodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (NodeIcon == null) {
        break missingId;
      }

      id = R.id.NodeValue;
      TextView NodeValue = ViewBindings.findChildViewById(rootView, id);
      if (NodeValue == null) {
        break missingId;
      }

      return new ListitemDomoticaBinding((LinearLayout) rootView, DeviceDescr, DeviceTitle,
          NodeIcon, NodeValue);
    }
    // getResourceName maps the int id to a package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
