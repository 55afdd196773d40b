/*
 * Binds the item_menu_item_detail_checkbox layout, a LinearLayout root holding an
 * AppCompatCheckBox and a price TextView. inflate produces the views and calls bind, which finds
 * imidc_checkbox and then imidc_price under the root and builds the binding only when both are
 * present. Otherwise it throws a NullPointerException with the resource name of the first id it
 * could not resolve.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemDetailCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned without an explicit cast, so a view with this id that is not an
   * AppCompatCheckBox fails with ClassCastException at that assignment in bind.
   */
  @NonNull
  public final AppCompatCheckBox imidcCheckbox;

  @NonNull
  public final TextView imidcPrice;

  private ItemMenuItemDetailCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox imidcCheckbox, @NonNull TextView imidcPrice) {
    this.rootView = rootView;
    this.imidcCheckbox = imidcCheckbox;
    this.imidcPrice = imidcPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the inflated root is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_item_detail_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imidc_checkbox;
      AppCompatCheckBox imidcCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imidcCheckbox == null) {
        break missingId;
      }

      id = R.id.imidc_price;
      TextView imidcPrice = ViewBindings.findChildViewById(rootView, id);
      if (imidcPrice == null) {
        break missingId;
      }

      return new ItemMenuItemDetailCheckboxBinding((LinearLayout) rootView, imidcCheckbox,
          imidcPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
