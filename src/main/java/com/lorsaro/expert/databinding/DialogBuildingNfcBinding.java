/*
 * Binds the dialog_building_nfc layout, giving typed access to two alarm buttons, an alarm status
 * image and two building text views. inflate creates the view tree and passes its root to bind.
 * bind checks each of the five children in order, stops at the first one absent with a
 * NullPointerException naming its resource, and otherwise calls the private constructor. Callers
 * that already hold an inflated root can call bind directly.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogBuildingNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonActivateAlarm;

  @NonNull
  public final Button buttonDeactivateAlarm;

  @NonNull
  public final ImageView imageAlarmStatus;

  @NonNull
  public final TextView textBuildingAddress;

  @NonNull
  public final TextView textBuildingTitle;

  /**
   * Private, so bind is the only way to build a binding, and every field it receives has been
   * checked non-null.
   */
  private DialogBuildingNfcBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonActivateAlarm, @NonNull Button buttonDeactivateAlarm,
      @NonNull ImageView imageAlarmStatus, @NonNull TextView textBuildingAddress,
      @NonNull TextView textBuildingTitle) {
    this.rootView = rootView;
    this.buttonActivateAlarm = buttonActivateAlarm;
    this.buttonDeactivateAlarm = buttonDeactivateAlarm;
    this.imageAlarmStatus = imageAlarmStatus;
    this.textBuildingAddress = textBuildingAddress;
    this.textBuildingTitle = textBuildingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuildingNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuildingNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent produce the root's layout parameters
    // without adding the view; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_building_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuildingNfcBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order is buttonActivateAlarm, buttonDeactivateAlarm, imageAlarmStatus,
      // textBuildingAddress, textBuildingTitle; only the first missing one reaches the message.
      id = R.id.buttonActivateAlarm;
      Button buttonActivateAlarm = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateAlarm == null) {
        break missingId;
      }

      id = R.id.buttonDeactivateAlarm;
      Button buttonDeactivateAlarm = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeactivateAlarm == null) {
        break missingId;
      }

      id = R.id.imageAlarmStatus;
      ImageView imageAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageAlarmStatus == null) {
        break missingId;
      }

      id = R.id.textBuildingAddress;
      TextView textBuildingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textBuildingAddress == null) {
        break missingId;
      }

      id = R.id.textBuildingTitle;
      TextView textBuildingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBuildingTitle == null) {
        break missingId;
      }

      return new DialogBuildingNfcBinding((LinearLayout) rootView, buttonActivateAlarm,
          buttonDeactivateAlarm, imageAlarmStatus, textBuildingAddress, textBuildingTitle);
    }
    // getResourceName gives the full package:type/entry name, so for a missing textBuildingTitle
    // the message ends with id/textBuildingTitle after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
