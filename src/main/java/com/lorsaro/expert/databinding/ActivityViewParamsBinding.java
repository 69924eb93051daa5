/*
 * Binds R.layout.activity_view_params, a LinearLayout root holding a FrameLayout, two ImageViews,
 * a ListView and three TextViews. inflate creates the tree and passes its root to bind, which
 * fetches the seven children by id in a fixed order, throws on the first one that is absent, and
 * otherwise hands them with the root to the private constructor. Each field keeps the view found
 * at bind time.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewParamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the id's leading capital because the id is written that way; bind uses
   * R.id.EmptyMsgFrame.
   */
  @NonNull
  public final FrameLayout EmptyMsgFrame;

  /**
   * The root itself, cast in bind, not a looked-up child; it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageViewService;

  @NonNull
  public final ListView paramsListview;

  @NonNull
  public final TextView textServiceName;

  @NonNull
  public final TextView textUserAddress;

  @NonNull
  public final TextView textUserFullName;

  private ActivityViewParamsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout EmptyMsgFrame, @NonNull LinearLayout container,
      @NonNull ImageView imageLogo, @NonNull ImageView imageViewService,
      @NonNull ListView paramsListview, @NonNull TextView textServiceName,
      @NonNull TextView textUserAddress, @NonNull TextView textUserFullName) {
    this.rootView = rootView;
    this.EmptyMsgFrame = EmptyMsgFrame;
    this.container = container;
    this.imageLogo = imageLogo;
    this.imageViewService = imageViewService;
    this.paramsListview = paramsListview;
    this.textServiceName = textServiceName;
    this.textUserAddress = textUserAddress;
    this.textUserFullName = textUserFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, not the parent, which is
    // what bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_view_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewParamsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.EmptyMsgFrame;
      FrameLayout EmptyMsgFrame = ViewBindings.findChildViewById(rootView, id);
      if (EmptyMsgFrame == null) {
        break missingId;
      }

      // Runs only once EmptyMsgFrame is found; a root that is not a LinearLayout throws
      // ClassCastException here, and the constructor call below casts it again.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageViewService;
      ImageView imageViewService = ViewBindings.findChildViewById(rootView, id);
      if (imageViewService == null) {
        break missingId;
      }

      // The id keeps its underscore (params_listview) while the field uses the camel-case form
      // paramsListview; searching the ids for the field name finds nothing.
      id = R.id.params_listview;
      ListView paramsListview = ViewBindings.findChildViewById(rootView, id);
      if (paramsListview == null) {
        break missingId;
      }

      id = R.id.textServiceName;
      TextView textServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textServiceName == null) {
        break missingId;
      }

      id = R.id.textUserAddress;
      TextView textUserAddress = ViewBindings.findChildViewById(rootView, id);
      if (textUserAddress == null) {
        break missingId;
      }

      id = R.id.textUserFullName;
      TextView textUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (textUserFullName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ActivityViewParamsBinding((LinearLayout) rootView, EmptyMsgFrame, container,
          imageLogo, imageViewService, paramsListview, textServiceName, textUserAddress,
          textUserFullName);
    }
    // The reported name is the first of the seven ids, in the order above, whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
