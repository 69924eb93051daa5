/*
 * Binds the fragment_order layout: an empty-message frame, a horizontal calendar, a logo, the
 * online-users list and an app bar, under a LinearLayout root. inflate creates the tree and
 * delegates to bind. bind finds the five children in order and constructs the binding only when
 * all exist. The calendar and app bar types come from the horizontalcalendar and Material
 * libraries imported above.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorsaro.expert.R;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout EmptyMsgFrame;

  @NonNull
  public final HorizontalCalendarView calendarView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ListView listViewOnlineUsers;

  @NonNull
  public final AppBarLayout ordersbar;

  private FragmentOrderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout EmptyMsgFrame, @NonNull HorizontalCalendarView calendarView,
      @NonNull ImageView imageLogo, @NonNull ListView listViewOnlineUsers,
      @NonNull AppBarLayout ordersbar) {
    this.rootView = rootView;
    this.EmptyMsgFrame = EmptyMsgFrame;
    this.calendarView = calendarView;
    this.imageLogo = imageLogo;
    this.listViewOnlineUsers = listViewOnlineUsers;
    this.ordersbar = ordersbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent still provides layout params; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, and id then names that view. With calendarView and ordersbar
    // both absent, the message names calendarView, since it is checked first.
    missingId: {
      id = R.id.EmptyMsgFrame;
      FrameLayout EmptyMsgFrame = ViewBindings.findChildViewById(rootView, id);
      if (EmptyMsgFrame == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // findChildViewById is generic, so the cast to HorizontalCalendarView happens at this
      // assignment; a view of another class under this id throws ClassCastException here rather
      // than returning null.
      HorizontalCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // The id listView_online_users maps to the field listViewOnlineUsers by dropping the
      // underscores and capitalising the following letters.
      id = R.id.listView_online_users;
      ListView listViewOnlineUsers = ViewBindings.findChildViewById(rootView, id);
      if (listViewOnlineUsers == null) {
        break missingId;
      }

      id = R.id.ordersbar;
      AppBarLayout ordersbar = ViewBindings.findChildViewById(rootView, id);
      if (ordersbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOrderBinding((LinearLayout) rootView, EmptyMsgFrame, calendarView,
          imageLogo, listViewOnlineUsers, ordersbar);
    }
    // The resource name of the failing id is what the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
