/*
 * Binds the listitem_hidden layout, which exposes no child views, so the binding only holds the
 * root LinearLayout and returns it from getRoot. inflate passes the inflated root to bind, which
 * checks it and wraps it.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorsaro.expert.R;

public final class ListitemHiddenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListitemHiddenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHiddenBinding bind(@NonNull View rootView) {
    // With no child lookups here, this explicit check is where a null root is rejected before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    return new ListitemHiddenBinding((LinearLayout) rootView);
  }
}
