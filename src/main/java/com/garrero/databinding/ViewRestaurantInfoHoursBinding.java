/*
 * Binds a layout whose root is itself a RecyclerView, exposed both as the root and as
 * vrihListview. bind checks the view for null and casts it, with no child lookups.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

public final class ViewRestaurantInfoHoursBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView vrihListview;

  private ViewRestaurantInfoHoursBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView vrihListview) {
    this.rootView = rootView;
    this.vrihListview = vrihListview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; adding the view to it is done by addView.
    View root = inflater.inflate(R.layout.view_restaurant_info_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRestaurantInfoHoursBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps getRoot and vrihListview
    // from being null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here, and otherwise both fields end up as
    // the same RecyclerView.
    RecyclerView vrihListview = (RecyclerView) rootView;

    return new ViewRestaurantInfoHoursBinding((RecyclerView) rootView, vrihListview
        );
  }
}
