/*
 * Binds a layout whose root is a single TextView, so the binding holds no child references.
 * inflate builds the view from the layout resource, and bind wraps it after a null check and a
 * cast.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

import java.util.Objects;

public final class ItemAddPaymentOrAddressHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAddPaymentOrAddressHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPaymentOrAddressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPaymentOrAddressHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_payment_or_address_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPaymentOrAddressHeaderBinding bind(@NonNull View rootView) {
    // Fails at once on null. A cast of null succeeds, so without this check getRoot would return
    // null.
    Objects.requireNonNull(rootView, "rootView");

    // The inflated root must itself be a TextView, or this cast throws ClassCastException.
    return new ItemAddPaymentOrAddressHeaderBinding((TextView) rootView);
  }
}
