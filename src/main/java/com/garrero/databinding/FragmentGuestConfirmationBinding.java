/*
 * Holds direct references to the views of the guest confirmation layout, so callers can read and
 * set them without repeated lookups. The inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind finds each required child by id in a fixed order. It
 * either returns a filled binding or throws an exception naming the first id it could not find.
 * After construction the fields never change, and each one points into the single tree returned by
 * getRoot.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * whenever a binding exists.
 */
public final class FragmentGuestConfirmationBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and reached through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guestconfirmationBody;

  @NonNull
  public final MaterialButton guestconfirmationCallRestaurant;

  @NonNull
  public final ImageView guestconfirmationClose;

  /**
   * A ConstraintLayout Group: a visibility change on it applies to every view it references, so
   * callers can show or hide that set through this one field.
   */
  @NonNull
  public final Group guestconfirmationDeliveyrGroup;

  /**
   * The five divider fields carry no content, yet bind requires each of them to be present just
   * like the text views.
   */
  @NonNull
  public final View guestconfirmationDivider0;

  @NonNull
  public final View guestconfirmationDivider1;

  @NonNull
  public final View guestconfirmationDivider2;

  @NonNull
  public final View guestconfirmationDivider3;

  @NonNull
  public final View guestconfirmationDivider4;

  @NonNull
  public final TextView guestconfirmationHelp;

  @NonNull
  public final NestedScrollView guestconfirmationNestedScrollView;

  @NonNull
  public final TextView guestconfirmationOrderNumber;

  @NonNull
  public final TextView guestconfirmationOrderStatus;

  @NonNull
  public final TextView guestconfirmationPickupOrDeliveryType;

  @NonNull
  public final TextView guestconfirmationRestaurantAddress;

  @NonNull
  public final TextView guestconfirmationRestaurantGetdirection;

  @NonNull
  public final TextView guestconfirmationRestaurantName;

  @NonNull
  public final TextView guestconfirmationRestaurantPhone;

  @NonNull
  public final TextView guestconfirmationScheduledDate;

  @NonNull
  public final TextView guestconfirmationTime;

  @NonNull
  public final TextView guestconfirmationTitle;

  /**
   * The same ConstraintLayout object as rootView, because bind passes its root for both arguments;
   * a change through either reference affects the one view.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  /**
   * Only stores references and checks nothing, so it relies on bind having already proved every
   * argument non-null.
   */
  private FragmentGuestConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guestconfirmationBody,
      @NonNull MaterialButton guestconfirmationCallRestaurant,
      @NonNull ImageView guestconfirmationClose, @NonNull Group guestconfirmationDeliveyrGroup,
      @NonNull View guestconfirmationDivider0, @NonNull View guestconfirmationDivider1,
      @NonNull View guestconfirmationDivider2, @NonNull View guestconfirmationDivider3,
      @NonNull View guestconfirmationDivider4, @NonNull TextView guestconfirmationHelp,
      @NonNull NestedScrollView guestconfirmationNestedScrollView,
      @NonNull TextView guestconfirmationOrderNumber,
      @NonNull TextView guestconfirmationOrderStatus,
      @NonNull TextView guestconfirmationPickupOrDeliveryType,
      @NonNull TextView guestconfirmationRestaurantAddress,
      @NonNull TextView guestconfirmationRestaurantGetdirection,
      @NonNull TextView guestconfirmationRestaurantName,
      @NonNull TextView guestconfirmationRestaurantPhone,
      @NonNull TextView guestconfirmationScheduledDate, @NonNull TextView guestconfirmationTime,
      @NonNull TextView guestconfirmationTitle, @NonNull ConstraintLayout homeRoot) {
    this.rootView = rootView;
    this.guestconfirmationBody = guestconfirmationBody;
    this.guestconfirmationCallRestaurant = guestconfirmationCallRestaurant;
    this.guestconfirmationClose = guestconfirmationClose;
    this.guestconfirmationDeliveyrGroup = guestconfirmationDeliveyrGroup;
    this.guestconfirmationDivider0 = guestconfirmationDivider0;
    this.guestconfirmationDivider1 = guestconfirmationDivider1;
    this.guestconfirmationDivider2 = guestconfirmationDivider2;
    this.guestconfirmationDivider3 = guestconfirmationDivider3;
    this.guestconfirmationDivider4 = guestconfirmationDivider4;
    this.guestconfirmationHelp = guestconfirmationHelp;
    this.guestconfirmationNestedScrollView = guestconfirmationNestedScrollView;
    this.guestconfirmationOrderNumber = guestconfirmationOrderNumber;
    this.guestconfirmationOrderStatus = guestconfirmationOrderStatus;
    this.guestconfirmationPickupOrDeliveryType = guestconfirmationPickupOrDeliveryType;
    this.guestconfirmationRestaurantAddress = guestconfirmationRestaurantAddress;
    this.guestconfirmationRestaurantGetdirection = guestconfirmationRestaurantGetdirection;
    this.guestconfirmationRestaurantName = guestconfirmationRestaurantName;
    this.guestconfirmationRestaurantPhone = guestconfirmationRestaurantPhone;
    this.guestconfirmationScheduledDate = guestconfirmationScheduledDate;
    this.guestconfirmationTime = guestconfirmationTime;
    this.guestconfirmationTitle = guestconfirmationTitle;
    this.homeRoot = homeRoot;
  }

  /**
   * Returns the root this binding was built from, the view a fragment or activity should use as
   * its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent layout params
   * and stays detached.
   */
  @NonNull
  public static FragmentGuestConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise parent.addView throws
   * NullPointerException; when it is false, parent may be null and only supplies layout params.
   */
  @NonNull
  public static FragmentGuestConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching, while a non-null parent still lets it
    // build matching LayoutParams; as a result the returned value is the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_guest_confirmation, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so parent already holds the root while the id lookups run.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first lookup that returns null ends the search, and the caller gets a
   * NullPointerException instead of a binding with null fields. rootView must be this layout's
   * ConstraintLayout root, because it is cast without a check.
   */
  @NonNull
  public static FragmentGuestConfirmationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed, and the error
    // path can name it.
    int id;
    // A labeled block used as a forward jump: any break skips the return and lands on the error
    // lines after the block, which run only when a view is missing.
    missingId: {
      // Lookups run in this order, so if both guestconfirmation_body and guestconfirmation_title
      // were absent, only guestconfirmation_body would be reported, because it is checked first.
      id = R.id.guestconfirmation_body;
      TextView guestconfirmationBody = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationBody == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_call_restaurant;
      MaterialButton guestconfirmationCallRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationCallRestaurant == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_close;
      ImageView guestconfirmationClose = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationClose == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_deliveyr_group;
      // The generic lookup takes its type from this local variable, so a view with this id but
      // another class fails the cast here instead of yielding null.
      Group guestconfirmationDeliveyrGroup = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationDeliveyrGroup == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_divider_0;
      View guestconfirmationDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationDivider0 == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_divider_1;
      View guestconfirmationDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationDivider1 == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_divider_2;
      View guestconfirmationDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationDivider2 == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_divider_3;
      View guestconfirmationDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationDivider3 == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_divider_4;
      View guestconfirmationDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationDivider4 == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_help;
      TextView guestconfirmationHelp = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationHelp == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_nestedScrollView;
      NestedScrollView guestconfirmationNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationNestedScrollView == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_order_number;
      TextView guestconfirmationOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationOrderNumber == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_order_status;
      TextView guestconfirmationOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationOrderStatus == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_pickup_or_delivery_type;
      TextView guestconfirmationPickupOrDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationPickupOrDeliveryType == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_restaurant_address;
      TextView guestconfirmationRestaurantAddress = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationRestaurantAddress == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_restaurant_getdirection;
      TextView guestconfirmationRestaurantGetdirection = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationRestaurantGetdirection == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_restaurant_name;
      TextView guestconfirmationRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationRestaurantName == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_restaurant_phone;
      TextView guestconfirmationRestaurantPhone = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationRestaurantPhone == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_scheduled_date;
      TextView guestconfirmationScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationScheduledDate == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_time;
      TextView guestconfirmationTime = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationTime == null) {
        break missingId;
      }

      id = R.id.guestconfirmation_title;
      TextView guestconfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestconfirmationTitle == null) {
        break missingId;
      }

      // The root itself serves as homeRoot, so no lookup is needed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      // Reached only after all 21 lookups succeed, so every argument is non-null and the root
      // fills both the rootView and homeRoot slots.
      return new FragmentGuestConfirmationBinding((ConstraintLayout) rootView,
          guestconfirmationBody, guestconfirmationCallRestaurant, guestconfirmationClose,
          guestconfirmationDeliveyrGroup, guestconfirmationDivider0, guestconfirmationDivider1,
          guestconfirmationDivider2, guestconfirmationDivider3, guestconfirmationDivider4,
          guestconfirmationHelp, guestconfirmationNestedScrollView, guestconfirmationOrderNumber,
          guestconfirmationOrderStatus, guestconfirmationPickupOrDeliveryType,
          guestconfirmationRestaurantAddress, guestconfirmationRestaurantGetdirection,
          guestconfirmationRestaurantName, guestconfirmationRestaurantPhone,
          guestconfirmationScheduledDate, guestconfirmationTime, guestconfirmationTitle, homeRoot);
    }
    // Turns the failing integer id into its full resource name, for example the one for
    // guestconfirmation_time, so the message points at a named view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never need a null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
