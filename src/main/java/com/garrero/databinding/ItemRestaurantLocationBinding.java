/*
 * Wraps the item_restaurant_location layout, a ConstraintLayout with six text views for a
 * location's title, address, distance, pickup note and hours. Both inflate overloads end in bind,
 * which finds all six children in a fixed order and throws as soon as one is missing. This means a
 * half-filled binding is never returned. The fields are final and set once in the private
 * constructor, so a binding stays tied to the single view tree it was built from.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemRestaurantLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView irlAddress;

  @NonNull
  public final TextView irlMiles;

  @NonNull
  public final TextView irlPickup;

  @NonNull
  public final TextView irlTitle;

  @NonNull
  public final TextView irlViewHours;

  @NonNull
  public final TextView irlWorkingHours;

  private ItemRestaurantLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView irlAddress, @NonNull TextView irlMiles, @NonNull TextView irlPickup,
      @NonNull TextView irlTitle, @NonNull TextView irlViewHours,
      @NonNull TextView irlWorkingHours) {
    this.rootView = rootView;
    this.irlAddress = irlAddress;
    this.irlMiles = irlMiles;
    this.irlPickup = irlPickup;
    this.irlTitle = irlTitle;
    this.irlViewHours = irlViewHours;
    this.irlWorkingHours = irlWorkingHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with the parent's
    // layout params without adding it yet. The returned view is therefore the ConstraintLayout
    // itself.
    View root = inflater.inflate(R.layout.item_restaurant_location, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run in alphabetical order of the ids. When several views are missing, only the
    // first one in that order is reported: with both irl_miles and irl_title absent, the error
    // names irl_miles.
    missingId: {
      id = R.id.irl_address;
      TextView irlAddress = ViewBindings.findChildViewById(rootView, id);
      if (irlAddress == null) {
        break missingId;
      }

      id = R.id.irl_miles;
      TextView irlMiles = ViewBindings.findChildViewById(rootView, id);
      if (irlMiles == null) {
        break missingId;
      }

      id = R.id.irl_pickup;
      TextView irlPickup = ViewBindings.findChildViewById(rootView, id);
      if (irlPickup == null) {
        break missingId;
      }

      id = R.id.irl_title;
      TextView irlTitle = ViewBindings.findChildViewById(rootView, id);
      if (irlTitle == null) {
        break missingId;
      }

      id = R.id.irl_view_hours;
      TextView irlViewHours = ViewBindings.findChildViewById(rootView, id);
      if (irlViewHours == null) {
        break missingId;
      }

      id = R.id.irl_working_hours;
      TextView irlWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (irlWorkingHours == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here after all the lookups have succeeded.
      return new ItemRestaurantLocationBinding((ConstraintLayout) rootView, irlAddress, irlMiles,
          irlPickup, irlTitle, irlViewHours, irlWorkingHours);
    }
    // id is read here only after a break, so it always names the view that failed to resolve,
    // never one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
