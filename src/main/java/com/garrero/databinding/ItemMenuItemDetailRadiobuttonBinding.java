/*
 * Wraps the radio-button row layout in a holder exposing its price TextView and
 * AppCompatRadioButton as typed fields. Both inflate methods end in bind, which also serves views
 * inflated elsewhere. bind finds each child by id below the root, throws a NullPointerException
 * naming the first absent one, and casts the root to LinearLayout.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemDetailRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imidrPrice;

  @NonNull
  public final AppCompatRadioButton imidrRadibutton;

  private ItemMenuItemDetailRadiobuttonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imidrPrice, @NonNull AppCompatRadioButton imidrRadibutton) {
    this.rootView = rootView;
    this.imidrPrice = imidrPrice;
    this.imidrRadibutton = imidrRadibutton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailRadiobuttonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailRadiobuttonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root. The view is attached
    // solely by the addView below, and only when asked, so attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.item_menu_item_detail_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailRadiobuttonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the block so that after any break it still holds the id whose lookup
    // failed; with imidr_price present but imidr_radibutton absent, the message names
    // imidr_radibutton.
    missingId: {
      id = R.id.imidr_price;
      TextView imidrPrice = ViewBindings.findChildViewById(rootView, id);
      if (imidrPrice == null) {
        break missingId;
      }

      id = R.id.imidr_radibutton;
      AppCompatRadioButton imidrRadibutton = ViewBindings.findChildViewById(rootView, id);
      if (imidrRadibutton == null) {
        break missingId;
      }

      return new ItemMenuItemDetailRadiobuttonBinding((LinearLayout) rootView, imidrPrice,
          imidrRadibutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
