/*
 * Wraps the payment method row layout in a holder exposing the ipmExpired and ipmInfo TextViews,
 * the ipmImage and ipmSelected ImageViews, and the ConstraintLayout root. inflate builds the tree
 * and hands it to bind. bind checks four child ids in order, then reuses the root as the remaining
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ipmExpired;

  @NonNull
  public final ImageView ipmImage;

  @NonNull
  public final TextView ipmInfo;

  @NonNull
  public final ImageView ipmSelected;

  /**
   * Holds the same ConstraintLayout object as rootView, not a child view.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private ItemPaymentMethodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ipmExpired,
      @NonNull ImageView ipmImage, @NonNull TextView ipmInfo, @NonNull ImageView ipmSelected,
      @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.ipmExpired = ipmExpired;
    this.ipmImage = ipmImage;
    this.ipmInfo = ipmInfo;
    this.ipmSelected = ipmSelected;
    this.linearLayout = linearLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run expired, image, info, selected. The first absent id ends the block with
    // id still set to it, so a layout lacking ipm_info and ipm_selected reports ipm_info.
    missingId: {
      id = R.id.ipm_expired;
      TextView ipmExpired = ViewBindings.findChildViewById(rootView, id);
      if (ipmExpired == null) {
        break missingId;
      }

      id = R.id.ipm_image;
      ImageView ipmImage = ViewBindings.findChildViewById(rootView, id);
      if (ipmImage == null) {
        break missingId;
      }

      id = R.id.ipm_info;
      TextView ipmInfo = ViewBindings.findChildViewById(rootView, id);
      if (ipmInfo == null) {
        break missingId;
      }

      id = R.id.ipm_selected;
      ImageView ipmSelected = ViewBindings.findChildViewById(rootView, id);
      if (ipmSelected == null) {
        break missingId;
      }

      // No lookup is made for this field because the root itself fills it. It therefore cannot be
      // missing; it can only fail the cast if the top element is not a ConstraintLayout.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      return new ItemPaymentMethodBinding((ConstraintLayout) rootView, ipmExpired, ipmImage,
          ipmInfo, ipmSelected, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
