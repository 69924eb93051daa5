/*
 * Binds the main screen layout, whose root is a DrawerLayout holding an app bar, toolbar and tabs,
 * a ViewPager, a navigation view and four floating action buttons. inflate() builds the tree, and
 * bind() resolves each child by id in a fixed order and throws on the first one missing, so every
 * field of a built instance is non-null. drawerLayout is the root itself, obtained by a cast
 * rather than a lookup.
 */
package com.lorsaro.expert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lorsaro.expert.R;

public final class ActivityViewMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Same object as rootView; this field and getRoot() return the same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabCompanyList;

  @NonNull
  public final FloatingActionButton fabLocationList;

  @NonNull
  public final FloatingActionButton fabPersonalList;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind(), where every argument has already been checked
   * against null.
   */
  private ActivityViewMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fab,
      @NonNull FloatingActionButton fabCompanyList,
      @NonNull FloatingActionButton fabLocationList,
      @NonNull FloatingActionButton fabPersonalList, @NonNull NavigationView navView,
      @NonNull ViewPager pager, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.fabCompanyList = fabCompanyList;
    this.fabLocationList = fabLocationList;
    this.fabPersonalList = fabPersonalList;
    this.navView = navView;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true. parent
    // must be non-null in that case, and the binding is returned either way.
    View root = inflater.inflate(R.layout.activity_view_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // so the one shared throw below reports any missing view.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a DrawerLayout throws
      // ClassCastException after appbar is found and before the floating action buttons are
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The three list buttons are looked up separately from fab. All four are required, so
      // removing any of them from the layout makes bind() throw.
      id = R.id.fab_company_list;
      FloatingActionButton fabCompanyList = ViewBindings.findChildViewById(rootView, id);
      if (fabCompanyList == null) {
        break missingId;
      }

      id = R.id.fab_location_list;
      FloatingActionButton fabLocationList = ViewBindings.findChildViewById(rootView, id);
      if (fabLocationList == null) {
        break missingId;
      }

      id = R.id.fab_personal_list;
      FloatingActionButton fabPersonalList = ViewBindings.findChildViewById(rootView, id);
      if (fabPersonalList == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityViewMainBinding((DrawerLayout) rootView, appbar, drawerLayout, fab,
          fabCompanyList, fabLocationList, fabPersonalList, navView, pager, tabs, toolbar);
    }
    // Example: with no tabs view, the lookups through pager succeed and id is left at R.id.tabs.
    // getResourceName turns it into a package:type/entry name ending id/tabs, which is placed in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
