/*
 * Binds the event_template layout, exposing a colour panel and a title text for one event entry.
 * inflate delegates to bind. bind takes the colour panel from the root view itself and looks up
 * only the title.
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

public final class EventTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout eventColourPanel;

  @NonNull
  public final TextView eventTitle;

  private EventTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout eventColourPanel, @NonNull TextView eventTitle) {
    this.rootView = rootView;
    this.eventColourPanel = eventColourPanel;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent still supplies layout params, then adds the view itself;
    // attachToParent true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.event_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The colour panel is the root itself, not a child, so it needs no lookup or null check;
      // eventColourPanel and getRoot return the same object, and any change made through one shows
      // through the other.
      LinearLayout eventColourPanel = (LinearLayout) rootView;

      // This is the only lookup that can fail, so the error path always reports the eventTitle id.
      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // Both casts of rootView throw ClassCastException if the layout root is not a LinearLayout.
      return new EventTemplateBinding((LinearLayout) rootView, eventColourPanel, eventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
