/*
 * Binds a payment-method layout whose ConstraintLayout root holds an ImageView. bind exposes the
 * root twice, as the root and as linearLayout, and requires the child with id sipm_image. If that
 * child is missing, bind throws a NullPointerException with its resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class SkeletonItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ImageView sipmImage;

  private SkeletonItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull ImageView sipmImage) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.sipmImage = sipmImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView, so attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.skeleton_item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemPaymentMethodBinding bind(@NonNull View rootView) {
    // The root view itself is exposed as linearLayout.
    ConstraintLayout linearLayout = (ConstraintLayout) rootView;

    // The cast above runs first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before this lookup happens.
    ImageView sipmImage = ViewBindings.findChildViewById(rootView, R.id.sipm_image);
    if (sipmImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sipm_image)));
    }
    // rootView and linearLayout refer to the same object, so changes made through either field
    // affect one view.
    return new SkeletonItemPaymentMethodBinding((ConstraintLayout) rootView, linearLayout, sipmImage
        );
  }
}
