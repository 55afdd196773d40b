/*
 * Wraps the item_map_marker_infowindow layout, whose root is itself the single TextView. inflate
 * builds the view and passes it to bind, which only checks for null and casts, so no child lookup
 * takes place.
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

public final class ItemMapMarkerInfowindowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView immiwText;

  private ItemMapMarkerInfowindowBinding(@NonNull TextView rootView, @NonNull TextView immiwText) {
    this.rootView = rootView;
    this.immiwText = immiwText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapMarkerInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapMarkerInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_marker_infowindow, parent, false);
    if (attachToParent) {
      // Inflating with false and adding here keeps root pointing at the inflated view; inflating
      // with true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapMarkerInfowindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as immiwText, so both fields hold the same TextView; a root of any other
    // type throws ClassCastException here.
    TextView immiwText = (TextView) rootView;

    return new ItemMapMarkerInfowindowBinding((TextView) rootView, immiwText);
  }
}
