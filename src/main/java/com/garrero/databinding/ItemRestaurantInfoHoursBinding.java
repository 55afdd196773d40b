/*
 * Gives typed access to the weekday label and its hours text in the item_restaurant_info_hours
 * layout, whose root is a LinearLayout. inflate builds the view tree and passes it to bind; bind
 * can also be called on a tree that is already inflated. bind finds both children before the
 * private constructor runs, so each public field is set by the time a caller gets an instance.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemRestaurantInfoHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView irihWeekday;

  @NonNull
  public final TextView irihWeekdayHours;

  private ItemRestaurantInfoHoursBinding(@NonNull LinearLayout rootView,
      @NonNull TextView irihWeekday, @NonNull TextView irihWeekdayHours) {
    this.rootView = rootView;
    this.irihWeekday = irihWeekday;
    this.irihWeekdayHours = irihWeekdayHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantInfoHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done separately below, so the value returned here is the item's own root and not the parent.
    View root = inflater.inflate(R.layout.item_restaurant_info_hours, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantInfoHoursBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.irih_weekday;
      TextView irihWeekday = ViewBindings.findChildViewById(rootView, id);
      if (irihWeekday == null) {
        break missingId;
      }

      id = R.id.irih_weekday_hours;
      TextView irihWeekdayHours = ViewBindings.findChildViewById(rootView, id);
      if (irihWeekdayHours == null) {
        break missingId;
      }

      return new ItemRestaurantInfoHoursBinding((LinearLayout) rootView, irihWeekday,
          irihWeekdayHours);
    }
    // Reached only after a lookup fails, so id holds the view that was not found. For example, if
    // only the hours lookup returns null, the message names irih_weekday_hours.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
