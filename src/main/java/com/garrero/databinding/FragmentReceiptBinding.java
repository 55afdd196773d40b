/*
 * Holds typed references to the views of the receipt layout, so callers reach them through fields
 * instead of repeated id lookups. Both inflate overloads load R.layout.fragment_receipt and pass
 * the result to bind. bind looks up each required id in a fixed order, stops at the first one that
 * is not found and throws a NullPointerException that names it. Only bind calls the private
 * constructor, so every instance has all of its fields set to non-null views. The root must be a
 * ConstraintLayout, and it is exposed both by getRoot and as homeRoot.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.TextViewTopLeft;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding, whose only demand here is getRoot. The class and all its fields are
 * final, so a binding keeps the same view references for as long as it lives.
 */
public final class FragmentReceiptBinding implements ViewBinding {
  /**
   * Same object as homeRoot. bind casts the inflated root once for homeRoot and again for this
   * field, so both references point at one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final View receiptAddressCircleConnectorLine;

  @NonNull
  public final MaterialCardView receiptAddressDeliveryCircle;

  @NonNull
  public final TextView receiptAddressDeliveryFirstLine;

  /**
   * A ConstraintLayout Group helper rather than a container. ConstraintLayout applies a change to
   * its visibility to the views it references, and those references come from the layout, not from
   * this class.
   */
  @NonNull
  public final Group receiptAddressDeliveryGroup;

  @NonNull
  public final TextView receiptAddressDeliveryInstructions;

  @NonNull
  public final TextView receiptAddressDeliverySecondLine;

  /**
   * Despite the name, this is a real ConstraintLayout container, unlike
   * receiptAddressDeliveryGroup, which is a Group helper.
   */
  @NonNull
  public final ConstraintLayout receiptAddressGroup;

  @NonNull
  public final MaterialCardView receiptAddressPickupCircle;

  @NonNull
  public final TextView receiptAddressPickupFirstLine;

  @NonNull
  public final TextView receiptAddressPickupSecondLine;

  @NonNull
  public final ImageView receiptClose;

  @NonNull
  public final TextView receiptDate;

  /**
   * Typed as TextViewTopLeft, so the assignment in bind throws ClassCastException if the layout
   * puts a different view class under this id.
   */
  @NonNull
  public final TextViewTopLeft receiptDisclaimer;

  @NonNull
  public final View receiptDivider0;

  @NonNull
  public final View receiptDivider1;

  @NonNull
  public final View receiptDivider2;

  @NonNull
  public final View receiptDividerAddress;

  @NonNull
  public final TextView receiptFulfilmentType;

  @NonNull
  public final TextView receiptHelp;

  @NonNull
  public final TextView receiptManageddeliveryBody;

  /**
   * A LinearLayout, so hiding it hides its children with it, while a Group affects only the ids it
   * lists.
   */
  @NonNull
  public final LinearLayout receiptManageddeliveryGroup;

  @NonNull
  public final TextView receiptManageddeliveryTitle;

  @NonNull
  public final NestedScrollView receiptNestedScrollView;

  @NonNull
  public final TextView receiptOrderNumber;

  /**
   * Only the FrameLayout itself is bound. Any view placed inside it later is not reachable through
   * this binding.
   */
  @NonNull
  public final FrameLayout receiptPaymentFrame;

  @NonNull
  public final MaterialButton receiptReorder;

  @NonNull
  public final TextView receiptRestaurantName;

  @NonNull
  public final View receiptSvDivider4;

  @NonNull
  public final View receiptSvDivider5;

  @NonNull
  public final TextView receiptSvOrderdetailsTitle;

  /**
   * Neither RecyclerView gets an adapter or a layout manager here. Whoever owns the binding has to
   * supply both before any rows can appear.
   */
  @NonNull
  public final RecyclerView receiptSvOrdersummaryList;

  @NonNull
  public final View receiptSvPaymentFrameDividerBottom;

  @NonNull
  public final TextView receiptSvPaymentTitle;

  @NonNull
  public final View receiptSvPaymentTitleDividerBottom;

  @NonNull
  public final RecyclerView receiptSvSubpriceList;

  @NonNull
  public final TextView receiptSvTotalTitle;

  @NonNull
  public final TextView receiptSvTotalValue;

