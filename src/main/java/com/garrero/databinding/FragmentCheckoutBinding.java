/*
 * Holds typed references to the views of the fragment_checkout layout, plus a nested binding for
 * the curbside vehicle view, so screen code can reach each one directly. An instance comes only
 * from bind, called either on an already inflated root or through an inflate method that inflates
 * the layout first and then binds it. bind looks the views up one at a time in a fixed order and
 * stops at the first id that is absent, throwing with that id's resource name, so no partly filled
 * binding is ever returned. rootView and homeRoot end up referring to the same root
 * ConstraintLayout.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.SideTextButton;
import com.google.android.gms.maps.MapView;

public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the view it was given, which therefore has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkoutBack;

  @NonNull
  public final TextView checkoutCurbsideChange;

  /**
   * Not a view but a binding built from the view with id checkout_curbside_info, so that view's
   * children are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final ItemCurbsideVehicleViewBinding checkoutCurbsideInfo;

  @NonNull
  public final ConstraintLayout checkoutCurbsideRoot;

  @NonNull
  public final TextView checkoutCurbsideTitle;

  /**
   * The divider fields are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View checkoutDivider1;

  @NonNull
  public final View checkoutDivider2;

  /**
   * The three Group fields are ConstraintLayout groups; setting a group's visibility applies it to
   * every view that group references in the layout, letting each set of views be shown or hidden
   * together.
   */
  @NonNull
  public final Group checkoutGroupDeliveryAddress;

  @NonNull
  public final Group checkoutGroupOrderSummary;

  @NonNull
  public final Group checkoutGroupTip;

  @NonNull
  public final NestedScrollView checkoutNestedScrollView;

  @NonNull
  public final FrameLayout checkoutPaymentFrame;

  @NonNull
  public final SideTextButton checkoutPlaceorder;

  @NonNull
  public final TextView checkoutSvAddTip;

  @NonNull
  public final TextView checkoutSvDeliveryAddressChange;

  @NonNull
  public final View checkoutSvDeliveryAddressDivider;

  @NonNull
  public final TextView checkoutSvDeliveryInstruction;

  @NonNull
  public final View checkoutSvDivider1;

  @NonNull
  public final View checkoutSvDivider10;

  @NonNull
  public final View checkoutSvDivider2;

  @NonNull
  public final View checkoutSvDivider3;

  @NonNull
  public final View checkoutSvDivider4;

  @NonNull
  public final View checkoutSvDivider5;

  @NonNull
  public final View checkoutSvDivider6;

  @NonNull
  public final View checkoutSvDivider7;

  @NonNull
  public final View checkoutSvDivider8;

  @NonNull
  public final View checkoutSvDivider9;

  @NonNull
  public final TextView checkoutSvGreetingsBody;

  @NonNull
  public final TextView checkoutSvGreetingsTitle;

  @NonNull
  public final RecyclerView checkoutSvOrdersummaryList;

  @NonNull
  public final TextView checkoutSvOrdersummaryTitle;

  @NonNull
  public final TextView checkoutSvPaymentMethodTitle;

  @NonNull
  public final TextView checkoutSvPickupordeliveryAddressLine1;

  @NonNull
  public final TextView checkoutSvPickupordeliveryAddressLine2;

  /**
   * Only the reference is held here; this class forwards none of the lifecycle calls a MapView
   * needs from its owning screen.
   */
  @NonNull
  public final MapView checkoutSvPickupordeliveryMap;

  @NonNull
  public final TextView checkoutSvPickupordeliveryText;

  @NonNull
  public final TextView checkoutSvPickupordeliveryTitle;

  @NonNull
  public final TextView checkoutSvPromocode;

  @NonNull
  public final RecyclerView checkoutSvSubpriceList;

  @NonNull
  public final RecyclerView checkoutSvTipList;

  @NonNull
  public final TextView checkoutSvTotalTitle;

  @NonNull
  public final TextView checkoutSvTotalValue;

  @NonNull
  public final TextView checkoutTitle;

  /**
   * Refers to the same object as rootView, because bind passes the root for both, so changes made
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the values are stored as given with no further checks.
   */
  private FragmentCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkoutBack, @NonNull TextView checkoutCurbsideChange,
      @NonNull ItemCurbsideVehicleViewBinding checkoutCurbsideInfo,
      @NonNull ConstraintLayout checkoutCurbsideRoot, @NonNull TextView checkoutCurbsideTitle,
      @NonNull View checkoutDivider1, @NonNull View checkoutDivider2,
      @NonNull Group checkoutGroupDeliveryAddress, @NonNull Group checkoutGroupOrderSummary,
      @NonNull Group checkoutGroupTip, @NonNull NestedScrollView checkoutNestedScrollView,
      @NonNull FrameLayout checkoutPaymentFrame, @NonNull SideTextButton checkoutPlaceorder,
      @NonNull TextView checkoutSvAddTip, @NonNull TextView checkoutSvDeliveryAddressChange,
      @NonNull View checkoutSvDeliveryAddressDivider,
      @NonNull TextView checkoutSvDeliveryInstruction, @NonNull View checkoutSvDivider1,
      @NonNull View checkoutSvDivider10, @NonNull View checkoutSvDivider2,
      @NonNull View checkoutSvDivider3, @NonNull View checkoutSvDivider4,
      @NonNull View checkoutSvDivider5, @NonNull View checkoutSvDivider6,
      @NonNull View checkoutSvDivider7, @NonNull View checkoutSvDivider8,
      @NonNull View checkoutSvDivider9, @NonNull TextView checkoutSvGreetingsBody,
      @NonNull TextView checkoutSvGreetingsTitle, @NonNull RecyclerView checkoutSvOrdersummaryList,
      @NonNull TextView checkoutSvOrdersummaryTitle,
      @NonNull TextView checkoutSvPaymentMethodTitle,
      @NonNull TextView checkoutSvPickupordeliveryAddressLine1,
      @NonNull TextView checkoutSvPickupordeliveryAddressLine2,
      @NonNull MapView checkoutSvPickupordeliveryMap,
      @NonNull TextView checkoutSvPickupordeliveryText,
      @NonNull TextView checkoutSvPickupordeliveryTitle, @NonNull TextView checkoutSvPromocode,
      @NonNull RecyclerView checkoutSvSubpriceList, @NonNull RecyclerView checkoutSvTipList,
      @NonNull TextView checkoutSvTotalTitle, @NonNull TextView checkoutSvTotalValue,
      @NonNull TextView checkoutTitle, @NonNull ConstraintLayout homeRoot) {
    this.rootView = rootView;
    this.checkoutBack = checkoutBack;
    this.checkoutCurbsideChange = checkoutCurbsideChange;
    this.checkoutCurbsideInfo = checkoutCurbsideInfo;
    this.checkoutCurbsideRoot = checkoutCurbsideRoot;
    this.checkoutCurbsideTitle = checkoutCurbsideTitle;
    this.checkoutDivider1 = checkoutDivider1;
    this.checkoutDivider2 = checkoutDivider2;
    this.checkoutGroupDeliveryAddress = checkoutGroupDeliveryAddress;
    this.checkoutGroupOrderSummary = checkoutGroupOrderSummary;
    this.checkoutGroupTip = checkoutGroupTip;
    this.checkoutNestedScrollView = checkoutNestedScrollView;
    this.checkoutPaymentFrame = checkoutPaymentFrame;
    this.checkoutPlaceorder = checkoutPlaceorder;
    this.checkoutSvAddTip = checkoutSvAddTip;
    this.checkoutSvDeliveryAddressChange = checkoutSvDeliveryAddressChange;
    this.checkoutSvDeliveryAddressDivider = checkoutSvDeliveryAddressDivider;
    this.checkoutSvDeliveryInstruction = checkoutSvDeliveryInstruction;
    this.checkoutSvDivider1 = checkoutSvDivider1;
    this.checkoutSvDivider10 = checkoutSvDivider10;
    this.checkoutSvDivider2 = checkoutSvDivider2;
    this.checkoutSvDivider3 = checkoutSvDivider3;
    this.checkoutSvDivider4 = checkoutSvDivider4;
    this.checkoutSvDivider5 = checkoutSvDivider5;
    this.checkoutSvDivider6 = checkoutSvDivider6;
    this.checkoutSvDivider7 = checkoutSvDivider7;
    this.checkoutSvDivider8 = checkoutSvDivider8;
    this.checkoutSvDivider9 = checkoutSvDivider9;
    this.checkoutSvGreetingsBody = checkoutSvGreetingsBody;
    this.checkoutSvGreetingsTitle = checkoutSvGreetingsTitle;
    this.checkoutSvOrdersummaryList = checkoutSvOrdersummaryList;
    this.checkoutSvOrdersummaryTitle = checkoutSvOrdersummaryTitle;
    this.checkoutSvPaymentMethodTitle = checkoutSvPaymentMethodTitle;
    this.checkoutSvPickupordeliveryAddressLine1 = checkoutSvPickupordeliveryAddressLine1;
    this.checkoutSvPickupordeliveryAddressLine2 = checkoutSvPickupordeliveryAddressLine2;
    this.checkoutSvPickupordeliveryMap = checkoutSvPickupordeliveryMap;
    this.checkoutSvPickupordeliveryText = checkoutSvPickupordeliveryText;
    this.checkoutSvPickupordeliveryTitle = checkoutSvPickupordeliveryTitle;
    this.checkoutSvPromocode = checkoutSvPromocode;
    this.checkoutSvSubpriceList = checkoutSvSubpriceList;
    this.checkoutSvTipList = checkoutSvTipList;
    this.checkoutSvTotalTitle = checkoutSvTotalTitle;
    this.checkoutSvTotalValue = checkoutSvTotalValue;
    this.checkoutTitle = checkoutTitle;
    this.homeRoot = homeRoot;
  }

  /**
   * Satisfies ViewBinding by returning the root as a ConstraintLayout; this is the view to place
   * into a hierarchy when the binding came from inflate without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params from parent but
    // returns the inflated root itself rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    // parent is only used here, so it must be non-null when attachToParent is true; with a null
    // parent, addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Reassigned to each id just before its lookup, so when a lookup fails the code after the
    // block knows exactly which view was missing.
    int id;
    // Breaking out of this labeled block skips the return at its end and falls through to the
    // error path, which is the only way the block is left without returning.
    missingId: {
      // Lookups follow the order of the fields, and only the first absent id is reported; for a
      // layout lacking both checkout_back and checkout_title, the message names checkout_back.
      id = R.id.checkout_back;
      ImageView checkoutBack = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBack == null) {
        break missingId;
      }

      id = R.id.checkout_curbside_change;
      TextView checkoutCurbsideChange = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCurbsideChange == null) {
        break missingId;
      }

      id = R.id.checkout_curbside_info;
      // Looked up as a plain View because only the nested binding below needs its concrete
      // contents.
      View checkoutCurbsideInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCurbsideInfo == null) {
        break missingId;
      }
      // That binding's own lookups run inside this view only, and any exception thrown by this
      // call leaves the method before any of the later lookups run.
      ItemCurbsideVehicleViewBinding binding_checkoutCurbsideInfo = ItemCurbsideVehicleViewBinding.bind(checkoutCurbsideInfo);

      id = R.id.checkout_curbside_root;
      ConstraintLayout checkoutCurbsideRoot = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCurbsideRoot == null) {
        break missingId;
      }

      id = R.id.checkout_curbside_title;
      TextView checkoutCurbsideTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCurbsideTitle == null) {
        break missingId;
      }

      id = R.id.checkout_divider1;
      View checkoutDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDivider1 == null) {
        break missingId;
      }

      id = R.id.checkout_divider2;
      View checkoutDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDivider2 == null) {
        break missingId;
      }

      id = R.id.checkout_group_delivery_address;
      Group checkoutGroupDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkoutGroupDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.checkout_group_order_summary;
      Group checkoutGroupOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (checkoutGroupOrderSummary == null) {
        break missingId;
      }

      id = R.id.checkout_group_tip;
      Group checkoutGroupTip = ViewBindings.findChildViewById(rootView, id);
      if (checkoutGroupTip == null) {
        break missingId;
      }

      // The scroll view is found like any other child; views inside it are still matched here
      // because findChildViewById searches every level below the root, not only direct children.
      id = R.id.checkout_nestedScrollView;
      NestedScrollView checkoutNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutNestedScrollView == null) {
        break missingId;
      }

      id = R.id.checkout_payment_frame;
      FrameLayout checkoutPaymentFrame = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentFrame == null) {
        break missingId;
      }

      id = R.id.checkout_placeorder;
      SideTextButton checkoutPlaceorder = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPlaceorder == null) {
        break missingId;
      }

      id = R.id.checkout_sv_add_tip;
      TextView checkoutSvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvAddTip == null) {
        break missingId;
      }

      id = R.id.checkout_sv_delivery_address_change;
      TextView checkoutSvDeliveryAddressChange = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDeliveryAddressChange == null) {
        break missingId;
      }

      id = R.id.checkout_sv_delivery_address_divider;
      View checkoutSvDeliveryAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDeliveryAddressDivider == null) {
        break missingId;
      }

      id = R.id.checkout_sv_delivery_instruction;
      TextView checkoutSvDeliveryInstruction = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDeliveryInstruction == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_1;
      View checkoutSvDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider1 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_10;
      // divider_10 is looked up after divider_1 and before divider_2, matching the field order;
      // the order only decides which id is reported when more than one is absent.
      View checkoutSvDivider10 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider10 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_2;
      View checkoutSvDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider2 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_3;
      View checkoutSvDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider3 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_4;
      View checkoutSvDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider4 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_5;
      View checkoutSvDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider5 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_6;
      View checkoutSvDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider6 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_7;
      View checkoutSvDivider7 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider7 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_8;
      View checkoutSvDivider8 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider8 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_divider_9;
      View checkoutSvDivider9 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvDivider9 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_greetings_body;
      TextView checkoutSvGreetingsBody = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvGreetingsBody == null) {
        break missingId;
      }

      id = R.id.checkout_sv_greetings_title;
      TextView checkoutSvGreetingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvGreetingsTitle == null) {
        break missingId;
      }

      id = R.id.checkout_sv_ordersummary_list;
      RecyclerView checkoutSvOrdersummaryList = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvOrdersummaryList == null) {
        break missingId;
      }

      id = R.id.checkout_sv_ordersummary_title;
      TextView checkoutSvOrdersummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvOrdersummaryTitle == null) {
        break missingId;
      }

      id = R.id.checkout_sv_payment_method_title;
      TextView checkoutSvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.checkout_sv_pickupordelivery_address_line1;
      TextView checkoutSvPickupordeliveryAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPickupordeliveryAddressLine1 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_pickupordelivery_address_line2;
      TextView checkoutSvPickupordeliveryAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPickupordeliveryAddressLine2 == null) {
        break missingId;
      }

      id = R.id.checkout_sv_pickupordelivery_map;
      // Found like the other views; nothing here calls MapView lifecycle methods such as onCreate,
      // which the screen using this binding has to do itself.
      MapView checkoutSvPickupordeliveryMap = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPickupordeliveryMap == null) {
        break missingId;
      }

      id = R.id.checkout_sv_pickupordelivery_text;
      TextView checkoutSvPickupordeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPickupordeliveryText == null) {
        break missingId;
      }

      id = R.id.checkout_sv_pickupordelivery_title;
      TextView checkoutSvPickupordeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPickupordeliveryTitle == null) {
        break missingId;
      }

      id = R.id.checkout_sv_promocode;
      TextView checkoutSvPromocode = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvPromocode == null) {
        break missingId;
      }

      id = R.id.checkout_sv_subprice_list;
      RecyclerView checkoutSvSubpriceList = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvSubpriceList == null) {
        break missingId;
      }

      id = R.id.checkout_sv_tip_list;
      RecyclerView checkoutSvTipList = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvTipList == null) {
        break missingId;
      }

      id = R.id.checkout_sv_total_title;
      TextView checkoutSvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvTotalTitle == null) {
        break missingId;
      }

      id = R.id.checkout_sv_total_value;
      TextView checkoutSvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSvTotalValue == null) {
        break missingId;
      }

      id = R.id.checkout_title;
      TextView checkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTitle == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is cast directly instead; the
      // cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      // Reached only when every lookup above found its view, so all arguments are non-null;
      // passing rootView both first and as homeRoot makes those two fields share one object.
      return new FragmentCheckoutBinding((ConstraintLayout) rootView, checkoutBack,
          checkoutCurbsideChange, binding_checkoutCurbsideInfo, checkoutCurbsideRoot,
          checkoutCurbsideTitle, checkoutDivider1, checkoutDivider2, checkoutGroupDeliveryAddress,
          checkoutGroupOrderSummary, checkoutGroupTip, checkoutNestedScrollView,
          checkoutPaymentFrame, checkoutPlaceorder, checkoutSvAddTip,
          checkoutSvDeliveryAddressChange, checkoutSvDeliveryAddressDivider,
          checkoutSvDeliveryInstruction, checkoutSvDivider1, checkoutSvDivider10,
          checkoutSvDivider2, checkoutSvDivider3, checkoutSvDivider4, checkoutSvDivider5,
          checkoutSvDivider6, checkoutSvDivider7, checkoutSvDivider8, checkoutSvDivider9,
          checkoutSvGreetingsBody, checkoutSvGreetingsTitle, checkoutSvOrdersummaryList,
          checkoutSvOrdersummaryTitle, checkoutSvPaymentMethodTitle,
          checkoutSvPickupordeliveryAddressLine1, checkoutSvPickupordeliveryAddressLine2,
          checkoutSvPickupordeliveryMap, checkoutSvPickupordeliveryText,
          checkoutSvPickupordeliveryTitle, checkoutSvPromocode, checkoutSvSubpriceList,
          checkoutSvTipList, checkoutSvTotalTitle, checkoutSvTotalValue, checkoutTitle, homeRoot);
    }
    // getResourceName turns the numeric id left in id into its package:type/name form, so the
    // exception names the first missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
