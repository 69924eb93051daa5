/*
 * Binds the activity_webrtc layout, a RelativeLayout root with one required GLSurfaceView,
 * glview_call. inflate builds the layout and hands the root to bind, which returns a binding when
 * the surface view is present and otherwise throws a NullPointerException naming the missing id.
 */
package com.lorsaro.expert.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class ActivityWebrtcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null in any returned binding, since bind throws before construction when the lookup fails.
   */
  @NonNull
  public final GLSurfaceView glviewCall;

  private ActivityWebrtcBinding(@NonNull RelativeLayout rootView,
      @NonNull GLSurfaceView glviewCall) {
    this.rootView = rootView;
    this.glviewCall = glviewCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebrtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebrtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webrtc, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebrtcBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.glview_call;
      GLSurfaceView glviewCall = ViewBindings.findChildViewById(rootView, id);
      if (glviewCall == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityWebrtcBinding((RelativeLayout) rootView, glviewCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
