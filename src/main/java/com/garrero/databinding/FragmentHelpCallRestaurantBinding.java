/*
 * Binds the layout for the call-the-restaurant help screen. The inflate overloads create its view
 * tree, then bind finds ten required children by id in a fixed order: a back icon, two dividers, a
 * button, several text views, a layout and a list. bind returns a binding only when all ten are
 * found. Otherwise it throws NullPointerException naming the first missing id. The resulting
 * fields are final and all point into the tree returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;

/**
 * Built only through bind, since the constructor is private; a binding that exists therefore has
 * no null fields.
 */
public final class FragmentHelpCallRestaurantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpCallRestaurantBack;

  @NonNull
  public final View helpCallRestaurantBottomDivider;

  @NonNull
  public final MaterialButton helpCallRestaurantButton;

  @NonNull
  public final TextView helpCallRestaurantHint;

  @NonNull
  public final TextView helpCallRestaurantMessage;

  @NonNull
  public final TextView helpCallRestaurantOrderDetails;

  @NonNull
  public final LinearLayout helpCallRestaurantOrderDetailsLayout;

  /**
   * A RecyclerView exposed as-is; the binding only holds the reference, and any adapter or layout
   * manager must be set by whoever uses it.
   */
  @NonNull
  public final RecyclerView helpCallRestaurantRequiredInformationList;

  @NonNull
  public final TextView helpCallRestaurantTitle;

  @NonNull
  public final View helpCallRestaurantTopDivider;

  /**
   * Assigns the references without checks, trusting bind's null checks that come before it.
   */
  private FragmentHelpCallRestaurantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helpCallRestaurantBack, @NonNull View helpCallRestaurantBottomDivider,
      @NonNull MaterialButton helpCallRestaurantButton, @NonNull TextView helpCallRestaurantHint,
      @NonNull TextView helpCallRestaurantMessage,
      @NonNull TextView helpCallRestaurantOrderDetails,
      @NonNull LinearLayout helpCallRestaurantOrderDetailsLayout,
      @NonNull RecyclerView helpCallRestaurantRequiredInformationList,
      @NonNull TextView helpCallRestaurantTitle, @NonNull View helpCallRestaurantTopDivider) {
    this.rootView = rootView;
    this.helpCallRestaurantBack = helpCallRestaurantBack;
    this.helpCallRestaurantBottomDivider = helpCallRestaurantBottomDivider;
    this.helpCallRestaurantButton = helpCallRestaurantButton;
    this.helpCallRestaurantHint = helpCallRestaurantHint;
    this.helpCallRestaurantMessage = helpCallRestaurantMessage;
    this.helpCallRestaurantOrderDetails = helpCallRestaurantOrderDetails;
    this.helpCallRestaurantOrderDetailsLayout = helpCallRestaurantOrderDetailsLayout;
    this.helpCallRestaurantRequiredInformationList = helpCallRestaurantRequiredInformationList;
    this.helpCallRestaurantTitle = helpCallRestaurantTitle;
    this.helpCallRestaurantTopDivider = helpCallRestaurantTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCallRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCallRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; false stops it
    // from attaching, so the layout's own root comes back for bind.
    View root = inflater.inflate(R.layout.fragment_help_call_restaurant, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCallRestaurantBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block early and falls through to the error lines, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.help_call_restaurant_back;
      ImageView helpCallRestaurantBack = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantBack == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_bottom_divider;
      View helpCallRestaurantBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantBottomDivider == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_button;
      MaterialButton helpCallRestaurantButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantButton == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_hint;
      TextView helpCallRestaurantHint = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantHint == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_message;
      TextView helpCallRestaurantMessage = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantMessage == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_order_details;
      TextView helpCallRestaurantOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantOrderDetails == null) {
        break missingId;
      }

      // Order matters for reporting: if this layout and the title below were both absent, the
      // message would name help_call_restaurant_order_details_layout, because the search stops at
      // the first null.
      id = R.id.help_call_restaurant_order_details_layout;
      LinearLayout helpCallRestaurantOrderDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantOrderDetailsLayout == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_required_information_list;
      // The generic lookup infers RecyclerView from the variable, so a view with this id but of
      // another class fails the cast here instead of being treated as missing.
      RecyclerView helpCallRestaurantRequiredInformationList = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantRequiredInformationList == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_title;
      TextView helpCallRestaurantTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantTitle == null) {
        break missingId;
      }

      id = R.id.help_call_restaurant_top_divider;
      View helpCallRestaurantTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (helpCallRestaurantTopDivider == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, so each argument is non-null.
      return new FragmentHelpCallRestaurantBinding((ConstraintLayout) rootView,
          helpCallRestaurantBack, helpCallRestaurantBottomDivider, helpCallRestaurantButton,
          helpCallRestaurantHint, helpCallRestaurantMessage, helpCallRestaurantOrderDetails,
          helpCallRestaurantOrderDetailsLayout, helpCallRestaurantRequiredInformationList,
          helpCallRestaurantTitle, helpCallRestaurantTopDivider);
    }
    // Resolves the failing integer id to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so both inflate overloads either return a complete binding
    // or propagate this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
