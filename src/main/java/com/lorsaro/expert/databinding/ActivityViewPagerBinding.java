/*
 * Binds R.layout.activity_view_pager, a LinearLayout root with a Button and a TextView below it,
 * along the same path as the other bindings: inflate builds the tree, bind finds the two children
 * by id, and the constructor stores them with the root.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Not a child: bind stores the cast root here, so pagerView and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout pagerView;

  @NonNull
  public final TextView txtMessage;

  private ActivityViewPagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout pagerView, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.pagerView = pagerView;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts; any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Runs after the btnCancel lookup, so a missing btnCancel is reported before a root of the
      // wrong type can raise ClassCastException.
      LinearLayout pagerView = (LinearLayout) rootView;

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new ActivityViewPagerBinding((LinearLayout) rootView, btnCancel, pagerView, txtMessage);
    }
    // id is R.id.btnCancel or R.id.txtMessage, whichever lookup found nothing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
