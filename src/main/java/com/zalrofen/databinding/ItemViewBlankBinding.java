/*
 * Wraps the item_view_blank layout, whose FrameLayout root has no child views to expose, so the
 * holder carries only the root.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrofen.R;

public final class ItemViewBlankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemViewBlankBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned; addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBlankBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check and the FrameLayout cast below are the only ways
    // bind rejects its argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemViewBlankBinding((FrameLayout) rootView);
  }
}
