/*
 * Holds typed references to the dialog_fragment_payment_method_variation_select layout, whose
 * FrameLayout root holds a loading FrameLayout, a RecyclerView and a LinearLayout. bind resolves
 * the three children by id and also exposes the root a second time as paymentMethodSelectRoot.
 * inflate builds the layout and delegates to bind.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentPaymentMethodVariationSelectBinding implements ViewBinding {
  /**
   * Identical object to paymentMethodSelectRoot; both are filled from the same rootView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout paymentMethodSelectLoading;

  @NonNull
  public final RecyclerView paymentMethodSelectRecyclerview;

  /**
   * Not looked up by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final FrameLayout paymentMethodSelectRoot;

  @NonNull
  public final LinearLayout paymentMethodSelectRootFrame;

  private DialogFragmentPaymentMethodVariationSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout paymentMethodSelectLoading,
      @NonNull RecyclerView paymentMethodSelectRecyclerview,
      @NonNull FrameLayout paymentMethodSelectRoot,
      @NonNull LinearLayout paymentMethodSelectRootFrame) {
    this.rootView = rootView;
    this.paymentMethodSelectLoading = paymentMethodSelectLoading;
    this.paymentMethodSelectRecyclerview = paymentMethodSelectRecyclerview;
    this.paymentMethodSelectRoot = paymentMethodSelectRoot;
    this.paymentMethodSelectRootFrame = paymentMethodSelectRootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPaymentMethodVariationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPaymentMethodVariationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root even when parent is supplied; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_payment_method_variation_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPaymentMethodVariationSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; the id assigned just before it is
    // what the throw below reports.
    missingId: {
      id = R.id.payment_method_select_loading;
      FrameLayout paymentMethodSelectLoading = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectLoading == null) {
        break missingId;
      }

      id = R.id.payment_method_select_recyclerview;
      RecyclerView paymentMethodSelectRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectRecyclerview == null) {
        break missingId;
      }

      // No id is assigned for this step, because the root needs no search; if the root is not a
      // FrameLayout, the cast throws ClassCastException instead of the missing-view error.
      FrameLayout paymentMethodSelectRoot = (FrameLayout) rootView;

      id = R.id.payment_method_select_root_frame;
      LinearLayout paymentMethodSelectRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectRootFrame == null) {
        break missingId;
      }

      return new DialogFragmentPaymentMethodVariationSelectBinding((FrameLayout) rootView,
          paymentMethodSelectLoading, paymentMethodSelectRecyclerview, paymentMethodSelectRoot,
          paymentMethodSelectRootFrame);
    }
    // Example: if payment_method_select_root_frame is absent, id still holds that value here and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
