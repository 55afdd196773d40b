/*
 * Gives typed access to the views of the user confirmation layout, resolving each one once when
 * the binding is built. Either inflate overload turns the layout resource into a view tree and
 * passes its root to bind. bind casts the root, looks up every required child by ID in a fixed
 * order, and stops at the first one that is absent. On success all references go through the
 * private constructor into final fields, so callers then read views straight from the fields and
 * get the top-level layout from getRoot. A missing child makes bind throw with the resource name
 * of that ID instead of returning a partly filled binding.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.gms.maps.MapView;

/**
 * Instances exist only through bind, so each field is set exactly once and can never be replaced
 * afterwards. The fields all point into one view tree and are only as current as that tree.
 */
public final class FragmentUserConfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to meet the ViewBinding contract. It is the same
   * object as homeRoot, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID like the other fields: it is the root view itself cast to ConstraintLayout, so
   * it and getRoot return the same instance.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final TextView userconfirmationAddress;

  @NonNull
  public final ImageView userconfirmationClose;

  @NonNull
  public final TextView userconfirmationCurbsideTooltipBody;

  @NonNull
  public final Button userconfirmationCurbsideTooltipButton;

  @NonNull
  public final ConstraintLayout userconfirmationCurbsideTooltipFrame;

  @NonNull
  public final TextView userconfirmationCurbsideTooltipTitle;

  @NonNull
  public final ConstraintLayout userconfirmationDeliveryAddressGroup;

  @NonNull
  public final TextView userconfirmationDeliveryAddressLine1;

  @NonNull
  public final TextView userconfirmationDeliveryAddressLine2;

  @NonNull
  public final TextView userconfirmationDeliveryAddressTitle;

  @NonNull
  public final TextView userconfirmationDeliveryInstruction;

  /**
   * The dividers and spacers are typed as plain View, so only the base View API, such as
   * visibility and layout params, is available on them without a cast.
   */
  @NonNull
  public final View userconfirmationDivider0;

  @NonNull
  public final View userconfirmationDivider1;

  @NonNull
  public final View userconfirmationDivider2;

  @NonNull
  public final View userconfirmationDividerAddress;

  @NonNull
  public final TextView userconfirmationGetDirection;

  @NonNull
  public final TextView userconfirmationHelp;

  @NonNull
  public final TextView userconfirmationManageddeliveryBody;

  @NonNull
  public final LinearLayout userconfirmationManageddeliveryGroup;

  @NonNull
  public final TextView userconfirmationManageddeliveryTitle;

  /**
   * A Google Maps MapView only shows a map once its host forwards the lifecycle calls (onCreate,
   * onResume and the rest) to it. The binding only holds the reference and forwards none of them.
   */
  @NonNull
  public final MapView userconfirmationMapview;

  @NonNull
  public final NestedScrollView userconfirmationNestedScrollView;

  @NonNull
  public final TextView userconfirmationOrderNumber;

  @NonNull
  public final TextView userconfirmationOrderStatus;

  @NonNull
  public final FrameLayout userconfirmationPaymentFrame;

  @NonNull
  public final TextView userconfirmationPhone;

  @NonNull
  public final TextView userconfirmationPickupOrDeliveryType;

  @NonNull
  public final ProgressBar userconfirmationProgressbar;

  @NonNull
  public final TextView userconfirmationRestaurantName;

  @NonNull
  public final TextView userconfirmationScheduledDate;

  @NonNull
  public final View userconfirmationSvBottomPadding;

  @NonNull
  public final View userconfirmationSvDivider4;

  @NonNull
  public final View userconfirmationSvDivider5;

  @NonNull
  public final View userconfirmationSvDivider6;

  @NonNull
  public final TextView userconfirmationSvOrderdetailsTitle;

  /**
   * A RecyclerView shows no items until an adapter and a layout manager are set on it, and the
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView userconfirmationSvOrdersummaryList;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to every view
   * it references, so visibility set directly on one of those views can be overridden by the
   * group.
   */
  @NonNull
  public final Group userconfirmationSvOrdersummaryListGroup;

  @NonNull
  public final RecyclerView userconfirmationSvSubpriceList;

  @NonNull
  public final TextView userconfirmationSvTotalTitle;

  @NonNull
  public final TextView userconfirmationSvTotalValue;

  @NonNull
  public final TextView userconfirmationTime;

  /**
   * Called only from bind, so the order of its 43 parameters must match the argument list there.
   * Most parameters are TextView or View, so swapping two of the same type still compiles and
   * quietly ties a field to the wrong view.
   */
  private FragmentUserConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeRoot, @NonNull TextView userconfirmationAddress,
      @NonNull ImageView userconfirmationClose, @NonNull TextView userconfirmationCurbsideTooltipBody,
      @NonNull Button userconfirmationCurbsideTooltipButton,
      @NonNull ConstraintLayout userconfirmationCurbsideTooltipFrame,
      @NonNull TextView userconfirmationCurbsideTooltipTitle,
      @NonNull ConstraintLayout userconfirmationDeliveryAddressGroup,
      @NonNull TextView userconfirmationDeliveryAddressLine1,
      @NonNull TextView userconfirmationDeliveryAddressLine2,
      @NonNull TextView userconfirmationDeliveryAddressTitle,
      @NonNull TextView userconfirmationDeliveryInstruction, @NonNull View userconfirmationDivider0,
      @NonNull View userconfirmationDivider1, @NonNull View userconfirmationDivider2,
      @NonNull View userconfirmationDividerAddress, @NonNull TextView userconfirmationGetDirection,
      @NonNull TextView userconfirmationHelp, @NonNull TextView userconfirmationManageddeliveryBody,
      @NonNull LinearLayout userconfirmationManageddeliveryGroup,
      @NonNull TextView userconfirmationManageddeliveryTitle,
      @NonNull MapView userconfirmationMapview,
      @NonNull NestedScrollView userconfirmationNestedScrollView,
      @NonNull TextView userconfirmationOrderNumber, @NonNull TextView userconfirmationOrderStatus,
      @NonNull FrameLayout userconfirmationPaymentFrame, @NonNull TextView userconfirmationPhone,
      @NonNull TextView userconfirmationPickupOrDeliveryType,
      @NonNull ProgressBar userconfirmationProgressbar,
      @NonNull TextView userconfirmationRestaurantName,
      @NonNull TextView userconfirmationScheduledDate, @NonNull View userconfirmationSvBottomPadding,
      @NonNull View userconfirmationSvDivider4, @NonNull View userconfirmationSvDivider5,
      @NonNull View userconfirmationSvDivider6, @NonNull TextView userconfirmationSvOrderdetailsTitle,
      @NonNull RecyclerView userconfirmationSvOrdersummaryList,
      @NonNull Group userconfirmationSvOrdersummaryListGroup,
      @NonNull RecyclerView userconfirmationSvSubpriceList,
      @NonNull TextView userconfirmationSvTotalTitle, @NonNull TextView userconfirmationSvTotalValue,
      @NonNull TextView userconfirmationTime) {
    // Only references are copied. The views stay in their parent hierarchy, and the binding keeps
    // them reachable for as long as it is itself held.
    this.rootView = rootView;
    this.homeRoot = homeRoot;
    this.userconfirmationAddress = userconfirmationAddress;
    this.userconfirmationClose = userconfirmationClose;
    this.userconfirmationCurbsideTooltipBody = userconfirmationCurbsideTooltipBody;
    this.userconfirmationCurbsideTooltipButton = userconfirmationCurbsideTooltipButton;
    this.userconfirmationCurbsideTooltipFrame = userconfirmationCurbsideTooltipFrame;
    this.userconfirmationCurbsideTooltipTitle = userconfirmationCurbsideTooltipTitle;
    this.userconfirmationDeliveryAddressGroup = userconfirmationDeliveryAddressGroup;
    this.userconfirmationDeliveryAddressLine1 = userconfirmationDeliveryAddressLine1;
    this.userconfirmationDeliveryAddressLine2 = userconfirmationDeliveryAddressLine2;
    this.userconfirmationDeliveryAddressTitle = userconfirmationDeliveryAddressTitle;
    this.userconfirmationDeliveryInstruction = userconfirmationDeliveryInstruction;
    this.userconfirmationDivider0 = userconfirmationDivider0;
    this.userconfirmationDivider1 = userconfirmationDivider1;
    this.userconfirmationDivider2 = userconfirmationDivider2;
    this.userconfirmationDividerAddress = userconfirmationDividerAddress;
    this.userconfirmationGetDirection = userconfirmationGetDirection;
    this.userconfirmationHelp = userconfirmationHelp;
    this.userconfirmationManageddeliveryBody = userconfirmationManageddeliveryBody;
    this.userconfirmationManageddeliveryGroup = userconfirmationManageddeliveryGroup;
    this.userconfirmationManageddeliveryTitle = userconfirmationManageddeliveryTitle;
    this.userconfirmationMapview = userconfirmationMapview;
    this.userconfirmationNestedScrollView = userconfirmationNestedScrollView;
    this.userconfirmationOrderNumber = userconfirmationOrderNumber;
    this.userconfirmationOrderStatus = userconfirmationOrderStatus;
    this.userconfirmationPaymentFrame = userconfirmationPaymentFrame;
    this.userconfirmationPhone = userconfirmationPhone;
    this.userconfirmationPickupOrDeliveryType = userconfirmationPickupOrDeliveryType;
    this.userconfirmationProgressbar = userconfirmationProgressbar;
    this.userconfirmationRestaurantName = userconfirmationRestaurantName;
    this.userconfirmationScheduledDate = userconfirmationScheduledDate;
    this.userconfirmationSvBottomPadding = userconfirmationSvBottomPadding;
    this.userconfirmationSvDivider4 = userconfirmationSvDivider4;
    this.userconfirmationSvDivider5 = userconfirmationSvDivider5;
    this.userconfirmationSvDivider6 = userconfirmationSvDivider6;
    this.userconfirmationSvOrderdetailsTitle = userconfirmationSvOrderdetailsTitle;
    this.userconfirmationSvOrdersummaryList = userconfirmationSvOrdersummaryList;
    this.userconfirmationSvOrdersummaryListGroup = userconfirmationSvOrdersummaryListGroup;
    this.userconfirmationSvSubpriceList = userconfirmationSvSubpriceList;
    this.userconfirmationSvTotalTitle = userconfirmationSvTotalTitle;
    this.userconfirmationSvTotalValue = userconfirmationSvTotalValue;
    this.userconfirmationTime = userconfirmationTime;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root on every call without any new lookup.
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root's layout_ attributes from the XML get no
   * LayoutParams and the view is left detached. A caller that adds it to a container later
   * supplies the params at that point.
   */
  @NonNull
  public static FragmentUserConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With a parent, the layout's root gets
   * LayoutParams generated from that parent even when it is not attached to it.
   */
  @NonNull
  public static FragmentUserConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true, LayoutInflater returns the parent
    // instead of the inflated root, and bind would then cast and search the wrong view. Attaching
    // is done by hand below, so the value handed on stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_user_confirmation, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException
    // before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so if bind throws for a missing view, the root
    // has still been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that has every listed ID among its descendants. It throws
   * ClassCastException if the root or a found view has the wrong class, and NullPointerException
   * naming the first absent ID.
   */
  @NonNull
  public static FragmentUserConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing child view can be reported by name.
    int id;
    // Every failed lookup uses break to leave this labeled block and skip the return. So the code
    // after the block runs only when a required view is absent, and id then holds that view's ID.
    missingId: {
      // The root is cast rather than looked up, because the child search below starts under the
      // root. A root of another type throws ClassCastException here, before any lookup runs.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      id = R.id.userconfirmation_address;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID. Its generic return type makes this assignment a cast, so a view with this ID but
      // another class fails with ClassCastException rather than through the null path.
      TextView userconfirmationAddress = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationAddress == null) {
        break missingId;
      }

      id = R.id.userconfirmation_close;
      // The lookups run in this fixed order, which decides the error when several views are
      // missing. If both userconfirmation_close and userconfirmation_time were absent, bind breaks
      // here and names only the close ID.
      ImageView userconfirmationClose = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationClose == null) {
        break missingId;
      }

      id = R.id.userconfirmation_curbside_tooltip_body;
      TextView userconfirmationCurbsideTooltipBody = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationCurbsideTooltipBody == null) {
        break missingId;
      }

      id = R.id.userconfirmation_curbside_tooltip_button;
      Button userconfirmationCurbsideTooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationCurbsideTooltipButton == null) {
        break missingId;
      }

      id = R.id.userconfirmation_curbside_tooltip_frame;
      ConstraintLayout userconfirmationCurbsideTooltipFrame = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationCurbsideTooltipFrame == null) {
        break missingId;
      }

      id = R.id.userconfirmation_curbside_tooltip_title;
      TextView userconfirmationCurbsideTooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationCurbsideTooltipTitle == null) {
        break missingId;
      }

      id = R.id.userconfirmation_delivery_address_group;
      ConstraintLayout userconfirmationDeliveryAddressGroup = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDeliveryAddressGroup == null) {
        break missingId;
      }

      id = R.id.userconfirmation_delivery_address_line1;
      TextView userconfirmationDeliveryAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDeliveryAddressLine1 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_delivery_address_line2;
      TextView userconfirmationDeliveryAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDeliveryAddressLine2 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_delivery_address_title;
      TextView userconfirmationDeliveryAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDeliveryAddressTitle == null) {
        break missingId;
      }

      id = R.id.userconfirmation_delivery_instruction;
      TextView userconfirmationDeliveryInstruction = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDeliveryInstruction == null) {
        break missingId;
      }

      id = R.id.userconfirmation_divider_0;
      View userconfirmationDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDivider0 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_divider_1;
      View userconfirmationDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDivider1 == null) {
        break missingId;
      }

      // This resource name has no underscore before the digit, unlike userconfirmation_divider_0
      // and _1 above, while the field name follows the same pattern as theirs. The layout ID and
      // this constant must match exactly.
      id = R.id.userconfirmation_divider2;
      View userconfirmationDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDivider2 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_divider_address;
      View userconfirmationDividerAddress = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationDividerAddress == null) {
        break missingId;
      }

      id = R.id.userconfirmation_get_direction;
      TextView userconfirmationGetDirection = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationGetDirection == null) {
        break missingId;
      }

      id = R.id.userconfirmation_help;
      TextView userconfirmationHelp = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationHelp == null) {
        break missingId;
      }

      id = R.id.userconfirmation_manageddelivery_body;
      TextView userconfirmationManageddeliveryBody = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationManageddeliveryBody == null) {
        break missingId;
      }

      id = R.id.userconfirmation_manageddelivery_group;
      LinearLayout userconfirmationManageddeliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationManageddeliveryGroup == null) {
        break missingId;
      }

      id = R.id.userconfirmation_manageddelivery_title;
      TextView userconfirmationManageddeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationManageddeliveryTitle == null) {
        break missingId;
      }

      id = R.id.userconfirmation_mapview;
      MapView userconfirmationMapview = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationMapview == null) {
        break missingId;
      }

      // This ID is in camelCase, unlike the snake_case IDs around it. The R.id constant mirrors
      // the name in the layout, so the two must change together.
      id = R.id.userconfirmation_nestedScrollView;
      NestedScrollView userconfirmationNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationNestedScrollView == null) {
        break missingId;
      }

      id = R.id.userconfirmation_order_number;
      TextView userconfirmationOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationOrderNumber == null) {
        break missingId;
      }

      id = R.id.userconfirmation_order_status;
      TextView userconfirmationOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationOrderStatus == null) {
        break missingId;
      }

      id = R.id.userconfirmation_payment_frame;
      FrameLayout userconfirmationPaymentFrame = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationPaymentFrame == null) {
        break missingId;
      }

      id = R.id.userconfirmation_phone;
      TextView userconfirmationPhone = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationPhone == null) {
        break missingId;
      }

      id = R.id.userconfirmation_pickup_or_delivery_type;
      TextView userconfirmationPickupOrDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationPickupOrDeliveryType == null) {
        break missingId;
      }

      id = R.id.userconfirmation_progressbar;
      ProgressBar userconfirmationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationProgressbar == null) {
        break missingId;
      }

      id = R.id.userconfirmation_restaurant_name;
      TextView userconfirmationRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationRestaurantName == null) {
        break missingId;
      }

      id = R.id.userconfirmation_scheduled_date;
      TextView userconfirmationScheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationScheduledDate == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_bottom_padding;
      View userconfirmationSvBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvBottomPadding == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_divider_4;
      View userconfirmationSvDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvDivider4 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_divider_5;
      View userconfirmationSvDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvDivider5 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_divider_6;
      View userconfirmationSvDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvDivider6 == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_orderdetails_title;
      TextView userconfirmationSvOrderdetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvOrderdetailsTitle == null) {
        break missingId;
      }

      // The order summary list and the subprice list below are two separate RecyclerViews. Each
      // needs its own lookup and each is required.
      id = R.id.userconfirmation_sv_ordersummary_list;
      RecyclerView userconfirmationSvOrdersummaryList = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvOrdersummaryList == null) {
        break missingId;
      }

      // A Group is a View placed in the ConstraintLayout, so it is found by ID and is required
      // just like any drawn child.
      id = R.id.userconfirmation_sv_ordersummary_list_group;
      Group userconfirmationSvOrdersummaryListGroup = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvOrdersummaryListGroup == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_subprice_list;
      RecyclerView userconfirmationSvSubpriceList = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvSubpriceList == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_total_title;
      TextView userconfirmationSvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvTotalTitle == null) {
        break missingId;
      }

      id = R.id.userconfirmation_sv_total_value;
      TextView userconfirmationSvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationSvTotalValue == null) {
        break missingId;
      }

      // This is the last check. From here every local is non-null, which is what lets the return
      // below pass them all to the @NonNull parameters.
      id = R.id.userconfirmation_time;
      TextView userconfirmationTime = ViewBindings.findChildViewById(rootView, id);
      if (userconfirmationTime == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing homeRoot. Both name the same object, so
      // getRoot and homeRoot agree.
      return new FragmentUserConfirmationBinding((ConstraintLayout) rootView, homeRoot,
          userconfirmationAddress, userconfirmationClose, userconfirmationCurbsideTooltipBody,
          userconfirmationCurbsideTooltipButton, userconfirmationCurbsideTooltipFrame,
          userconfirmationCurbsideTooltipTitle, userconfirmationDeliveryAddressGroup,
          userconfirmationDeliveryAddressLine1, userconfirmationDeliveryAddressLine2,
          userconfirmationDeliveryAddressTitle, userconfirmationDeliveryInstruction,
          userconfirmationDivider0, userconfirmationDivider1, userconfirmationDivider2,
          userconfirmationDividerAddress, userconfirmationGetDirection, userconfirmationHelp,
          userconfirmationManageddeliveryBody, userconfirmationManageddeliveryGroup,
          userconfirmationManageddeliveryTitle, userconfirmationMapview,
          userconfirmationNestedScrollView, userconfirmationOrderNumber, userconfirmationOrderStatus,
          userconfirmationPaymentFrame, userconfirmationPhone, userconfirmationPickupOrDeliveryType,
          userconfirmationProgressbar, userconfirmationRestaurantName,
          userconfirmationScheduledDate, userconfirmationSvBottomPadding,
          userconfirmationSvDivider4, userconfirmationSvDivider5, userconfirmationSvDivider6,
          userconfirmationSvOrderdetailsTitle, userconfirmationSvOrdersummaryList,
          userconfirmationSvOrdersummaryListGroup, userconfirmationSvSubpriceList,
          userconfirmationSvTotalTitle, userconfirmationSvTotalValue, userconfirmationTime);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    // getResourceName turns it into the full package:type/entry form, for example
    // com.garrero:id/userconfirmation_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind and on every field, so
    // no caller ever gets a binding with an unresolved view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
