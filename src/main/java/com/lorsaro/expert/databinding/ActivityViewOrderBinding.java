/*
 * Gives typed, non-null handles to the views of R.layout.activity_view_order, whose children mix
 * platform widgets with a Material FloatingActionButton, a SegmentedGroup and a NumberProgressBar
 * from com.lorsaro.progress. inflate builds the tree and passes its root to bind; bind fetches
 * every child by id in a fixed order and hands them, with the root, to the private constructor.
 * Each field is filled once there and never reassigned, so code holding the binding can read them
 * without null checks.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorsaro.expert.R;
import com.lorsaro.progress.NumberProgressBar;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Binding for R.layout.activity_view_order, with a CoordinatorLayout root. All 27 children are
 * required. A missing one throws a NullPointerException that names its id, and a root of another
 * type throws ClassCastException.
 */
public final class ActivityViewOrderBinding implements ViewBinding {
  /**
   * The same object as container; bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Capitalised names such as this one and ImageViewResUser match their ids as written in the
   * layout, and bind looks them up with R.id.ImageViewMainUser unchanged.
   */
  @NonNull
  public final ImageView ImageViewMainUser;

  @NonNull
  public final ImageView ImageViewResUser;

  @NonNull
  public final RadioButton bntCompleted;

  @NonNull
  public final RadioButton bntStop;

  @NonNull
  public final RadioButton btnActive;

  @NonNull
  public final RadioButton btnPlan;

  @NonNull
  public final RadioButton btnProgress;

  @NonNull
  public final Button buttonConnection;

  @NonNull
  public final Button buttonDuration;

  @NonNull
  public final ImageButton buttonNfc;

  @NonNull
  public final Button buttonSaveOrder;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout divResponsible;

  @NonNull
  public final FloatingActionButton fabAttach;

  @NonNull
  public final FloatingActionButton fabNote;

  @NonNull
  public final ImageView imageParmas;

  @NonNull
  public final ImageView imageViewService;

  @NonNull
  public final ListView listViewNotes;

  @NonNull
  public final NumberProgressBar numberbar1;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final SegmentedGroup segmentedStatus;

  /**
   * Typed as plain View, as is view below, so bind only checks that something carries the id; any
   * widget class passes.
   */
  @NonNull
  public final View spacerDescr;

  @NonNull
  public final TextView textResUser;

  @NonNull
  public final TextView textServiceName;

  @NonNull
  public final TextView textUser;

  @NonNull
  public final TextView textUserAddress;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final View view;

