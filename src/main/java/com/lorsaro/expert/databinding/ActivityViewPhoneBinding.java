/*
 * Gives typed references to the views of the activity_view_phone layout, so callers don't have to
 * look up ids themselves. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up twenty-four child ids in a fixed order and returns a fully populated instance, or
 * throws naming the first id it could not find. getRoot returns the view that bind received.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewPhoneBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that class, so a tree with a
   * different root class throws ClassCastException after every child lookup has already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout DialerLayout;

  @NonNull
  public final LinearLayout PhoneKeys;

  @NonNull
  public final LinearLayout TransferLayout;

  @NonNull
  public final ImageView backline1;

  @NonNull
  public final ImageView backline2;

  @NonNull
  public final Button btnConfCall;

  @NonNull
  public final Button btnForwardCall;

  @NonNull
  public final Button btnPhoneAnswer;

  @NonNull
  public final Button btnPhoneCall;

  @NonNull
  public final Button btnPhoneHangup;

  @NonNull
  public final Button btnShowKeys;

  @NonNull
  public final Button btnShowLogs;

  @NonNull
  public final Button btnShowUsers;

  @NonNull
  public final Button btnTransfer;

  @NonNull
  public final ImageView imgLineStat1;

  @NonNull
  public final ImageView imgLineStat2;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final TextView textPhoneFullName1;

  @NonNull
  public final TextView textPhoneFullName2;

  @NonNull
  public final EditText textPhoneNumber1;

  @NonNull
  public final EditText textPhoneNumber2;

  @NonNull
  public final ToggleButton toggleBtnMicrophone;

  @NonNull
  public final ToggleButton toggleBtnSpeakers;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. Many
   * parameters share a type, so a swapped argument in bind's call would still compile but wire the
   * wrong view to a field.
   */
  private ActivityViewPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DialerLayout, @NonNull LinearLayout PhoneKeys,
      @NonNull LinearLayout TransferLayout, @NonNull ImageView backline1,
      @NonNull ImageView backline2, @NonNull Button btnConfCall, @NonNull Button btnForwardCall,
      @NonNull Button btnPhoneAnswer, @NonNull Button btnPhoneCall, @NonNull Button btnPhoneHangup,
      @NonNull Button btnShowKeys, @NonNull Button btnShowLogs, @NonNull Button btnShowUsers,
      @NonNull Button btnTransfer, @NonNull ImageView imgLineStat1, @NonNull ImageView imgLineStat2,
      @NonNull LinearLayout line1, @NonNull LinearLayout line2,
      @NonNull TextView textPhoneFullName1, @NonNull TextView textPhoneFullName2,
      @NonNull EditText textPhoneNumber1, @NonNull EditText textPhoneNumber2,
      @NonNull ToggleButton toggleBtnMicrophone, @NonNull ToggleButton toggleBtnSpeakers) {
    this.rootView = rootView;
    this.DialerLayout = DialerLayout;
    this.PhoneKeys = PhoneKeys;
    this.TransferLayout = TransferLayout;
    this.backline1 = backline1;
    this.backline2 = backline2;
    this.btnConfCall = btnConfCall;
    this.btnForwardCall = btnForwardCall;
    this.btnPhoneAnswer = btnPhoneAnswer;
    this.btnPhoneCall = btnPhoneCall;
    this.btnPhoneHangup = btnPhoneHangup;
    this.btnShowKeys = btnShowKeys;
    this.btnShowLogs = btnShowLogs;
    this.btnShowUsers = btnShowUsers;
    this.btnTransfer = btnTransfer;
    this.imgLineStat1 = imgLineStat1;
    this.imgLineStat2 = imgLineStat2;
    this.line1 = line1;
    this.line2 = line2;
    this.textPhoneFullName1 = textPhoneFullName1;
    this.textPhoneFullName2 = textPhoneFullName2;
    this.textPhoneNumber1 = textPhoneNumber1;
    this.textPhoneNumber2 = textPhoneNumber2;
    this.toggleBtnMicrophone = toggleBtnMicrophone;
    this.toggleBtnSpeakers = toggleBtnSpeakers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind, the top of the tree that every field points into.
    return rootView;
  }

  @NonNull
  public static ActivityViewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout attributes on the root element are
    // not turned into layout parameters, since there is no container to create them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // adding the view yet. The addView below attaches it only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_view_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are kept apart so bind also works on a tree built elsewhere, as long as
    // it holds every required id.
    return bind(root);
  }

  @NonNull
  public static ActivityViewPhoneBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id that came back null.
    int id;
    // Any null lookup breaks out of this block, which skips the constructor and falls through to
    // the exception below; only reaching the end of the block returns normally.
    missingId: {
      id = R.id.DialerLayout;
      LinearLayout DialerLayout = ViewBindings.findChildViewById(rootView, id);
      if (DialerLayout == null) {
        break missingId;
      }

      id = R.id.PhoneKeys;
      LinearLayout PhoneKeys = ViewBindings.findChildViewById(rootView, id);
      if (PhoneKeys == null) {
        break missingId;
      }

      id = R.id.TransferLayout;
      LinearLayout TransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (TransferLayout == null) {
        break missingId;
      }

      id = R.id.backline1;
      ImageView backline1 = ViewBindings.findChildViewById(rootView, id);
      if (backline1 == null) {
        break missingId;
      }

      id = R.id.backline2;
      ImageView backline2 = ViewBindings.findChildViewById(rootView, id);
      if (backline2 == null) {
        break missingId;
      }

      id = R.id.btnConfCall;
      Button btnConfCall = ViewBindings.findChildViewById(rootView, id);
      if (btnConfCall == null) {
        break missingId;
      }

      id = R.id.btnForwardCall;
      Button btnForwardCall = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardCall == null) {
        break missingId;
      }

      id = R.id.btnPhoneAnswer;
      Button btnPhoneAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneAnswer == null) {
        break missingId;
      }

      id = R.id.btnPhoneCall;
      Button btnPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneCall == null) {
        break missingId;
      }

      id = R.id.btnPhoneHangup;
      Button btnPhoneHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneHangup == null) {
        break missingId;
      }

      id = R.id.btnShowKeys;
      Button btnShowKeys = ViewBindings.findChildViewById(rootView, id);
      if (btnShowKeys == null) {
        break missingId;
      }

      // Lookups run top to bottom and stop at the first null. With both btnShowLogs and
      // btnTransfer absent, the eleven lookups above succeed, the break fires here with id set to
      // R.id.btnShowLogs, and btnTransfer is never checked.
      id = R.id.btnShowLogs;
      Button btnShowLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLogs == null) {
        break missingId;
      }

      id = R.id.btnShowUsers;
      Button btnShowUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnShowUsers == null) {
        break missingId;
      }

      id = R.id.btnTransfer;
      Button btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.imgLineStat1;
      ImageView imgLineStat1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLineStat1 == null) {
        break missingId;
      }

      id = R.id.imgLineStat2;
      ImageView imgLineStat2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLineStat2 == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.textPhoneFullName1;
      TextView textPhoneFullName1 = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneFullName1 == null) {
        break missingId;
      }

      id = R.id.textPhoneFullName2;
      TextView textPhoneFullName2 = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneFullName2 == null) {
        break missingId;
      }

      // The declared type is enforced when the result is assigned, so an id placed on a different
      // widget class in the layout throws ClassCastException instead of taking the missing-id
      // path.
      id = R.id.textPhoneNumber1;
      EditText textPhoneNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneNumber1 == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber2;
      EditText textPhoneNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneNumber2 == null) {
        break missingId;
      }

      id = R.id.toggleBtnMicrophone;
      ToggleButton toggleBtnMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtnMicrophone == null) {
        break missingId;
      }

      id = R.id.toggleBtnSpeakers;
      ToggleButton toggleBtnSpeakers = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtnSpeakers == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null.
      return new ActivityViewPhoneBinding((LinearLayout) rootView, DialerLayout, PhoneKeys,
          TransferLayout, backline1, backline2, btnConfCall, btnForwardCall, btnPhoneAnswer,
          btnPhoneCall, btnPhoneHangup, btnShowKeys, btnShowLogs, btnShowUsers, btnTransfer,
          imgLineStat1, imgLineStat2, line1, line2, textPhoneFullName1, textPhoneFullName2,
          textPhoneNumber1, textPhoneNumber2, toggleBtnMicrophone, toggleBtnSpeakers);
    }
    // getResourceName turns the int id into its full package:type/entry name, ending in
    // id/btnShowLogs in the example above, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A single absent view aborts the whole binding; no partly filled instance is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
