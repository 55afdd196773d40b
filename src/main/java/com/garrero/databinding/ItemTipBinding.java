/*
 * Binds the item_tip layout: a LinearLayout root with an amount text, a percentage text and a
 * checked-state view. inflate creates the views and passes the root to bind. bind resolves the
 * three children in amount, checked view, percentage order and throws with the first missing id.
 * Because each field is final and non-null once built, callers can update the tip row without null
 * checks.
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

public final class ItemTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itAmount;

  /**
   * Typed as a plain View, so any widget carrying it_checked_view in the layout satisfies this
   * binding.
   */
  @NonNull
  public final View itCheckedView;

  @NonNull
  public final TextView itPercentage;

  private ItemTipBinding(@NonNull LinearLayout rootView, @NonNull TextView itAmount,
      @NonNull View itCheckedView, @NonNull TextView itPercentage) {
    this.rootView = rootView;
    this.itAmount = itAmount;
    this.itCheckedView = itCheckedView;
    this.itPercentage = itPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given for layout params only; adding the view to the parent is done just
    // below, so the return value is the LinearLayout item.
    View root = inflater.inflate(R.layout.item_tip, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.it_amount;
      // The generic lookup casts its result to the declared type, so a view with this id that is
      // not a TextView fails with ClassCastException instead of being reported as missing.
      TextView itAmount = ViewBindings.findChildViewById(rootView, id);
      if (itAmount == null) {
        break missingId;
      }

      id = R.id.it_checked_view;
      View itCheckedView = ViewBindings.findChildViewById(rootView, id);
      if (itCheckedView == null) {
        break missingId;
      }

      id = R.id.it_percentage;
      TextView itPercentage = ViewBindings.findChildViewById(rootView, id);
      if (itPercentage == null) {
        break missingId;
      }

      return new ItemTipBinding((LinearLayout) rootView, itAmount, itCheckedView, itPercentage);
    }
    // When several views are absent, the first one in lookup order is reported: with
    // it_checked_view and it_percentage both missing, the message names it_checked_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
