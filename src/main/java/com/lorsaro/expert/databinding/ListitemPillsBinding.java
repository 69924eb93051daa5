/*
 * Binds the listitem_pills layout, exposing its two text views as typed fields. inflate builds the
 * layout and passes the root to bind, which finds MsgBericht and then MsgText and constructs the
 * binding only when both exist.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ListitemPillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MsgBericht;

  @NonNull
  public final TextView MsgText;

  private ListitemPillsBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
      @NonNull TextView MsgText) {
    this.rootView = rootView;
    this.MsgBericht = MsgBericht;
    this.MsgText = MsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built with default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the root stays detached; addView attaches on request
    // and needs a non-null parent then.
    View root = inflater.inflate(R.layout.listitem_pills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPillsBinding bind(@NonNull View rootView) {
    int id;
    // If MsgBericht is absent, the block exits at once and MsgText is never searched.
    missingId: {
      id = R.id.MsgBericht;
      TextView MsgBericht = ViewBindings.findChildViewById(rootView, id);
      if (MsgBericht == null) {
        break missingId;
      }

      id = R.id.MsgText;
      TextView MsgText = ViewBindings.findChildViewById(rootView, id);
      if (MsgText == null) {
        break missingId;
      }

      return new ListitemPillsBinding((LinearLayout) rootView, MsgBericht, MsgText);
    }
    // Turns the id of the absent view into its resource name so the exception identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
