/*
 * Binds an order-history layout whose root is a SkeletonLayout with no child referenced by id, so
 * the holder keeps only the root. inflate hands the inflated view to bind, which checks it and
 * casts it.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;
import com.zalrofen.services.ui.views.SkeletonLayout;

public final class SkeletonItemOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  private SkeletonItemOrderHistoryBinding(@NonNull SkeletonLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemOrderHistoryBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and leave getRoot returning null despite
    // its non-null annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a SkeletonLayout.
    return new SkeletonItemOrderHistoryBinding((SkeletonLayout) rootView);
  }
}
