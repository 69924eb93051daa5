/*
 * Binds the calendar screen layout: a LinearLayout root holding day and week radio buttons, a
 * SegmentedGroup, a date TextView, an ImageView and a ViewSwitcher. inflate() produces the view
 * tree and passes its root to bind(), which resolves six children by id in a fixed order and
 * throws on the first absent one. The container field and the root are the same object.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityViewCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnCalDayView;

  @NonNull
  public final RadioButton btnCalWeekView;

  /**
   * Same object as rootView, exposed as a LinearLayout field in addition to getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final SegmentedGroup segmentedStatus;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private ActivityViewCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnCalDayView, @NonNull RadioButton btnCalWeekView,
      @NonNull LinearLayout container, @NonNull ImageView imageView1, @NonNull TextView orderDate,
      @NonNull SegmentedGroup segmentedStatus, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.btnCalDayView = btnCalDayView;
    this.btnCalWeekView = btnCalWeekView;
    this.container = container;
    this.imageView1 = imageView1;
    this.orderDate = orderDate;
    this.segmentedStatus = segmentedStatus;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root manually below keeps parent's layout parameters
    // while letting the caller choose whether to attach. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup that returns null breaks out of this block with id set to the failing id, so
    // the error branch at the end names the view that was missing.
    missingId: {
      id = R.id.btnCalDayView;
      RadioButton btnCalDayView = ViewBindings.findChildViewById(rootView, id);
      if (btnCalDayView == null) {
        break missingId;
      }

      id = R.id.btnCalWeekView;
      RadioButton btnCalWeekView = ViewBindings.findChildViewById(rootView, id);
      if (btnCalWeekView == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so it adds no id check. A root that
      // is not a LinearLayout throws ClassCastException here, before the remaining four lookups
      // run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.segmentedStatus;
      SegmentedGroup segmentedStatus = ViewBindings.findChildViewById(rootView, id);
      if (segmentedStatus == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // This second cast of the same rootView cannot fail once the cast for container has
      // succeeded.
      return new ActivityViewCalendarBinding((LinearLayout) rootView, btnCalDayView, btnCalWeekView,
          container, imageView1, orderDate, segmentedStatus, viewSwitcher);
    }
    // For example, with no view_switcher in the layout, id ends as R.id.view_switcher, and the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
