/*
 * Binds the login layout to typed fields: connect and exit buttons, three SSO images, a logo, form
 * and SSO containers, a progress bar, a connection-info text, and domain, user name and password
 * inputs. inflate() inflates the layout and passes the root to bind(), which resolves the children
 * in declaration order before calling the private constructor. loginView is the root LinearLayout
 * itself, reached through a cast rather than an id lookup.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaro.expert.R;

/**
 * Login layout binding with thirteen required views; bind() throws on the first one absent from the
 * layout, so every field here is non-null once built.
 */
public final class ActivityViewLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ImageView imageSSOAZURE;

  @NonNull
  public final ImageView imageSSOGOOGLE;

  @NonNull
  public final ImageView imageSSOMYDEX;

  @NonNull
  public final ImageView imgCustomLogo;

  /**
   * Same object as rootView, so it is the outer LinearLayout, not a nested container like
   * lvLoginForm or lvLoginSSO.
   */
  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final LinearLayout lvLoginForm;

  @NonNull
  public final LinearLayout lvLoginSSO;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textConnectionInfo;

  @NonNull
  public final EditText txtDomain;

  @NonNull
  public final EditText txtUserName;

  @NonNull
  public final EditText txtUserPassword;

  /**
   * Takes views that are already resolved. Because it is private, instances come only through
   * bind() or inflate(), which make sure every lookup ran first.
   */
  private ActivityViewLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnExit, @NonNull ImageView imageSSOAZURE, @NonNull ImageView imageSSOGOOGLE,
      @NonNull ImageView imageSSOMYDEX, @NonNull ImageView imgCustomLogo,
      @NonNull LinearLayout loginView, @NonNull LinearLayout lvLoginForm,
      @NonNull LinearLayout lvLoginSSO, @NonNull ProgressBar progressBar,
      @NonNull TextView textConnectionInfo, @NonNull EditText txtDomain,
      @NonNull EditText txtUserName, @NonNull EditText txtUserPassword) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnExit = btnExit;
    this.imageSSOAZURE = imageSSOAZURE;
    this.imageSSOGOOGLE = imageSSOGOOGLE;
    this.imageSSOMYDEX = imageSSOMYDEX;
    this.imgCustomLogo = imgCustomLogo;
    this.loginView = loginView;
    this.lvLoginForm = lvLoginForm;
    this.lvLoginSSO = lvLoginSSO;
    this.progressBar = progressBar;
    this.textConnectionInfo = textConnectionInfo;
    this.txtDomain = txtDomain;
    this.txtUserName = txtUserName;
    this.txtUserPassword = txtUserPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so this method controls attachment itself and returns
    // the binding in both cases. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so whichever lookup breaks out leaves its own id behind
    // for the error message. Views found earlier are simply discarded.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.imageSSOAZURE;
      ImageView imageSSOAZURE = ViewBindings.findChildViewById(rootView, id);
      if (imageSSOAZURE == null) {
        break missingId;
      }

      id = R.id.imageSSOGOOGLE;
      ImageView imageSSOGOOGLE = ViewBindings.findChildViewById(rootView, id);
      if (imageSSOGOOGLE == null) {
        break missingId;
      }

      id = R.id.imageSSOMYDEX;
      ImageView imageSSOMYDEX = ViewBindings.findChildViewById(rootView, id);
      if (imageSSOMYDEX == null) {
        break missingId;
      }

      id = R.id.imgCustomLogo;
      ImageView imgCustomLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomLogo == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a LinearLayout throws ClassCastException
      // after the six button and image lookups succeed, but before lvLoginForm is checked.
      LinearLayout loginView = (LinearLayout) rootView;

      id = R.id.lvLoginForm;
      LinearLayout lvLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (lvLoginForm == null) {
        break missingId;
      }

      id = R.id.lvLoginSSO;
      LinearLayout lvLoginSSO = ViewBindings.findChildViewById(rootView, id);
      if (lvLoginSSO == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textConnectionInfo;
      TextView textConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (textConnectionInfo == null) {
        break missingId;
      }

      id = R.id.txtDomain;
      EditText txtDomain = ViewBindings.findChildViewById(rootView, id);
      if (txtDomain == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtUserPassword;
      EditText txtUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtUserPassword == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. loginView and the cast
      // rootView are the same object, passed twice.
      return new ActivityViewLoginBinding((LinearLayout) rootView, btnConnect, btnExit,
          imageSSOAZURE, imageSSOGOOGLE, imageSSOMYDEX, imgCustomLogo, loginView, lvLoginForm,
          lvLoginSSO, progressBar, textConnectionInfo, txtDomain, txtUserName, txtUserPassword);
    }
    // Example: if txtDomain is missing, btnConnect through textConnectionInfo resolve, then the
    // txtDomain lookup returns null. id keeps R.id.txtDomain, and the NullPointerException message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
