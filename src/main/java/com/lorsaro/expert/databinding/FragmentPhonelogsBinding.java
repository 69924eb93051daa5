/*
 * Binds the fragment_phonelogs layout, a delete-log image and a log list under a LinearLayout
 * root. inflate produces the tree and delegates to bind. bind resolves both children in order and
 * constructs the binding only when both exist.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class FragmentPhonelogsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bntDeleteLog is typed as ImageView, so only View and ImageView methods are available on it
   * without a cast.
   */
  @NonNull
  public final ImageView bntDeleteLog;

  @NonNull
  public final ListView listViewLog;

  private FragmentPhonelogsBinding(@NonNull LinearLayout rootView, @NonNull ImageView bntDeleteLog,
      @NonNull ListView listViewLog) {
    this.rootView = rootView;
    this.bntDeleteLog = bntDeleteLog;
    this.listViewLog = listViewLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonelogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonelogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent can supply layout params; attachToParent true requires a
    // non-null parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_phonelogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonelogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bntDeleteLog is looked up before listViewLog; the first null ends the block with id naming
    // that view.
    missingId: {
      id = R.id.bntDeleteLog;
      ImageView bntDeleteLog = ViewBindings.findChildViewById(rootView, id);
      if (bntDeleteLog == null) {
        break missingId;
      }

      id = R.id.listViewLog;
      ListView listViewLog = ViewBindings.findChildViewById(rootView, id);
      if (listViewLog == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPhonelogsBinding((LinearLayout) rootView, bntDeleteLog, listViewLog);
    }
    // getResourceName renders the missing id as its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
