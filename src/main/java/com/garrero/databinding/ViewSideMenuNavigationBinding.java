/*
 * Binds a side-menu navigation layout: a ConstraintLayout root holding greeting, help, legal and
 * version TextViews, a RecyclerView list and a plain View underline. inflate passes the inflated
 * view to bind, which finds all six children in a fixed order and returns a holder only when each
 * exists. Otherwise bind throws a NullPointerException with the missing id's resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ViewSideMenuNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navbarGreeting;

  @NonNull
  public final TextView navbarHelp;

  @NonNull
  public final TextView navbarLegal;

  @NonNull
  public final RecyclerView navbarList;

  @NonNull
  public final View navbarUnderline;

  @NonNull
  public final TextView navbarVersion;

  /**
   * Private, so every instance has passed bind's checks and all six public fields are non-null.
   */
  private ViewSideMenuNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navbarGreeting, @NonNull TextView navbarHelp,
      @NonNull TextView navbarLegal, @NonNull RecyclerView navbarList,
      @NonNull View navbarUnderline, @NonNull TextView navbarVersion) {
    this.rootView = rootView;
    this.navbarGreeting = navbarGreeting;
    this.navbarHelp = navbarHelp;
    this.navbarLegal = navbarLegal;
    this.navbarList = navbarList;
    this.navbarUnderline = navbarUnderline;
    this.navbarVersion = navbarVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSideMenuNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSideMenuNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only. Attaching is a separate addView, which throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.view_side_menu_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSideMenuNavigationBinding bind(@NonNull View rootView) {
    // Each step records the id it checks, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.navbar_greeting;
      TextView navbarGreeting = ViewBindings.findChildViewById(rootView, id);
      if (navbarGreeting == null) {
        break missingId;
      }

      id = R.id.navbar_help;
      TextView navbarHelp = ViewBindings.findChildViewById(rootView, id);
      if (navbarHelp == null) {
        break missingId;
      }

      id = R.id.navbar_legal;
      TextView navbarLegal = ViewBindings.findChildViewById(rootView, id);
      if (navbarLegal == null) {
        break missingId;
      }

      id = R.id.navbar_list;
      RecyclerView navbarList = ViewBindings.findChildViewById(rootView, id);
      if (navbarList == null) {
        break missingId;
      }

      id = R.id.navbar_underline;
      // The result is typed as View, so a view of any class under this id is accepted and no cast
      // can fail.
      View navbarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (navbarUnderline == null) {
        break missingId;
      }

      id = R.id.navbar_version;
      TextView navbarVersion = ViewBindings.findChildViewById(rootView, id);
      if (navbarVersion == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // wrong root type would be.
      return new ViewSideMenuNavigationBinding((ConstraintLayout) rootView, navbarGreeting,
          navbarHelp, navbarLegal, navbarList, navbarUnderline, navbarVersion);
    }
    // With navbar_list missing, id is navbar_list when the block breaks, so navbar_underline and
    // navbar_version are not searched and the message names navbar_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
