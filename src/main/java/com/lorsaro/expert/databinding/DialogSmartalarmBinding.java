/*
 * Wraps the dialog_smartalarm layout so callers reach its cancel button, tag list and connection
 * status text through typed final fields instead of repeated id lookups. Both inflate overloads
 * end in bind. bind resolves each required child once and passes them to the private constructor,
 * so an instance exists only when all three views were found under a LinearLayout root.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogSmartalarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogButtonCancel;

  @NonNull
  public final ListView listViewTags;

  @NonNull
  public final TextView textConnectionStatus;

  private DialogSmartalarmBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogButtonCancel, @NonNull ListView listViewTags,
      @NonNull TextView textConnectionStatus) {
    this.rootView = rootView;
    this.dialogButtonCancel = dialogButtonCancel;
    this.listViewTags = listViewTags;
    this.textConnectionStatus = textConnectionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmartalarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmartalarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; attaching is done
    // separately below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_smartalarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmartalarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break out of this block leaves id
    // holding the first missing view in check order. For example, with both the list and the
    // status text absent, the message names listViewTags.
    missingId: {
      id = R.id.dialogButtonCancel;
      Button dialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.listViewTags;
      ListView listViewTags = ViewBindings.findChildViewById(rootView, id);
      if (listViewTags == null) {
        break missingId;
      }

      id = R.id.textConnectionStatus;
      TextView textConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textConnectionStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed a child view rather than the layout's root.
      return new DialogSmartalarmBinding((LinearLayout) rootView, dialogButtonCancel, listViewTags,
          textConnectionStatus);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
