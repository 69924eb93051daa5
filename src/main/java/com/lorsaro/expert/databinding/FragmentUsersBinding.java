/*
 * Binds the fragment_users layout, an online-list toggle, an expandable list and a search field
 * under a LinearLayout root. inflate builds the tree and delegates to bind. bind looks up the
 * three children in order and constructs the binding only when all are present.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class FragmentUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnOnlineList is a ToggleButton, so it keeps a checked state between taps that callers can
   * read or set.
   */
  @NonNull
  public final ToggleButton btnOnlineList;

  @NonNull
  public final ExpandableListView lvExp;

  @NonNull
  public final EditText search;

  private FragmentUsersBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btnOnlineList, @NonNull ExpandableListView lvExp,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.btnOnlineList = btnOnlineList;
    this.lvExp = lvExp;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent still supplies layout params; when attachToParent is
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id btn_online_list maps to the field btnOnlineList. As the first lookup, it is the id
      // reported when the toggle is absent, whatever else is missing.
      id = R.id.btn_online_list;
      ToggleButton btnOnlineList = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineList == null) {
        break missingId;
      }

      id = R.id.lvExp;
      ExpandableListView lvExp = ViewBindings.findChildViewById(rootView, id);
      if (lvExp == null) {
        break missingId;
      }

      // R.id.search is the same constant FragmentAlarmsBinding looks up, but each search is
      // confined to the rootView it is given, so the two layouts do not clash.
      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new FragmentUsersBinding((LinearLayout) rootView, btnOnlineList, lvExp, search);
    }
    // The missing view's resource name, not its numeric id, appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
