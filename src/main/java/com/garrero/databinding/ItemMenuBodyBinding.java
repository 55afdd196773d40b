/*
 * Gives typed access to the views of the item_menu_body layout: a ConstraintLayout root holding
 * body, title and price TextViews and an ImageView next to a CardView. inflate creates the tree
 * and delegates to bind, which resolves each child by id in a fixed order. The binding is built
 * only once every lookup has succeeded; otherwise bind throws, naming the first id it could not
 * find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imbBody;

  @NonNull
  public final ImageView imbImage;

  @NonNull
  public final CardView imbImageContainer;

  @NonNull
  public final TextView imbPrice;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout imbRoot;

  @NonNull
  public final TextView imbTitle;

  private ItemMenuBodyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView imbBody,
      @NonNull ImageView imbImage, @NonNull CardView imbImageContainer, @NonNull TextView imbPrice,
      @NonNull ConstraintLayout imbRoot, @NonNull TextView imbTitle) {
    this.rootView = rootView;
    this.imbBody = imbBody;
    this.imbImage = imbImage;
    this.imbImageContainer = imbImageContainer;
    this.imbPrice = imbPrice;
    this.imbRoot = imbRoot;
    this.imbTitle = imbTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imb_body;
      TextView imbBody = ViewBindings.findChildViewById(rootView, id);
      if (imbBody == null) {
        break missingId;
      }

      id = R.id.imb_image;
      ImageView imbImage = ViewBindings.findChildViewById(rootView, id);
      if (imbImage == null) {
        break missingId;
      }

      id = R.id.imb_image_container;
      CardView imbImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imbImageContainer == null) {
        break missingId;
      }

      id = R.id.imb_price;
      TextView imbPrice = ViewBindings.findChildViewById(rootView, id);
      if (imbPrice == null) {
        break missingId;
      }

      // imbRoot is taken from the root itself rather than looked up, and it leaves id untouched,
      // so a later failure still reports imb_title correctly.
      ConstraintLayout imbRoot = (ConstraintLayout) rootView;

      id = R.id.imb_title;
      TextView imbTitle = ViewBindings.findChildViewById(rootView, id);
      if (imbTitle == null) {
        break missingId;
      }

      return new ItemMenuBodyBinding((ConstraintLayout) rootView, imbBody, imbImage, imbImageContainer,
          imbPrice, imbRoot, imbTitle);
    }
    // With imb_body, imb_image and imb_image_container present but imb_price missing, the break
    // leaves id at R.id.imb_price, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
