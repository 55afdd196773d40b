/*
 * Binds a title layout with a SkeletonLayout root and one child of plain View type. inflate passes
 * the inflated view to bind, which requires the child with id ioht_title. When that child is
 * absent, bind throws a NullPointerException naming the id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.SkeletonLayout;

public final class SkeletonItemOrderHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  @NonNull
  public final View iohtTitle;

  /**
   * Private, so the only path to an instance runs through bind's lookup.
   */
  private SkeletonItemOrderHistoryTitleBinding(@NonNull SkeletonLayout rootView,
      @NonNull View iohtTitle) {
    this.rootView = rootView;
    this.iohtTitle = iohtTitle;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonItemOrderHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonItemOrderHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached solely through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_item_order_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonItemOrderHistoryTitleBinding bind(@NonNull View rootView) {
    View iohtTitle = ViewBindings.findChildViewById(rootView, R.id.ioht_title);
    if (iohtTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ioht_title)));
    }
    // The root is cast only after the child is found, so a missing child is reported before a
    // wrong root type would be.
    return new SkeletonItemOrderHistoryTitleBinding((SkeletonLayout) rootView, iohtTitle);
  }
}
