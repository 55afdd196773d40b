/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * An instance comes from inflate, which builds the layout and passes its root to bind, or from
 * calling bind on a root inflated elsewhere. bind resolves every required child up front and
 * throws if any is absent, so the public fields are never null afterwards.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.garrero.utils.ui.views.RootView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same DrawerLayout object as mainDrawerlayout, because bind hands the root in for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout mainDrawerlayout;

  @NonNull
  public final RootView mainRootview;

  @NonNull
  public final ViewSideMenuNavigationBinding navbarLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout mainDrawerlayout, @NonNull RootView mainRootview,
      @NonNull ViewSideMenuNavigationBinding navbarLayout) {
    this.rootView = rootView;
    this.mainDrawerlayout = mainDrawerlayout;
    this.mainRootview = mainRootview;
    this.navbarLayout = navbarLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the returned View is the layout
    // root rather than parent; passing parent still lets its layout parameters apply.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the drawer, so it is cast rather than looked up; a different root type
      // throws ClassCastException here.
      DrawerLayout mainDrawerlayout = (DrawerLayout) rootView;

      id = R.id.main_rootview;
      RootView mainRootview = ViewBindings.findChildViewById(rootView, id);
      if (mainRootview == null) {
        break missingId;
      }

      id = R.id.navbar_layout;
      View navbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (navbarLayout == null) {
        break missingId;
      }
      ViewSideMenuNavigationBinding binding_navbarLayout = ViewSideMenuNavigationBinding.bind(navbarLayout);

      return new ActivityMainBinding((DrawerLayout) rootView, mainDrawerlayout, mainRootview,
          binding_navbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