  /**
   * Takes the root and all 28 views by position; the call in bind must follow this order exactly,
   * because many neighbours share a type (for example the two ImageViews first, or the five
   * RadioButtons) and a swap would still compile.
   */
  private ActivityViewOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ImageViewMainUser, @NonNull ImageView ImageViewResUser,
      @NonNull RadioButton bntCompleted, @NonNull RadioButton bntStop,
      @NonNull RadioButton btnActive, @NonNull RadioButton btnPlan,
      @NonNull RadioButton btnProgress, @NonNull Button buttonConnection,
      @NonNull Button buttonDuration, @NonNull ImageButton buttonNfc,
      @NonNull Button buttonSaveOrder, @NonNull CoordinatorLayout container,
      @NonNull LinearLayout divResponsible, @NonNull FloatingActionButton fabAttach,
      @NonNull FloatingActionButton fabNote, @NonNull ImageView imageParmas,
      @NonNull ImageView imageViewService, @NonNull ListView listViewNotes,
      @NonNull NumberProgressBar numberbar1, @NonNull ScrollView scrollView1,
      @NonNull SegmentedGroup segmentedStatus, @NonNull View spacerDescr,
      @NonNull TextView textResUser, @NonNull TextView textServiceName,
      @NonNull TextView textUser, @NonNull TextView textUserAddress, @NonNull TextView txtDescr,
      @NonNull View view) {
    this.rootView = rootView;
    this.ImageViewMainUser = ImageViewMainUser;
    this.ImageViewResUser = ImageViewResUser;
    this.bntCompleted = bntCompleted;
    this.bntStop = bntStop;
    this.btnActive = btnActive;
    this.btnPlan = btnPlan;
    this.btnProgress = btnProgress;
    this.buttonConnection = buttonConnection;
    this.buttonDuration = buttonDuration;
    this.buttonNfc = buttonNfc;
    this.buttonSaveOrder = buttonSaveOrder;
    this.container = container;
    this.divResponsible = divResponsible;
    this.fabAttach = fabAttach;
    this.fabNote = fabNote;
    this.imageParmas = imageParmas;
    this.imageViewService = imageViewService;
    this.listViewNotes = listViewNotes;
    this.numberbar1 = numberbar1;
    this.scrollView1 = scrollView1;
    this.segmentedStatus = segmentedStatus;
    this.spacerDescr = spacerDescr;
    this.textResUser = textResUser;
    this.textServiceName = textServiceName;
    this.textUser = textUser;
    this.textUserAddress = textUserAddress;
    this.txtDescr = txtDescr;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own CoordinatorLayout, which
    // bind casts; the parent, when given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_view_order, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation ends with the same tree as attaching during inflation,
      // but bind still receives the root instead of the parent. A null parent with attachToParent
      // true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both inflate overloads end here; it also accepts the root of a tree from this layout that was
   * inflated some other way.
   */
  @NonNull
  public static ActivityViewOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom and the first absent view ends the block; every later lookup is
      // skipped, so each call reports at most one missing id even when several are absent.
      id = R.id.ImageViewMainUser;
      // A view with this id but of another class throws ClassCastException at this assignment
      // instead of breaking out, because the generic result is cast to the local's type.
      ImageView ImageViewMainUser = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewMainUser == null) {
        break missingId;
      }

      id = R.id.ImageViewResUser;
      ImageView ImageViewResUser = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewResUser == null) {
        break missingId;
      }

      id = R.id.bntCompleted;
      RadioButton bntCompleted = ViewBindings.findChildViewById(rootView, id);
      if (bntCompleted == null) {
        break missingId;
      }

      id = R.id.bntStop;
      RadioButton bntStop = ViewBindings.findChildViewById(rootView, id);
      if (bntStop == null) {
        break missingId;
      }

      id = R.id.btnActive;
      RadioButton btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.btnPlan;
      RadioButton btnPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnPlan == null) {
        break missingId;
      }

      id = R.id.btnProgress;
      RadioButton btnProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnProgress == null) {
        break missingId;
      }

      id = R.id.buttonConnection;
      Button buttonConnection = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnection == null) {
        break missingId;
      }

      id = R.id.buttonDuration;
      Button buttonDuration = ViewBindings.findChildViewById(rootView, id);
      if (buttonDuration == null) {
        break missingId;
      }

      id = R.id.buttonNfc;
      ImageButton buttonNfc = ViewBindings.findChildViewById(rootView, id);
      if (buttonNfc == null) {
        break missingId;
      }

      id = R.id.buttonSaveOrder;
      Button buttonSaveOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveOrder == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only looks below the
      // root. This runs after eleven lookups, so if any of those eleven views is missing, a root
      // of the wrong type reports the missing view instead of a ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.divResponsible;
      LinearLayout divResponsible = ViewBindings.findChildViewById(rootView, id);
      if (divResponsible == null) {
        break missingId;
      }

      id = R.id.fabAttach;
      FloatingActionButton fabAttach = ViewBindings.findChildViewById(rootView, id);
      if (fabAttach == null) {
        break missingId;
      }

      id = R.id.fabNote;
      FloatingActionButton fabNote = ViewBindings.findChildViewById(rootView, id);
      if (fabNote == null) {
        break missingId;
      }

      id = R.id.imageParmas;
      ImageView imageParmas = ViewBindings.findChildViewById(rootView, id);
      if (imageParmas == null) {
        break missingId;
      }

      id = R.id.imageViewService;
      ImageView imageViewService = ViewBindings.findChildViewById(rootView, id);
      if (imageViewService == null) {
        break missingId;
      }

      id = R.id.listViewNotes;
      ListView listViewNotes = ViewBindings.findChildViewById(rootView, id);
      if (listViewNotes == null) {
        break missingId;
      }

      id = R.id.numberbar1;
      NumberProgressBar numberbar1 = ViewBindings.findChildViewById(rootView, id);
      if (numberbar1 == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.segmentedStatus;
      SegmentedGroup segmentedStatus = ViewBindings.findChildViewById(rootView, id);
      if (segmentedStatus == null) {
        break missingId;
      }

      id = R.id.spacerDescr;
      View spacerDescr = ViewBindings.findChildViewById(rootView, id);
      if (spacerDescr == null) {
        break missingId;
      }

      id = R.id.textResUser;
      TextView textResUser = ViewBindings.findChildViewById(rootView, id);
      if (textResUser == null) {
        break missingId;
      }

      id = R.id.textServiceName;
      TextView textServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textServiceName == null) {
        break missingId;
      }

      id = R.id.textUser;
      TextView textUser = ViewBindings.findChildViewById(rootView, id);
      if (textUser == null) {
        break missingId;
      }

      id = R.id.textUserAddress;
      TextView textUserAddress = ViewBindings.findChildViewById(rootView, id);
      if (textUserAddress == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeeded.
      return new ActivityViewOrderBinding((CoordinatorLayout) rootView, ImageViewMainUser,
          ImageViewResUser, bntCompleted, bntStop, btnActive, btnPlan, btnProgress,
          buttonConnection, buttonDuration, buttonNfc, buttonSaveOrder, container, divResponsible,
          fabAttach, fabNote, imageParmas, imageViewService, listViewNotes, numberbar1, scrollView1,
          segmentedStatus, spacerDescr, textResUser, textServiceName, textUser, textUserAddress,
          txtDescr, view);
    }
    // id holds the last value assigned before the break, so it is the view that was not found;
    // getResourceName turns that int into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate callers need no try block; a layout without one of these views fails
    // on the first bind rather than later, when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
