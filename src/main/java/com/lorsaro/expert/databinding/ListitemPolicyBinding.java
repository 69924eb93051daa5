/*
 * Binds the listitem_policy layout, exposing a text view and an inner LinearLayout as typed
 * fields. inflate inflates the layout and hands the root to bind, which resolves both children by
 * id and throws a NullPointerException naming the first one it cannot find.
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

public final class ListitemPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PolicyDescr;

  /**
   * A descendant found by id, so it is a different object from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout PolicyRow;

  private ListitemPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView PolicyDescr,
      @NonNull LinearLayout PolicyRow) {
    this.rootView = rootView;
    this.PolicyDescr = PolicyDescr;
    this.PolicyRow = PolicyRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is done by addView below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on PolicyDescr or PolicyRow, whichever
    // was missing first.
    missingId: {
      id = R.id.PolicyDescr;
      TextView PolicyDescr = ViewBindings.findChildViewById(rootView, id);
      if (PolicyDescr == null) {
        break missingId;
      }

      id = R.id.PolicyRow;
      LinearLayout PolicyRow = ViewBindings.findChildViewById(rootView, id);
      if (PolicyRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ListitemPolicyBinding((LinearLayout) rootView, PolicyDescr, PolicyRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
