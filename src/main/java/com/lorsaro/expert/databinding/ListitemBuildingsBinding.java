/*
 * Binds the listitem_buildings layout, exposing its count, name, level title, level container and
 * row views as typed fields. inflate creates the layout and passes its root to bind; bind looks up
 * the children by id in a fixed order and either builds the instance through the private
 * constructor or throws a NullPointerException naming the first absent id. The root appears twice,
 * through getRoot and as BuildingLayout, because both hold the same LinearLayout object.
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

public final class ListitemBuildingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BuildingCount;

  /**
   * Holds the same object as rootView; bind takes it from the root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout BuildingLayout;

  @NonNull
  public final LinearLayout BuildingLevel;

  @NonNull
  public final TextView BuildingLevelTitle;

  @NonNull
  public final TextView BuildingName;

  @NonNull
  public final LinearLayout BuildingRow;

  private ListitemBuildingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView BuildingCount, @NonNull LinearLayout BuildingLayout,
      @NonNull LinearLayout BuildingLevel, @NonNull TextView BuildingLevelTitle,
      @NonNull TextView BuildingName, @NonNull LinearLayout BuildingRow) {
    this.rootView = rootView;
    this.BuildingCount = BuildingCount;
    this.BuildingLayout = BuildingLayout;
    this.BuildingLevel = BuildingLevel;
    this.BuildingLevelTitle = BuildingLevelTitle;
    this.BuildingName = BuildingName;
    this.BuildingRow = BuildingRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBuildingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBuildingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachToRoot stays false; the optional addView does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_buildings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBuildingsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.BuildingCount;
      // findChildViewById searches only the descendants of rootView, never rootView itself, which
      // is why the root's own view is not found this way.
      TextView BuildingCount = ViewBindings.findChildViewById(rootView, id);
      if (BuildingCount == null) {
        break missingId;
      }

      // Taken straight from the root; the cast throws ClassCastException if the layout's root is
      // not a LinearLayout, before any later lookup runs.
      LinearLayout BuildingLayout = (LinearLayout) rootView;

      id = R.id.BuildingLevel;
      LinearLayout BuildingLevel = ViewBindings.findChildViewById(rootView, id);
      if (BuildingLevel == null) {
        break missingId;
      }

      id = R.id.BuildingLevelTitle;
      TextView BuildingLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (BuildingLevelTitle == null) {
        break missingId;
      }

      id = R.id.BuildingName;
      TextView BuildingName = ViewBindings.findChildViewById(rootView, id);
      if (BuildingName == null) {
        break missingId;
      }

      id = R.id.BuildingRow;
      LinearLayout BuildingRow = ViewBindings.findChildViewById(rootView, id);
      if (BuildingRow == null) {
        break missingId;
      }

      return new ListitemBuildingsBinding((LinearLayout) rootView, BuildingCount, BuildingLayout,
          BuildingLevel, BuildingLevelTitle, BuildingName, BuildingRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
