/*
 * Binds R.layout.fragment_order_history: a ConstraintLayout root whose required children include a
 * SwipeRefreshLayout, a RecyclerView, a LinearLayout, two FrameLayouts, an ImageView, a divider
 * view and a title. bind casts the root before its label block, so a root of the wrong type fails
 * before any child is checked. The eight children are then found by id in a fixed order; the first
 * missing one ends the search with an exception. Otherwise everything goes to the private
 * constructor, and homeRoot and getRoot then return the same root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class FragmentOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final ImageView orderhistoryBack;

  @NonNull
  public final View orderhistoryDivider0;

  @NonNull
  public final RecyclerView orderhistoryList;

  @NonNull
  public final LinearLayout orderhistoryLoadingframe;

  @NonNull
  public final FrameLayout orderhistoryMagicalframe;

  @NonNull
  public final FrameLayout orderhistoryRootframe;

  /**
   * bind only stores this view; no refresh listener is set anywhere in this class.
   */
  @NonNull
  public final SwipeRefreshLayout orderhistorySwiprefresh;

  @NonNull
  public final TextView orderhistoryTitle;

  private FragmentOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeRoot, @NonNull ImageView orderhistoryBack,
      @NonNull View orderhistoryDivider0, @NonNull RecyclerView orderhistoryList,
      @NonNull LinearLayout orderhistoryLoadingframe,
      @NonNull FrameLayout orderhistoryMagicalframe, @NonNull FrameLayout orderhistoryRootframe,
      @NonNull SwipeRefreshLayout orderhistorySwiprefresh, @NonNull TextView orderhistoryTitle) {
    this.rootView = rootView;
    this.homeRoot = homeRoot;
    this.orderhistoryBack = orderhistoryBack;
    this.orderhistoryDivider0 = orderhistoryDivider0;
    this.orderhistoryList = orderhistoryList;
    this.orderhistoryLoadingframe = orderhistoryLoadingframe;
    this.orderhistoryMagicalframe = orderhistoryMagicalframe;
    this.orderhistoryRootframe = orderhistoryRootframe;
    this.orderhistorySwiprefresh = orderhistorySwiprefresh;
    this.orderhistoryTitle = orderhistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so the inflated root rather than the parent is
    // returned and bound.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    // Done first and outside the label block, so a root that is not a ConstraintLayout throws
    // ClassCastException before any lookup and never reaches the missing-id message.
    ConstraintLayout homeRoot = (ConstraintLayout) rootView;

    // Any missing child view breaks out to the error below with its id.
    int id;
    // The search stops at the first missing child: if both orderhistory_list and
    // orderhistory_title are absent, only orderhistory_list is named.
    missingId: {
      id = R.id.orderhistory_back;
      ImageView orderhistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryBack == null) {
        break missingId;
      }

      id = R.id.orderhistory_divider_0;
      // Declared as a plain View, so a view of any type under this id is accepted; only its
      // presence is checked.
      View orderhistoryDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryDivider0 == null) {
        break missingId;
      }

      id = R.id.orderhistory_list;
      RecyclerView orderhistoryList = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryList == null) {
        break missingId;
      }

      id = R.id.orderhistory_loadingframe;
      LinearLayout orderhistoryLoadingframe = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryLoadingframe == null) {
        break missingId;
      }

      id = R.id.orderhistory_magicalframe;
      FrameLayout orderhistoryMagicalframe = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryMagicalframe == null) {
        break missingId;
      }

      id = R.id.orderhistory_rootframe;
      FrameLayout orderhistoryRootframe = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryRootframe == null) {
        break missingId;
      }

      id = R.id.orderhistory_swiprefresh;
      SwipeRefreshLayout orderhistorySwiprefresh = ViewBindings.findChildViewById(rootView, id);
      if (orderhistorySwiprefresh == null) {
        break missingId;
      }

      id = R.id.orderhistory_title;
      TextView orderhistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderhistoryTitle == null) {
        break missingId;
      }

      // The root is cast once more for rootView; together with homeRoot, this stores one object in
      // two fields.
      return new FragmentOrderHistoryBinding((ConstraintLayout) rootView, homeRoot,
          orderhistoryBack, orderhistoryDivider0, orderhistoryList, orderhistoryLoadingframe,
          orderhistoryMagicalframe, orderhistoryRootframe, orderhistorySwiprefresh,
          orderhistoryTitle);
    }
    // id still holds the value from the failed lookup; getResourceName maps it to its
    // package:type/entry name, so a missing title gives a message ending in id/orderhistory_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
