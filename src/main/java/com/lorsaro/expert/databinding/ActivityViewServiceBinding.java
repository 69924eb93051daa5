/*
 * Gives typed access to the search field and list of the activity_view_service layout. inflate
 * produces the tree; bind resolves the two ids in order and returns both views with the root, or
 * throws for the first one absent.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText search;

  @NonNull
  public final ListView serviceListview;

  private ActivityViewServiceBinding(@NonNull LinearLayout rootView, @NonNull EditText search,
      @NonNull ListView serviceListview) {
    this.rootView = rootView;
    this.search = search;
    this.serviceListview = serviceListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens in the next step and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The lookup uses the layout id service_listview, so the field name serviceListview does not
      // have to match it.
      id = R.id.service_listview;
      ListView serviceListview = ViewBindings.findChildViewById(rootView, id);
      if (serviceListview == null) {
        break missingId;
      }

      // Root must be a LinearLayout for this cast; both views are known non-null here.
      return new ActivityViewServiceBinding((LinearLayout) rootView, search, serviceListview);
    }
    // Reached only by a break, with id holding search or service_listview, whichever lookup came
    // back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