  private FragmentReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeRoot, @NonNull View receiptAddressCircleConnectorLine,
      @NonNull MaterialCardView receiptAddressDeliveryCircle,
      @NonNull TextView receiptAddressDeliveryFirstLine,
      @NonNull Group receiptAddressDeliveryGroup,
      @NonNull TextView receiptAddressDeliveryInstructions,
      @NonNull TextView receiptAddressDeliverySecondLine,
      @NonNull ConstraintLayout receiptAddressGroup,
      @NonNull MaterialCardView receiptAddressPickupCircle,
      @NonNull TextView receiptAddressPickupFirstLine,
      @NonNull TextView receiptAddressPickupSecondLine, @NonNull ImageView receiptClose,
      @NonNull TextView receiptDate, @NonNull TextViewTopLeft receiptDisclaimer,
      @NonNull View receiptDivider0, @NonNull View receiptDivider1, @NonNull View receiptDivider2,
      @NonNull View receiptDividerAddress, @NonNull TextView receiptFulfilmentType,
      @NonNull TextView receiptHelp, @NonNull TextView receiptManageddeliveryBody,
      @NonNull LinearLayout receiptManageddeliveryGroup,
      @NonNull TextView receiptManageddeliveryTitle, @NonNull NestedScrollView receiptNestedScrollView,
      @NonNull TextView receiptOrderNumber, @NonNull FrameLayout receiptPaymentFrame,
      @NonNull MaterialButton receiptReorder, @NonNull TextView receiptRestaurantName,
      @NonNull View receiptSvDivider4, @NonNull View receiptSvDivider5,
      @NonNull TextView receiptSvOrderdetailsTitle,
      @NonNull RecyclerView receiptSvOrdersummaryList, @NonNull View receiptSvPaymentFrameDividerBottom,
      @NonNull TextView receiptSvPaymentTitle, @NonNull View receiptSvPaymentTitleDividerBottom,
      @NonNull RecyclerView receiptSvSubpriceList, @NonNull TextView receiptSvTotalTitle,
      @NonNull TextView receiptSvTotalValue) {
    this.rootView = rootView;
    this.homeRoot = homeRoot;
    this.receiptAddressCircleConnectorLine = receiptAddressCircleConnectorLine;
    this.receiptAddressDeliveryCircle = receiptAddressDeliveryCircle;
    this.receiptAddressDeliveryFirstLine = receiptAddressDeliveryFirstLine;
    this.receiptAddressDeliveryGroup = receiptAddressDeliveryGroup;
    this.receiptAddressDeliveryInstructions = receiptAddressDeliveryInstructions;
    this.receiptAddressDeliverySecondLine = receiptAddressDeliverySecondLine;
    this.receiptAddressGroup = receiptAddressGroup;
    this.receiptAddressPickupCircle = receiptAddressPickupCircle;
    this.receiptAddressPickupFirstLine = receiptAddressPickupFirstLine;
    this.receiptAddressPickupSecondLine = receiptAddressPickupSecondLine;
    this.receiptClose = receiptClose;
    this.receiptDate = receiptDate;
    this.receiptDisclaimer = receiptDisclaimer;
    this.receiptDivider0 = receiptDivider0;
    this.receiptDivider1 = receiptDivider1;
    this.receiptDivider2 = receiptDivider2;
    this.receiptDividerAddress = receiptDividerAddress;
    this.receiptFulfilmentType = receiptFulfilmentType;
    this.receiptHelp = receiptHelp;
    this.receiptManageddeliveryBody = receiptManageddeliveryBody;
    this.receiptManageddeliveryGroup = receiptManageddeliveryGroup;
    this.receiptManageddeliveryTitle = receiptManageddeliveryTitle;
    this.receiptNestedScrollView = receiptNestedScrollView;
    this.receiptOrderNumber = receiptOrderNumber;
    this.receiptPaymentFrame = receiptPaymentFrame;
    this.receiptReorder = receiptReorder;
    this.receiptRestaurantName = receiptRestaurantName;
    this.receiptSvDivider4 = receiptSvDivider4;
    this.receiptSvDivider5 = receiptSvDivider5;
    this.receiptSvOrderdetailsTitle = receiptSvOrderdetailsTitle;
    this.receiptSvOrdersummaryList = receiptSvOrdersummaryList;
    this.receiptSvPaymentFrameDividerBottom = receiptSvPaymentFrameDividerBottom;
    this.receiptSvPaymentTitle = receiptSvPaymentTitle;
    this.receiptSvPaymentTitleDividerBottom = receiptSvPaymentTitleDividerBottom;
    this.receiptSvSubpriceList = receiptSvSubpriceList;
    this.receiptSvTotalTitle = receiptSvTotalTitle;
    this.receiptSvTotalValue = receiptSvTotalValue;
  }

  /**
   * Returns the inflated layout root, the same instance as homeRoot. Every other field was found
   * under this view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not resolved against
   * any parent, and the view is left detached.
   */
  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater uses parent only to build the root's
   * layout parameters; the view is then added by hand when attachToParent is true. A true flag
   * with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree. rootView must be a ConstraintLayout, or the first cast
   * throws ClassCastException before any lookup is made.
   */
  @NonNull
  public static FragmentReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path with id still
    // holding the failing resource id. Only the return inside the block skips that path.
    missingId: {
      // homeRoot is the root itself rather than a child lookup, so it can never be reported as
      // missing.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      // Each step stores the id before looking it up, so when a lookup returns null, id already
      // names the view to report. The order is fixed, so when several views are missing only the
      // first in this order is reported; for example, if receipt_close and receipt_date are both
      // absent, the message names receipt_close.
      id = R.id.receipt_address_circle_connector_line;
      // findChildViewById is generic, so its result is cast to the declared variable type on
      // assignment. A view of the wrong class under this id throws ClassCastException instead of
      // the missing-view error.
      View receiptAddressCircleConnectorLine = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressCircleConnectorLine == null) {
        break missingId;
      }

      id = R.id.receipt_address_delivery_circle;
      MaterialCardView receiptAddressDeliveryCircle = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressDeliveryCircle == null) {
        break missingId;
      }

      id = R.id.receipt_address_delivery_first_line;
      TextView receiptAddressDeliveryFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressDeliveryFirstLine == null) {
        break missingId;
      }

      id = R.id.receipt_address_delivery_group;
      Group receiptAddressDeliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressDeliveryGroup == null) {
        break missingId;
      }

      id = R.id.receipt_address_delivery_instructions;
      TextView receiptAddressDeliveryInstructions = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressDeliveryInstructions == null) {
        break missingId;
      }

      id = R.id.receipt_address_delivery_second_line;
      TextView receiptAddressDeliverySecondLine = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressDeliverySecondLine == null) {
        break missingId;
      }

      id = R.id.receipt_address_group;
      ConstraintLayout receiptAddressGroup = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressGroup == null) {
        break missingId;
      }

      id = R.id.receipt_address_pickup_circle;
      MaterialCardView receiptAddressPickupCircle = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressPickupCircle == null) {
        break missingId;
      }

      id = R.id.receipt_address_pickup_first_line;
      TextView receiptAddressPickupFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressPickupFirstLine == null) {
        break missingId;
      }

      id = R.id.receipt_address_pickup_second_line;
      TextView receiptAddressPickupSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (receiptAddressPickupSecondLine == null) {
        break missingId;
      }

      id = R.id.receipt_close;
      ImageView receiptClose = ViewBindings.findChildViewById(rootView, id);
      if (receiptClose == null) {
        break missingId;
      }

      id = R.id.receipt_date;
      TextView receiptDate = ViewBindings.findChildViewById(rootView, id);
      if (receiptDate == null) {
        break missingId;
      }

      id = R.id.receipt_disclaimer;
      TextViewTopLeft receiptDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (receiptDisclaimer == null) {
        break missingId;
      }

      id = R.id.receipt_divider_0;
      View receiptDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (receiptDivider0 == null) {
        break missingId;
      }

      id = R.id.receipt_divider_1;
      View receiptDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (receiptDivider1 == null) {
        break missingId;
      }

      id = R.id.receipt_divider_2;
      View receiptDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (receiptDivider2 == null) {
        break missingId;
      }

      id = R.id.receipt_divider_address;
      View receiptDividerAddress = ViewBindings.findChildViewById(rootView, id);
      if (receiptDividerAddress == null) {
        break missingId;
      }

      id = R.id.receipt_fulfilment_type;
      TextView receiptFulfilmentType = ViewBindings.findChildViewById(rootView, id);
      if (receiptFulfilmentType == null) {
        break missingId;
      }

      id = R.id.receipt_help;
      TextView receiptHelp = ViewBindings.findChildViewById(rootView, id);
      if (receiptHelp == null) {
        break missingId;
      }

      id = R.id.receipt_manageddelivery_body;
      TextView receiptManageddeliveryBody = ViewBindings.findChildViewById(rootView, id);
      if (receiptManageddeliveryBody == null) {
        break missingId;
      }

      id = R.id.receipt_manageddelivery_group;
      LinearLayout receiptManageddeliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (receiptManageddeliveryGroup == null) {
        break missingId;
      }

      id = R.id.receipt_manageddelivery_title;
      TextView receiptManageddeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptManageddeliveryTitle == null) {
        break missingId;
      }

      id = R.id.receipt_nestedScrollView;
      NestedScrollView receiptNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (receiptNestedScrollView == null) {
        break missingId;
      }

      id = R.id.receipt_order_number;
      TextView receiptOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (receiptOrderNumber == null) {
        break missingId;
      }

      id = R.id.receipt_payment_frame;
      FrameLayout receiptPaymentFrame = ViewBindings.findChildViewById(rootView, id);
      if (receiptPaymentFrame == null) {
        break missingId;
      }

      id = R.id.receipt_reorder;
      MaterialButton receiptReorder = ViewBindings.findChildViewById(rootView, id);
      if (receiptReorder == null) {
        break missingId;
      }

      id = R.id.receipt_restaurant_name;
      TextView receiptRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (receiptRestaurantName == null) {
        break missingId;
      }

      id = R.id.receipt_sv_divider_4;
      View receiptSvDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvDivider4 == null) {
        break missingId;
      }

      id = R.id.receipt_sv_divider_5;
      View receiptSvDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvDivider5 == null) {
        break missingId;
      }

      id = R.id.receipt_sv_orderdetails_title;
      TextView receiptSvOrderdetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvOrderdetailsTitle == null) {
        break missingId;
      }

      id = R.id.receipt_sv_ordersummary_list;
      RecyclerView receiptSvOrdersummaryList = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvOrdersummaryList == null) {
        break missingId;
      }

      id = R.id.receipt_sv_payment_frame_divider_bottom;
      View receiptSvPaymentFrameDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvPaymentFrameDividerBottom == null) {
        break missingId;
      }

      id = R.id.receipt_sv_payment_title;
      TextView receiptSvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.receipt_sv_payment_title_divider_bottom;
      View receiptSvPaymentTitleDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvPaymentTitleDividerBottom == null) {
        break missingId;
      }

      id = R.id.receipt_sv_subprice_list;
      RecyclerView receiptSvSubpriceList = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvSubpriceList == null) {
        break missingId;
      }

      id = R.id.receipt_sv_total_title;
      TextView receiptSvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvTotalTitle == null) {
        break missingId;
      }

      // Last of the thirty-seven lookups. Reaching the return below means every one of them found
      // a view.
      id = R.id.receipt_sv_total_value;
      TextView receiptSvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (receiptSvTotalValue == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. This cast cannot fail here, because the
      // same cast already succeeded for homeRoot.
      return new FragmentReceiptBinding((ConstraintLayout) rootView, homeRoot,
          receiptAddressCircleConnectorLine, receiptAddressDeliveryCircle,
          receiptAddressDeliveryFirstLine, receiptAddressDeliveryGroup,
          receiptAddressDeliveryInstructions, receiptAddressDeliverySecondLine,
          receiptAddressGroup, receiptAddressPickupCircle, receiptAddressPickupFirstLine,
          receiptAddressPickupSecondLine, receiptClose, receiptDate, receiptDisclaimer,
          receiptDivider0, receiptDivider1, receiptDivider2, receiptDividerAddress,
          receiptFulfilmentType, receiptHelp, receiptManageddeliveryBody,
          receiptManageddeliveryGroup, receiptManageddeliveryTitle, receiptNestedScrollView,
          receiptOrderNumber, receiptPaymentFrame, receiptReorder, receiptRestaurantName,
          receiptSvDivider4, receiptSvDivider5, receiptSvOrderdetailsTitle,
          receiptSvOrdersummaryList, receiptSvPaymentFrameDividerBottom, receiptSvPaymentTitle,
          receiptSvPaymentTitleDividerBottom, receiptSvSubpriceList, receiptSvTotalTitle,
          receiptSvTotalValue);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
