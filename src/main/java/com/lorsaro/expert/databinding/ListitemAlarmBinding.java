/*
 * Wraps the listitem_alarm layout so callers reach its six child views through typed fields
 * instead of repeated id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind, which finds each child by id and passes them to the private constructor. Every field is
 * final and set once, so an instance stays tied to one inflated view tree.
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

public final class ListitemAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MsgBericht;

  @NonNull
  public final ImageView MsgIcon;

  @NonNull
  public final TextView MsgText;

  @NonNull
  public final TextView textPrivate;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtDate;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument reaching here is
   * null.
   */
  private ListitemAlarmBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
      @NonNull ImageView MsgIcon, @NonNull TextView MsgText, @NonNull TextView textPrivate,
      @NonNull TextView txtCounter, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.MsgBericht = MsgBericht;
    this.MsgIcon = MsgIcon;
    this.MsgText = MsgText;
    this.textPrivate = textPrivate;
    this.txtCounter = txtCounter;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent's layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater builds layout params for parent but leaves the root
    // detached; attaching happens below, and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listitem_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id on the first absent child in
    // this order and the remaining ones are not checked.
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

      id = R.id.MsgText;
      TextView MsgText = ViewBindings.findChildViewById(rootView, id);
      if (MsgText == null) {
        break missingId;
      }

      id = R.id.textPrivate;
      TextView textPrivate = ViewBindings.findChildViewById(rootView, id);
      if (textPrivate == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      return new ListitemAlarmBinding((LinearLayout) rootView, MsgBericht, MsgIcon, MsgText,
          textPrivate, txtCounter, txtDate);
    }
    // The exception text names the view, e.g. a name of the form package:id/MsgText when MsgText
    // was the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
