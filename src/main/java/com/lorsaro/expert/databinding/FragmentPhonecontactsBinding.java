/*
 * Binds the fragment_phonecontacts layout, a contacts list and a search field under a LinearLayout
 * root. inflate creates the tree and hands it to bind. bind finds both children and builds the
 * binding only when each one is present.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

public final class FragmentPhonecontactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewContacts;

  @NonNull
  public final EditText phonesearch;

  private FragmentPhonecontactsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewContacts, @NonNull EditText phonesearch) {
    this.rootView = rootView;
    this.listViewContacts = listViewContacts;
    this.phonesearch = phonesearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonecontactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonecontactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so parent still supplies layout params; with attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_phonecontacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonecontactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // listViewContacts is checked before phonesearch, so when both are missing the message names
    // the list.
    missingId: {
      id = R.id.listViewContacts;
      ListView listViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (listViewContacts == null) {
        break missingId;
      }

      id = R.id.phonesearch;
      // If the view under phonesearch is not an EditText, the generic lookup's implicit cast
      // throws ClassCastException here.
      EditText phonesearch = ViewBindings.findChildViewById(rootView, id);
      if (phonesearch == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new FragmentPhonecontactsBinding((LinearLayout) rootView, listViewContacts,
          phonesearch);
    }
    // The failing id's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
