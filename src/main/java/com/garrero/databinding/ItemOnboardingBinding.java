/*
 * Wraps the onboarding item layout, a lone ImageView, in a holder that exposes only that root
 * view; inflate builds it and bind checks and casts it.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemOnboardingBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // Casting null cannot fail, so this explicit check is what stops a null view from being stored
    // as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top element is not an ImageView.
    return new ItemOnboardingBinding((ImageView) rootView);
  }
}
