/*
 * Holds typed references to the views of the activity_view_user layout, so callers reach them
 * through fields instead of repeated id lookups. Callers get an instance from inflate, which
 * builds the layout and passes its root to bind, or from bind directly on an already inflated
 * root; the private constructor is reached only from bind. bind looks up each required child in a
 * fixed order, throws at the first one absent, and so any returned instance has every field set.
 * The three tab views use platform ids rather than ids from the app's R class.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewUserBinding implements ViewBinding {
  /**
   * Same object as container: bind takes both from the view it is given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  /**
   * Refers to the root view itself rather than a descendant, so bind takes it by casting the root
   * instead of searching for it, and it can never be reported missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton imageButtonUserIpcam;

  @NonNull
  public final ImageButton imageButtonUserMic;

  @NonNull
  public final ImageButton imageButtonUserPhone;

  @NonNull
  public final ImageButton imageButtonUserTask;

  @NonNull
  public final ImageButton imageButtonUserVideo;

  @NonNull
  public final ImageView imageViewMenu;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Found under the platform id android.R.id.tabhost, as tabs and tabcontent are under theirs;
   * TabHost.setup locates its tab strip and content frame by those platform ids.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TextView textUserAddress;

  @NonNull
  public final TextView textUserEmail;

  @NonNull
  public final TextView textUserFullName;

  /**
   * Only stores references; bind, its sole caller, has already checked every argument for null.
   */
  private ActivityViewUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull LinearLayout container, @NonNull ImageButton imageButtonUserIpcam,
      @NonNull ImageButton imageButtonUserMic, @NonNull ImageButton imageButtonUserPhone,
      @NonNull ImageButton imageButtonUserTask, @NonNull ImageButton imageButtonUserVideo,
      @NonNull ImageView imageViewMenu, @NonNull ImageView imageViewUser,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull TextView textUserAddress, @NonNull TextView textUserEmail,
      @NonNull TextView textUserFullName) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.container = container;
    this.imageButtonUserIpcam = imageButtonUserIpcam;
    this.imageButtonUserMic = imageButtonUserMic;
    this.imageButtonUserPhone = imageButtonUserPhone;
    this.imageButtonUserTask = imageButtonUserTask;
    this.imageButtonUserVideo = imageButtonUserVideo;
    this.imageViewMenu = imageViewMenu;
    this.imageViewUser = imageViewUser;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.textUserAddress = textUserAddress;
    this.textUserEmail = textUserEmail;
    this.textUserFullName = textUserFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing supplies layout parameters for the root, and the caller must attach
   * the returned view itself.
   */
  @NonNull
  public static ActivityViewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root rather than the parent; a non-null parent
    // still supplies the root's layout parameters, and attaching happens afterwards through
    // addView.
    View root = inflater.inflate(R.layout.activity_view_user, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.LinearLayout01;
      // Searches the descendants of rootView; null means no view with this id sits under it.
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout fails
      // with ClassCastException even when later views are also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imageButton_user_ipcam;
      ImageButton imageButtonUserIpcam = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserIpcam == null) {
        break missingId;
      }

      id = R.id.imageButton_user_mic;
      ImageButton imageButtonUserMic = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserMic == null) {
        break missingId;
      }

      id = R.id.imageButton_user_phone;
      ImageButton imageButtonUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserPhone == null) {
        break missingId;
      }

      id = R.id.imageButton_user_task;
      ImageButton imageButtonUserTask = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserTask == null) {
        break missingId;
      }

      id = R.id.imageButton_user_video;
      ImageButton imageButtonUserVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserVideo == null) {
        break missingId;
      }

      id = R.id.imageViewMenu;
      ImageView imageViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.imageViewUser;
      ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textUserAddress;
      TextView textUserAddress = ViewBindings.findChildViewById(rootView, id);
      if (textUserAddress == null) {
        break missingId;
      }

      id = R.id.textUserEmail;
      TextView textUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (textUserEmail == null) {
        break missingId;
      }

      id = R.id.textUserFullName;
      TextView textUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (textUserFullName == null) {
        break missingId;
      }

      // Casts the root a second time; the result is the same object as container.
      return new ActivityViewUserBinding((LinearLayout) rootView, LinearLayout01, container,
          imageButtonUserIpcam, imageButtonUserMic, imageButtonUserPhone, imageButtonUserTask,
          imageButtonUserVideo, imageViewMenu, imageViewUser, tabcontent, tabhost, tabs,
          textUserAddress, textUserEmail, textUserFullName);
    }
    // Reached only after a break. For example, if imageButton_user_ipcam is present but
    // imageButton_user_mic is absent, id still holds R.id.imageButton_user_mic, getResourceName
    // returns its full package:type/entry name, and the message names that view. Only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
