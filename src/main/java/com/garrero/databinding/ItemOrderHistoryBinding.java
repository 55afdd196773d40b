/*
 * Wraps the order history row layout in a holder with typed fields for nine child views under a
 * ConstraintLayout root: seven TextViews, a ProgressBar and a constraint Group. inflate builds the
 * tree and hands it to bind, which looks up the nine ids in a fixed order. The holder is
 * constructed only when every one is present; otherwise bind throws a NullPointerException
 * carrying the missing id's resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iohDate;

  @NonNull
  public final TextView iohEstimationTime;

  @NonNull
  public final TextView iohEstimationTitle;

  @NonNull
  public final TextView iohItems;

  @NonNull
  public final TextView iohPickupOrDelivery;

  /**
   * A ConstraintLayout helper that applies its visibility and elevation to the views it
   * references; it is still a View, found by id like the others.
   */
  @NonNull
  public final Group iohProgressGroup;

  @NonNull
  public final ProgressBar iohProgressbar;

  @NonNull
  public final TextView iohQaId;

  @NonNull
  public final TextView iohRestaurantLocation;

  private ItemOrderHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView iohDate,
      @NonNull TextView iohEstimationTime, @NonNull TextView iohEstimationTitle,
      @NonNull TextView iohItems, @NonNull TextView iohPickupOrDelivery,
      @NonNull Group iohProgressGroup, @NonNull ProgressBar iohProgressbar,
      @NonNull TextView iohQaId, @NonNull TextView iohRestaurantLocation) {
    this.rootView = rootView;
    this.iohDate = iohDate;
    this.iohEstimationTime = iohEstimationTime;
    this.iohEstimationTitle = iohEstimationTitle;
    this.iohItems = iohItems;
    this.iohPickupOrDelivery = iohPickupOrDelivery;
    this.iohProgressGroup = iohProgressGroup;
    this.iohProgressbar = iohProgressbar;
    this.iohQaId = iohQaId;
    this.iohRestaurantLocation = iohRestaurantLocation;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the explicit addView below attaches the view, and only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id first, so after a break id names the failing view; a layout missing
    // ioh_progress_group and ioh_qa_id reports ioh_progress_group, the earlier of the two in
    // checking order.
    missingId: {
      id = R.id.ioh_date;
      TextView iohDate = ViewBindings.findChildViewById(rootView, id);
      if (iohDate == null) {
        break missingId;
      }

      id = R.id.ioh_estimation_time;
      TextView iohEstimationTime = ViewBindings.findChildViewById(rootView, id);
      if (iohEstimationTime == null) {
        break missingId;
      }

      id = R.id.ioh_estimation_title;
      TextView iohEstimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (iohEstimationTitle == null) {
        break missingId;
      }

      id = R.id.ioh_items;
      TextView iohItems = ViewBindings.findChildViewById(rootView, id);
      if (iohItems == null) {
        break missingId;
      }

      id = R.id.ioh_pickup_or_delivery;
      TextView iohPickupOrDelivery = ViewBindings.findChildViewById(rootView, id);
      if (iohPickupOrDelivery == null) {
        break missingId;
      }

      id = R.id.ioh_progress_group;
      // The assignment casts to Group, so a view of another class under this id raises
      // ClassCastException instead of the missing-view message.
      Group iohProgressGroup = ViewBindings.findChildViewById(rootView, id);
      if (iohProgressGroup == null) {
        break missingId;
      }

      id = R.id.ioh_progressbar;
      ProgressBar iohProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (iohProgressbar == null) {
        break missingId;
      }

      id = R.id.ioh_qa_id;
      TextView iohQaId = ViewBindings.findChildViewById(rootView, id);
      if (iohQaId == null) {
        break missingId;
      }

      id = R.id.ioh_restaurant_location;
      TextView iohRestaurantLocation = ViewBindings.findChildViewById(rootView, id);
      if (iohRestaurantLocation == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ItemOrderHistoryBinding((ConstraintLayout) rootView, iohDate, iohEstimationTime,
          iohEstimationTitle, iohItems, iohPickupOrDelivery, iohProgressGroup, iohProgressbar,
          iohQaId, iohRestaurantLocation);
    }
    // The id resolved here is the last one assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
