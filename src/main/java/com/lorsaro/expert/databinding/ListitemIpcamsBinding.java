/*
 * Binds the listitem_ipcams layout, exposing three text views and one image view as typed fields.
 * inflate creates the layout and forwards its root to bind; bind resolves the four children by id
 * and either constructs the binding or throws a NullPointerException naming the absent one.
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

public final class ListitemIpcamsBinding implements ViewBinding {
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
   * Private, so the only way to get an instance is through bind, which has already confirmed all
   * four views exist.
   */
  private ListitemIpcamsBinding(@NonNull LinearLayout rootView, @NonNull TextView MsgBericht,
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
  public static ListitemIpcamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemIpcamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields layout params for that parent
    // without attaching; addView attaches only on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.listitem_ipcams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemIpcamsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run MsgBericht, MsgIcon, MsgText, txtDate; id is updated before each one, so after a
    // break it names the view that was missing.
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

      return new ListitemIpcamsBinding((LinearLayout) rootView, MsgBericht, MsgIcon, MsgText,
          txtDate);
    }
    // Converts the failing id to its resource name so the NullPointerException states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
