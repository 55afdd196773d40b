/*
 * Binds a restaurant homepage layout: a LinearLayout root holding title, address, hours and
 * pickup-or-delivery TextViews. It also holds a location picker made of a ConstraintLayout and an
 * ImageView, a MaterialCardView frame and a start-order MaterialButton. The inflate methods
 * inflate the layout and pass it to bind, which resolves all eight children in a fixed order and
 * builds the holder only when every one is present. The public fields are set once in the
 * constructor and never change.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ViewRestaurantHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vrhAddress;

  @NonNull
  public final TextView vrhHours;

  @NonNull
  public final ImageView vrhLocationpickerArrow;

  @NonNull
  public final ConstraintLayout vrhLocationpickerFrame;

  @NonNull
  public final TextView vrhPickupOrDelivery;

  @NonNull
  public final MaterialCardView vrhPickupOrDeliveryFrame;

  @NonNull
  public final MaterialButton vrhStartOrderButton;

  @NonNull
  public final TextView vrhTitle;

  /**
   * Private and reached only from bind after every child was found, so none of the eight fields
   * can be null.
   */
  private ViewRestaurantHomepageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vrhAddress, @NonNull TextView vrhHours,
      @NonNull ImageView vrhLocationpickerArrow,
      @NonNull ConstraintLayout vrhLocationpickerFrame, @NonNull TextView vrhPickupOrDelivery,
      @NonNull MaterialCardView vrhPickupOrDeliveryFrame,
      @NonNull MaterialButton vrhStartOrderButton, @NonNull TextView vrhTitle) {
    this.rootView = rootView;
    this.vrhAddress = vrhAddress;
    this.vrhHours = vrhHours;
    this.vrhLocationpickerArrow = vrhLocationpickerArrow;
    this.vrhLocationpickerFrame = vrhLocationpickerFrame;
    this.vrhPickupOrDelivery = vrhPickupOrDelivery;
    this.vrhPickupOrDeliveryFrame = vrhPickupOrDeliveryFrame;
    this.vrhStartOrderButton = vrhStartOrderButton;
    this.vrhTitle = vrhTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRestaurantHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attachment, so the caller must add the
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRestaurantHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it. Attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_restaurant_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRestaurantHomepageBinding bind(@NonNull View rootView) {
    // Each step records the id it checks, so a break reports the missing view.
    int id;
    // Lookups run in the order the fields are declared, and the first null ends the block, so
    // later ids are not searched.
    missingId: {
      id = R.id.vrh_address;
      TextView vrhAddress = ViewBindings.findChildViewById(rootView, id);
      if (vrhAddress == null) {
        break missingId;
      }

      id = R.id.vrh_hours;
      TextView vrhHours = ViewBindings.findChildViewById(rootView, id);
      if (vrhHours == null) {
        break missingId;
      }

      id = R.id.vrh_locationpicker_arrow;
      ImageView vrhLocationpickerArrow = ViewBindings.findChildViewById(rootView, id);
      if (vrhLocationpickerArrow == null) {
        break missingId;
      }

      id = R.id.vrh_locationpicker_frame;
      ConstraintLayout vrhLocationpickerFrame = ViewBindings.findChildViewById(rootView, id);
      if (vrhLocationpickerFrame == null) {
        break missingId;
      }

      id = R.id.vrh_pickup_or_delivery;
      TextView vrhPickupOrDelivery = ViewBindings.findChildViewById(rootView, id);
      if (vrhPickupOrDelivery == null) {
        break missingId;
      }

      id = R.id.vrh_pickup_or_delivery_frame;
      MaterialCardView vrhPickupOrDeliveryFrame = ViewBindings.findChildViewById(rootView, id);
      if (vrhPickupOrDeliveryFrame == null) {
        break missingId;
      }

      id = R.id.vrh_start_order_button;
      MaterialButton vrhStartOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (vrhStartOrderButton == null) {
        break missingId;
      }

      id = R.id.vrh_title;
      TextView vrhTitle = ViewBindings.findChildViewById(rootView, id);
      if (vrhTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, and it runs
      // only after all lookups succeeded.
      return new ViewRestaurantHomepageBinding((LinearLayout) rootView, vrhAddress, vrhHours,
          vrhLocationpickerArrow, vrhLocationpickerFrame, vrhPickupOrDelivery,
          vrhPickupOrDeliveryFrame, vrhStartOrderButton, vrhTitle);
    }
    // id keeps the value of the failed step. If vrh_pickup_or_delivery_frame is absent, the
    // message names it, and vrh_start_order_button and vrh_title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
