/*
 * Wraps the view tree inflated from R.layout.fragment_home and exposes its required children as
 * final typed fields. Either inflate overload builds the tree and hands its root to bind. bind
 * looks up each child by id under that root, casts the root to ConstraintLayout and passes
 * everything to the private constructor, which is the only way a binding is created. Once built, a
 * binding never changes, and getRoot returns the same object that homeRoot holds.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeBody;

  @NonNull
  public final ImageView homeMenu;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final TextView homeReorderButton;

  @NonNull
  public final LinearLayout homeReorderFrame;

  @NonNull
  public final TextView homeReorderText;

  @NonNull
  public final FrameLayout homeRestaurantFrame;

  /**
   * Same object as rootView: bind fills it by casting the root itself, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView homeBody,
      @NonNull ImageView homeMenu, @NonNull TextView homeName,
      @NonNull TextView homeReorderButton, @NonNull LinearLayout homeReorderFrame,
      @NonNull TextView homeReorderText, @NonNull FrameLayout homeRestaurantFrame,
      @NonNull ConstraintLayout homeRoot) {
    this.rootView = rootView;
    this.homeBody = homeBody;
    this.homeMenu = homeMenu;
    this.homeName = homeName;
    this.homeReorderButton = homeReorderButton;
    this.homeReorderFrame = homeReorderFrame;
    this.homeReorderText = homeReorderText;
    this.homeRestaurantFrame = homeRestaurantFrame;
    this.homeRoot = homeRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, while the call
    // returns the inflated root instead of the parent, so that root is what gets bound.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in a fixed order, and the first missing child stops the search, so only that one
    // id is reported even if several are absent.
    missingId: {
      id = R.id.home_body;
      TextView homeBody = ViewBindings.findChildViewById(rootView, id);
      if (homeBody == null) {
        break missingId;
      }

      id = R.id.home_menu;
      ImageView homeMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeMenu == null) {
        break missingId;
      }

      id = R.id.home_name;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.home_reorder_button;
      TextView homeReorderButton = ViewBindings.findChildViewById(rootView, id);
      if (homeReorderButton == null) {
        break missingId;
      }

      id = R.id.home_reorder_frame;
      LinearLayout homeReorderFrame = ViewBindings.findChildViewById(rootView, id);
      if (homeReorderFrame == null) {
        break missingId;
      }

      id = R.id.home_reorder_text;
      TextView homeReorderText = ViewBindings.findChildViewById(rootView, id);
      if (homeReorderText == null) {
        break missingId;
      }

      id = R.id.home_restaurant_frame;
      FrameLayout homeRestaurantFrame = ViewBindings.findChildViewById(rootView, id);
      if (homeRestaurantFrame == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // every child lookup has already passed.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      return new FragmentHomeBinding((ConstraintLayout) rootView, homeBody, homeMenu, homeName,
          homeReorderButton, homeReorderFrame, homeReorderText, homeRestaurantFrame, homeRoot);
    }
    // Example: if home_body is found but home_menu is not, id still holds R.id.home_menu here, and
    // the message ends with its full name in package:type/entry form, ending in id/home_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
