/*
 * Wraps the promo card layout in a holder with typed fields for its icon ImageView and its text
 * and overflow TextViews, the root being a CardView. inflate and bind form one path: inflate
 * builds the tree and bind confirms the three children before constructing the holder. If a child
 * is absent, bind throws a NullPointerException with that id's resource name.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuPromoCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView promoIcon;

  @NonNull
  public final TextView promoOverflowButton;

  @NonNull
  public final TextView promoText;

  private ItemMenuPromoCardBinding(@NonNull CardView rootView, @NonNull ImageView promoIcon,
      @NonNull TextView promoOverflowButton, @NonNull TextView promoText) {
    this.rootView = rootView;
    this.promoIcon = promoIcon;
    this.promoOverflowButton = promoOverflowButton;
    this.promoText = promoText;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPromoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_promo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPromoCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checking order (icon, overflow button, text) decides which id the error reports when
    // several are missing: the first one checked.
    missingId: {
      id = R.id.promo_icon;
      ImageView promoIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoIcon == null) {
        break missingId;
      }

      id = R.id.promo_overflow_button;
      TextView promoOverflowButton = ViewBindings.findChildViewById(rootView, id);
      if (promoOverflowButton == null) {
        break missingId;
      }

      id = R.id.promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      return new ItemMenuPromoCardBinding((CardView) rootView, promoIcon, promoOverflowButton,
          promoText);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message, using the resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
