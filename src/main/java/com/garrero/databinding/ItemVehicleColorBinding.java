/*
 * Binds the item_vehicle_color layout. Its LinearLayout root contains a MaterialCardView, an outer
 * ring card, a frame and a check image, plus a label. inflate creates the tree, and bind resolves
 * all five children in a fixed order. bind builds the binding only when every child is found;
 * otherwise it throws with the first missing id. itemvehiclecolorRoot is a card found inside the
 * tree, not the object returned by getRoot(), so code that styles the card and code that adds the
 * item to a list deal with two different views.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemVehicleColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemvehiclecolorCheck;

  @NonNull
  public final FrameLayout itemvehiclecolorColorframe;

  /**
   * The field name keeps the layout id itemvehiclecolor_outterring as written, so renaming the id
   * in the layout also renames this field.
   */
  @NonNull
  public final MaterialCardView itemvehiclecolorOutterring;

  /**
   * Despite its name, this is a descendant of rootView looked up by id, not the LinearLayout that
   * getRoot() returns.
   */
  @NonNull
  public final MaterialCardView itemvehiclecolorRoot;

  @NonNull
  public final TextView itemvehiclecolorText;

  private ItemVehicleColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemvehiclecolorCheck, @NonNull FrameLayout itemvehiclecolorColorframe,
      @NonNull MaterialCardView itemvehiclecolorOutterring,
      @NonNull MaterialCardView itemvehiclecolorRoot, @NonNull TextView itemvehiclecolorText) {
    this.rootView = rootView;
    this.itemvehiclecolorCheck = itemvehiclecolorCheck;
    this.itemvehiclecolorColorframe = itemvehiclecolorColorframe;
    this.itemvehiclecolorOutterring = itemvehiclecolorOutterring;
    this.itemvehiclecolorRoot = itemvehiclecolorRoot;
    this.itemvehiclecolorText = itemvehiclecolorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. Attachment is handled separately below, so
    // the LinearLayout item is what gets returned.
    View root = inflater.inflate(R.layout.item_vehicle_color, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleColorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.itemvehiclecolor_check;
      // Each lookup casts to the declared widget type. A view whose id matches but whose type
      // differs, such as a non-ImageView carrying this id, throws ClassCastException instead of
      // reaching the missing-view message.
      ImageView itemvehiclecolorCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorCheck == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_colorframe;
      FrameLayout itemvehiclecolorColorframe = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorColorframe == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_outterring;
      MaterialCardView itemvehiclecolorOutterring = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorOutterring == null) {
        break missingId;
      }

      // The search runs under rootView, so the card must be a descendant of the LinearLayout for
      // this lookup to succeed.
      id = R.id.itemvehiclecolor_root;
      MaterialCardView itemvehiclecolorRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorRoot == null) {
        break missingId;
      }

      id = R.id.itemvehiclecolor_text;
      TextView itemvehiclecolorText = ViewBindings.findChildViewById(rootView, id);
      if (itemvehiclecolorText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or ClassCastException is thrown
      // after all five lookups succeed.
      return new ItemVehicleColorBinding((LinearLayout) rootView, itemvehiclecolorCheck,
          itemvehiclecolorColorframe, itemvehiclecolorOutterring, itemvehiclecolorRoot,
          itemvehiclecolorText);
    }
    // The order check, colorframe, outterring, root, text decides which id is reported. With both
    // the outer ring and the text absent, the message names itemvehiclecolor_outterring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
