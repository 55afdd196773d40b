/*
 * Binds the item_vehicle_car layout, whose root is a MaterialCardView holding one text view.
 * inflate creates the card and passes it to bind. bind exposes the root under two names and looks
 * up the single text child. If that child is absent, it throws with the child's resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemVehicleCarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView itemvehiclecarRoot;

  @NonNull
  public final TextView itemvehiclecarText;

  private ItemVehicleCarBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView itemvehiclecarRoot, @NonNull TextView itemvehiclecarText) {
    this.rootView = rootView;
    this.itemvehiclecarRoot = itemvehiclecarRoot;
    this.itemvehiclecarText = itemvehiclecarText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the card layout params matching that
    // parent, while the method still returns the card itself.
    View root = inflater.inflate(R.layout.item_vehicle_car, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleCarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    MaterialCardView itemvehiclecarRoot = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.itemvehiclecar_text;
      TextView itemvehiclecarText = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecarText == null) {
        break missingId;
      }

      // rootView and itemvehiclecarRoot are the same object, so changes made through either field
      // affect the same card that getRoot() returns.
      return new ItemVehicleCarBinding((MaterialCardView) rootView, itemvehiclecarRoot,
          itemvehiclecarText);
    }
    // Only one lookup exists, so the message can only ever name itemvehiclecar_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
