/*
 * Binds the dialog_change_building layout: a LinearLayout root with a cancel button, a save button
 * and a confirmation text view. inflate builds the layout and passes its root to bind, which finds
 * the three children in order and builds the binding, or throws a NullPointerException naming the
 * first one not found.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class DialogChangeBuildingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once in the constructor and never null in a returned
   * binding, because bind checks it first.
   */
  @NonNull
  public final Button dialogButtonCancelChangeBuilding;

  @NonNull
  public final Button dialogButtonSaveChangeBuilding;

  @NonNull
  public final TextView textConfirmMsg;

  private DialogChangeBuildingBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogButtonCancelChangeBuilding,
      @NonNull Button dialogButtonSaveChangeBuilding, @NonNull TextView textConfirmMsg) {
    this.rootView = rootView;
    this.dialogButtonCancelChangeBuilding = dialogButtonCancelChangeBuilding;
    this.dialogButtonSaveChangeBuilding = dialogButtonSaveChangeBuilding;
    this.textConfirmMsg = textConfirmMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; when attachToParent is true, addView attaches
    // it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_change_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeBuildingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dialogButtonCancelChangeBuilding;
      Button dialogButtonCancelChangeBuilding = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancelChangeBuilding == null) {
        break missingId;
      }

      id = R.id.dialogButtonSaveChangeBuilding;
      Button dialogButtonSaveChangeBuilding = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonSaveChangeBuilding == null) {
        break missingId;
      }

      // If only textConfirmMsg is missing, both buttons are found first and the exception names
      // textConfirmMsg.
      id = R.id.textConfirmMsg;
      TextView textConfirmMsg = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmMsg == null) {
        break missingId;
      }

      // Casts the root last; a root that is not a LinearLayout raises ClassCastException even
      // though all three children were found.
      return new DialogChangeBuildingBinding((LinearLayout) rootView,
          dialogButtonCancelChangeBuilding, dialogButtonSaveChangeBuilding, textConfirmMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
