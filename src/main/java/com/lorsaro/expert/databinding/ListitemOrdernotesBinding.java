/*
 * Binds the listitem_ordernotes layout, holding three text views and one image view in public
 * final fields that callers fill directly. Creation runs inflate, then bind, then the private
 * constructor; bind stops at the first child it cannot find and throws instead of returning a
 * partly filled binding.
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

public final class ListitemOrdernotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView MsgBericht;

  @NonNull
  public final ImageView MsgIcon;

  @NonNull
  public final TextView MsgText;

  @NonNull
  public final TextView txtDate;

  /**
   * Receives only views bind has already found, so every field is non-null once an instance
   * exists.
   */
  private ListitemOrdernotesBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
      @NonNull ImageView MsgIcon, @NonNull TextView MsgText, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.MsgBericht = MsgBericht;
    this.MsgIcon = MsgIcon;
    this.MsgText = MsgText;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrdernotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrdernotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is done by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_ordernotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrdernotesBinding bind(@NonNull View rootView) {
    int id;
    // If MsgText is absent, id equals R.id.MsgText at the break and txtDate is never searched.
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

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      return new ListitemOrdernotesBinding((LinearLayout) rootView, MsgBericht, MsgIcon, MsgText,
          txtDate);
    }
    // Builds the exception text from the resource name rather than the raw int, so the absent view
    // is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
