/*
 * Binds the activity_view_qr layout. inflate builds the tree and passes its root to bind, which
 * finds a list, an image, a toolbar and a text view by id and returns them in one object, or
 * throws naming the first id not found.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewQrBinding implements ViewBinding {
  /**
   * The cast target in bind, so a root of another class makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView PolicyList;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToken;

  private ActivityViewQrBinding(@NonNull LinearLayout rootView, @NonNull ListView PolicyList,
      @NonNull ImageView imageQr, @NonNull Toolbar toolbar, @NonNull TextView txtToken) {
    this.rootView = rootView;
    this.PolicyList = PolicyList;
    this.imageQr = imageQr;
    this.toolbar = toolbar;
    this.txtToken = txtToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout parameters; attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewQrBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips construction, and id was set just before that lookup. For
    // example, a missing toolbar after PolicyList and imageQr were found reports R.id.toolbar, and
    // txtToken is not checked.
    missingId: {
      id = R.id.PolicyList;
      ListView PolicyList = ViewBindings.findChildViewById(rootView, id);
      if (PolicyList == null) {
        break missingId;
      }

      id = R.id.imageQr;
      ImageView imageQr = ViewBindings.findChildViewById(rootView, id);
      if (imageQr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The import makes this the appcompat Toolbar, so the view with this id must be of that
      // class, or the assignment cast fails.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtToken;
      TextView txtToken = ViewBindings.findChildViewById(rootView, id);
      if (txtToken == null) {
        break missingId;
      }

      return new ActivityViewQrBinding((LinearLayout) rootView, PolicyList, imageQr, toolbar,
          txtToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
