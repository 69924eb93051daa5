/*
 * Binds the fragment_alarms layout: an empty-message frame, the alarms list, a logo image, a
 * building row with its spinner, a search field and a stack view, all under a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind checks the seven children in a fixed order
 * and builds the binding only when all are present, so every public field is non-null for the
 * binding's lifetime.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.StackView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class FragmentAlarmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout EmptyMsgFrame;

  @NonNull
  public final ListView alarmsListview;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutBuilding;

  @NonNull
  public final EditText search;

  @NonNull
  public final Spinner spinnerBuilding;

  @NonNull
  public final StackView stackView;

  private FragmentAlarmsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout EmptyMsgFrame, @NonNull ListView alarmsListview,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutBuilding, @NonNull EditText search,
      @NonNull Spinner spinnerBuilding, @NonNull StackView stackView) {
    this.rootView = rootView;
    this.EmptyMsgFrame = EmptyMsgFrame;
    this.alarmsListview = alarmsListview;
    this.imageLogo = imageLogo;
    this.layoutBuilding = layoutBuilding;
    this.search = search;
    this.spinnerBuilding = spinnerBuilding;
    this.stackView = stackView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so parent still supplies layout params, then attaches manually;
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_alarms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null, leaving that id in id. For example, a
    // layout missing both imageLogo and stackView reports only imageLogo.
    missingId: {
      id = R.id.EmptyMsgFrame;
      FrameLayout EmptyMsgFrame = ViewBindings.findChildViewById(rootView, id);
      if (EmptyMsgFrame == null) {
        break missingId;
      }

      // Underscore ids map to camel-case fields: alarms_listview becomes alarmsListview, and later
      // layout_building and spinner_building become layoutBuilding and spinnerBuilding.
      id = R.id.alarms_listview;
      ListView alarmsListview = ViewBindings.findChildViewById(rootView, id);
      if (alarmsListview == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_building;
      // layoutBuilding is a child LinearLayout found by id, distinct from the root LinearLayout
      // returned by getRoot.
      LinearLayout layoutBuilding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuilding == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.spinner_building;
      Spinner spinnerBuilding = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBuilding == null) {
        break missingId;
      }

      id = R.id.stackView;
      StackView stackView = ViewBindings.findChildViewById(rootView, id);
      if (stackView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a LinearLayout, even if all
      // seven children were found.
      return new FragmentAlarmsBinding((LinearLayout) rootView, EmptyMsgFrame, alarmsListview,
          imageLogo, layoutBuilding, search, spinnerBuilding, stackView);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
