/*
 * Wraps the promos carousel layout, whose top element is a CNHorizontalPagerView, in a holder
 * exposing only that root; inflate builds the view and bind checks and casts it.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;
import com.garrero.utils.ui.views.CNHorizontalPagerView;

public final class ItemPromosCarouselBinding implements ViewBinding {
  @NonNull
  private final CNHorizontalPagerView rootView;

  private ItemPromosCarouselBinding(@NonNull CNHorizontalPagerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CNHorizontalPagerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromosCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromosCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_promos_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromosCarouselBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top element is another class; a null view
    // never reaches it because of the check above.
    return new ItemPromosCarouselBinding((CNHorizontalPagerView) rootView);
  }
}
