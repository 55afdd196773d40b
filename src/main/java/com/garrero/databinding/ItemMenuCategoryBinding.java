/*
 * Binds the item_menu_category layout, a LinearLayout root with two TextViews for an amount and a
 * title. inflate produces the view tree and hands it to bind, which finds imc_amount and then
 * imc_title under the root. It throws a NullPointerException naming the first of the two that is
 * absent.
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

public final class ItemMenuCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imcAmount;

  @NonNull
  public final TextView imcTitle;

  private ItemMenuCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView imcAmount,
      @NonNull TextView imcTitle) {
    this.rootView = rootView;
    this.imcAmount = imcAmount;
    this.imcTitle = imcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the row unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imc_amount;
      // Only views below rootView are searched, not rootView itself, and null means the id is not
      // there.
      TextView imcAmount = ViewBindings.findChildViewById(rootView, id);
      if (imcAmount == null) {
        break missingId;
      }

      id = R.id.imc_title;
      TextView imcTitle = ViewBindings.findChildViewById(rootView, id);
      if (imcTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new ItemMenuCategoryBinding((LinearLayout) rootView, imcAmount, imcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
