/*
 * Wraps the order-again card layout in a holder with typed fields for ten inner views: title,
 * body, price and last-date texts, the image and its CardView frame, a quick-add MaterialCardView,
 * two ConstraintLayouts and a separator. inflate creates the tree from the layout and passes it to
 * bind. bind checks each id in a fixed order and builds the holder only if all ten are found,
 * casting the root itself to MaterialCardView.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemMenuOrderAgainCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView imoacBody;

  @NonNull
  public final ConstraintLayout imoacContent;

  @NonNull
  public final ImageView imoacImage;

  @NonNull
  public final CardView imoacImageFrame;

  @NonNull
  public final TextView imoacLastDate;

  @NonNull
  public final TextView imoacPrice;

  @NonNull
  public final MaterialCardView imoacQuickAddButton;

  /**
   * A ConstraintLayout found by id below the card, so it is a different object from the card
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout imoacRoot;

  /**
   * Typed as plain View, so whatever view class carries imoac_separator is accepted.
   */
  @NonNull
  public final View imoacSeparator;

  @NonNull
  public final TextView imoacTitle;

  private ItemMenuOrderAgainCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView imoacBody, @NonNull ConstraintLayout imoacContent,
      @NonNull ImageView imoacImage, @NonNull CardView imoacImageFrame,
      @NonNull TextView imoacLastDate, @NonNull TextView imoacPrice,
      @NonNull MaterialCardView imoacQuickAddButton, @NonNull ConstraintLayout imoacRoot,
      @NonNull View imoacSeparator, @NonNull TextView imoacTitle) {
    this.rootView = rootView;
    this.imoacBody = imoacBody;
    this.imoacContent = imoacContent;
    this.imoacImage = imoacImage;
    this.imoacImageFrame = imoacImageFrame;
    this.imoacLastDate = imoacLastDate;
    this.imoacPrice = imoacPrice;
    this.imoacQuickAddButton = imoacQuickAddButton;
    this.imoacRoot = imoacRoot;
    this.imoacSeparator = imoacSeparator;
    this.imoacTitle = imoacTitle;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderAgainCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderAgainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the later addView call is made on it
    // directly; with false the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_menu_order_again_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderAgainCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so any break leaves id on the view that was not
    // found. For a layout lacking only imoac_price, the checks for body, content, image, image
    // frame and last date pass, and the error names imoac_price.
    missingId: {
      id = R.id.imoac_body;
      TextView imoacBody = ViewBindings.findChildViewById(rootView, id);
      if (imoacBody == null) {
        break missingId;
      }

      id = R.id.imoac_content;
      ConstraintLayout imoacContent = ViewBindings.findChildViewById(rootView, id);
      if (imoacContent == null) {
        break missingId;
      }

      id = R.id.imoac_image;
      // The assignment also casts to the declared type, so a view under this id that is not an
      // ImageView fails with ClassCastException rather than the missing-view error.
      ImageView imoacImage = ViewBindings.findChildViewById(rootView, id);
      if (imoacImage == null) {
        break missingId;
      }

      id = R.id.imoac_image_frame;
      CardView imoacImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imoacImageFrame == null) {
        break missingId;
      }

      id = R.id.imoac_last_date;
      TextView imoacLastDate = ViewBindings.findChildViewById(rootView, id);
      if (imoacLastDate == null) {
        break missingId;
      }

      id = R.id.imoac_price;
      TextView imoacPrice = ViewBindings.findChildViewById(rootView, id);
      if (imoacPrice == null) {
        break missingId;
      }

      id = R.id.imoac_quick_add_button;
      MaterialCardView imoacQuickAddButton = ViewBindings.findChildViewById(rootView, id);
      if (imoacQuickAddButton == null) {
        break missingId;
      }

      id = R.id.imoac_root;
      ConstraintLayout imoacRoot = ViewBindings.findChildViewById(rootView, id);
      if (imoacRoot == null) {
        break missingId;
      }

      id = R.id.imoac_separator;
      View imoacSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imoacSeparator == null) {
        break missingId;
      }

      id = R.id.imoac_title;
      TextView imoacTitle = ViewBindings.findChildViewById(rootView, id);
      if (imoacTitle == null) {
        break missingId;
      }

      // None of the lookups above checks rootView's own class, so a layout whose top element is
      // not a MaterialCardView fails at this cast even when all children exist.
      return new ItemMenuOrderAgainCardBinding((MaterialCardView) rootView, imoacBody, imoacContent,
          imoacImage, imoacImageFrame, imoacLastDate, imoacPrice, imoacQuickAddButton, imoacRoot,
          imoacSeparator, imoacTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
