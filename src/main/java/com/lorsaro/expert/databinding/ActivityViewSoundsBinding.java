/*
 * Binds the activity_view_sounds layout, whose root is a ScrollView, and exposes its buttons,
 * switches and inner layouts as final fields. inflate builds the tree and passes the root to bind.
 * bind looks up ten ids in a fixed order and throws with the resource name of the first absent
 * one. Otherwise it casts the root and constructs the instance, and getRoot returns that same
 * ScrollView.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewSoundsBinding implements ViewBinding {
  /**
   * ScrollView rather than LinearLayout, matching the cast in bind, so the layout's root element
   * must be a ScrollView for bind to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnBleSelect;

  @NonNull
  public final ImageButton imgChangePassword;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Switch switchEnableNfcTag;

  @NonNull
  public final Switch switchEnableRandomSipPort;

  @NonNull
  public final Switch switchEnableTag;

  @NonNull
  public final Switch switchKeepCpuOn;

  @NonNull
  public final Switch switchVibrate;

  @NonNull
  public final LinearLayout viewBle;

  @NonNull
  public final LinearLayout viewSounds;

  /**
   * Private, with bind as the only caller. Five parameters are Switch and three are LinearLayout,
   * so the argument order there must match exactly, or views land in the wrong fields without a
   * compile error.
   */
  private ActivityViewSoundsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnBleSelect, @NonNull ImageButton imgChangePassword,
      @NonNull LinearLayout linearLayout, @NonNull Switch switchEnableNfcTag,
      @NonNull Switch switchEnableRandomSipPort, @NonNull Switch switchEnableTag,
      @NonNull Switch switchKeepCpuOn, @NonNull Switch switchVibrate, @NonNull LinearLayout viewBle,
      @NonNull LinearLayout viewSounds) {
    this.rootView = rootView;
    this.btnBleSelect = btnBleSelect;
    this.imgChangePassword = imgChangePassword;
    this.linearLayout = linearLayout;
    this.switchEnableNfcTag = switchEnableNfcTag;
    this.switchEnableRandomSipPort = switchEnableRandomSipPort;
    this.switchEnableTag = switchEnableTag;
    this.switchKeepCpuOn = switchKeepCpuOn;
    this.switchVibrate = switchVibrate;
    this.viewBle = viewBle;
    this.viewSounds = viewSounds;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only; addView below attaches it and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_view_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSoundsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block at any null lookup skips the constructor, while id keeps the
    // value set for that lookup.
    missingId: {
      id = R.id.btnBleSelect;
      ImageButton btnBleSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnBleSelect == null) {
        break missingId;
      }

      id = R.id.imgChangePassword;
      ImageButton imgChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imgChangePassword == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.switchEnableNfcTag;
      Switch switchEnableNfcTag = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableNfcTag == null) {
        break missingId;
      }

      // If switchEnableRandomSipPort and viewBle were both absent, the four lookups above succeed
      // and the break happens here with id set to R.id.switchEnableRandomSipPort. viewBle is never
      // looked up.
      id = R.id.switchEnableRandomSipPort;
      Switch switchEnableRandomSipPort = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableRandomSipPort == null) {
        break missingId;
      }

      id = R.id.switchEnableTag;
      Switch switchEnableTag = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableTag == null) {
        break missingId;
      }

      id = R.id.switchKeepCpuOn;
      Switch switchKeepCpuOn = ViewBindings.findChildViewById(rootView, id);
      if (switchKeepCpuOn == null) {
        break missingId;
      }

      id = R.id.switchVibrate;
      Switch switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.viewBle;
      LinearLayout viewBle = ViewBindings.findChildViewById(rootView, id);
      if (viewBle == null) {
        break missingId;
      }

      id = R.id.viewSounds;
      LinearLayout viewSounds = ViewBindings.findChildViewById(rootView, id);
      if (viewSounds == null) {
        break missingId;
      }

      // Reached only with all ten views non-null; a root that is not a ScrollView fails this cast.
      return new ActivityViewSoundsBinding((ScrollView) rootView, btnBleSelect, imgChangePassword,
          linearLayout, switchEnableNfcTag, switchEnableRandomSipPort, switchEnableTag,
          switchKeepCpuOn, switchVibrate, viewBle, viewSounds);
    }
    // getResourceName turns the int id into its full name, so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
