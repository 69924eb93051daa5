/*
 * Gives typed, non-null handles to the views of R.layout.activity_view_measure, whose root is a
 * LinearLayout holding buttons, text readouts, three inner LinearLayouts and a WebView. Callers
 * get an instance from inflate, which builds the view tree and hands its root to bind, or they
 * call bind directly on a tree inflated elsewhere. bind looks up each child by id once, in a fixed
 * order, and passes all of them to the private constructor. A returned binding therefore never
 * holds a null view, and its fields keep pointing at the views found at bind time.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityViewMeasureBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; a root of any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMeasureOximeter;

  @NonNull
  public final Button btnMeasureQardioARM;

  @NonNull
  public final Button btnMeasureThermometer;

  @NonNull
  public final Button btnStartQardioARM;

  @NonNull
  public final Button btnStopQardioARM;

  @NonNull
  public final WebView chartBle;

  /**
   * Not found by id: bind puts the cast root itself here, so container and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout layoutBp;

  @NonNull
  public final LinearLayout layoutOxi;

  @NonNull
  public final LinearLayout layoutTemp;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtBpDiastolic;

  @NonNull
  public final TextView txtBpPulse;

  @NonNull
  public final TextView txtBpSystolic;

  @NonNull
  public final TextView txtOxiPulse;

  @NonNull
  public final TextView txtOxiSo2;

  @NonNull
  public final TextView txtTemperature;

  /**
   * Private, so bind is the only way to build one; it stores the arguments unchanged and checks
   * nothing itself, relying on bind having rejected every null.
   */
  private ActivityViewMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMeasureOximeter, @NonNull Button btnMeasureQardioARM,
      @NonNull Button btnMeasureThermometer, @NonNull Button btnStartQardioARM,
      @NonNull Button btnStopQardioARM, @NonNull WebView chartBle, @NonNull LinearLayout container,
      @NonNull LinearLayout layoutBp, @NonNull LinearLayout layoutOxi,
      @NonNull LinearLayout layoutTemp, @NonNull TextView textView,
      @NonNull TextView txtBpDiastolic, @NonNull TextView txtBpPulse,
      @NonNull TextView txtBpSystolic, @NonNull TextView txtOxiPulse, @NonNull TextView txtOxiSo2,
      @NonNull TextView txtTemperature) {
    this.rootView = rootView;
    this.btnMeasureOximeter = btnMeasureOximeter;
    this.btnMeasureQardioARM = btnMeasureQardioARM;
    this.btnMeasureThermometer = btnMeasureThermometer;
    this.btnStartQardioARM = btnStartQardioARM;
    this.btnStopQardioARM = btnStopQardioARM;
    this.chartBle = chartBle;
    this.container = container;
    this.layoutBp = layoutBp;
    this.layoutOxi = layoutOxi;
    this.layoutTemp = layoutTemp;
    this.textView = textView;
    this.txtBpDiastolic = txtBpDiastolic;
    this.txtBpPulse = txtBpPulse;
    this.txtBpSystolic = txtBpSystolic;
    this.txtOxiPulse = txtOxiPulse;
    this.txtOxiSo2 = txtOxiSo2;
    this.txtTemperature = txtTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * the caller places it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityViewMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, so the parent only supplies
    // the root's layout params and the returned view is the layout's own root, which bind needs;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_view_measure, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both inflate overloads end here, and it also accepts the root of a tree from this layout that
   * was inflated some other way.
   */
  @NonNull
  public static ActivityViewMeasureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the order below and stop at the first null, so only one missing view is
      // named. Example: with txtBpPulse and txtTemperature both absent, id stops at
      // R.id.txtBpPulse and the message names that one.
      id = R.id.btnMeasureOximeter;
      // findChildViewById searches the root's children, not the root itself, and its generic
      // result is cast to the local's type, so a view with the right id but another class throws
      // ClassCastException instead of breaking out.
      Button btnMeasureOximeter = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasureOximeter == null) {
        break missingId;
      }

      id = R.id.btnMeasureQardioARM;
      Button btnMeasureQardioARM = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasureQardioARM == null) {
        break missingId;
      }

      id = R.id.btnMeasureThermometer;
      Button btnMeasureThermometer = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasureThermometer == null) {
        break missingId;
      }

      id = R.id.btnStartQardioARM;
      Button btnStartQardioARM = ViewBindings.findChildViewById(rootView, id);
      if (btnStartQardioARM == null) {
        break missingId;
      }

      id = R.id.btnStopQardioARM;
      Button btnStopQardioARM = ViewBindings.findChildViewById(rootView, id);
      if (btnStopQardioARM == null) {
        break missingId;
      }

      id = R.id.chartBle;
      WebView chartBle = ViewBindings.findChildViewById(rootView, id);
      if (chartBle == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.chartBle; a root that is not a LinearLayout fails
      // at this cast with ClassCastException, but only if the six lookups above all succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.layoutBp;
      LinearLayout layoutBp = ViewBindings.findChildViewById(rootView, id);
      if (layoutBp == null) {
        break missingId;
      }

      id = R.id.layoutOxi;
      LinearLayout layoutOxi = ViewBindings.findChildViewById(rootView, id);
      if (layoutOxi == null) {
        break missingId;
      }

      id = R.id.layoutTemp;
      LinearLayout layoutTemp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemp == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtBpDiastolic;
      TextView txtBpDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (txtBpDiastolic == null) {
        break missingId;
      }

      id = R.id.txtBpPulse;
      TextView txtBpPulse = ViewBindings.findChildViewById(rootView, id);
      if (txtBpPulse == null) {
        break missingId;
      }

      id = R.id.txtBpSystolic;
      TextView txtBpSystolic = ViewBindings.findChildViewById(rootView, id);
      if (txtBpSystolic == null) {
        break missingId;
      }

      id = R.id.txtOxiPulse;
      TextView txtOxiPulse = ViewBindings.findChildViewById(rootView, id);
      if (txtOxiPulse == null) {
        break missingId;
      }

      id = R.id.txtOxiSo2;
      TextView txtOxiSo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtOxiSo2 == null) {
        break missingId;
      }

      id = R.id.txtTemperature;
      TextView txtTemperature = ViewBindings.findChildViewById(rootView, id);
      if (txtTemperature == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups found a view; the root is passed twice, once as
      // rootView and once as container.
      return new ActivityViewMeasureBinding((LinearLayout) rootView, btnMeasureOximeter,
          btnMeasureQardioARM, btnMeasureThermometer, btnStartQardioARM, btnStopQardioARM, chartBle,
          container, layoutBp, layoutOxi, layoutTemp, textView, txtBpDiastolic, txtBpPulse,
          txtBpSystolic, txtOxiPulse, txtOxiSo2, txtTemperature);
    }
    // The id still holds the last id tried, which is the one that failed. getResourceName gives a
    // readable name such as "com.lorsaro.expert:id/chartBle" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return of bind and of both inflate overloads true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
