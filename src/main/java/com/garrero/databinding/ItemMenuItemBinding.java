/*
 * Binds the item_menu_item layout, a ConstraintLayout root with a divider, a LinearLayout, a
 * header TextView, a CardView and a second TextView. inflate builds the tree and defers to bind,
 * which resolves five children by id in a fixed order: divider, cells frame, header title,
 * required frame, required text. The binding is created only if all five are found; the first
 * absent one is named in the thrown NullPointerException.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View imdDivider1;

  @NonNull
  public final LinearLayout imiCellsFrame;

  @NonNull
  public final TextView imiHeaderTitle;

  @NonNull
  public final CardView imiRequiredFrame;

  @NonNull
  public final TextView imiRequiredText;

  private ItemMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View imdDivider1,
      @NonNull LinearLayout imiCellsFrame, @NonNull TextView imiHeaderTitle,
      @NonNull CardView imiRequiredFrame, @NonNull TextView imiRequiredText) {
    this.rootView = rootView;
    this.imdDivider1 = imdDivider1;
    this.imiCellsFrame = imiCellsFrame;
    this.imiHeaderTitle = imiHeaderTitle;
    this.imiRequiredFrame = imiRequiredFrame;
    this.imiRequiredText = imiRequiredText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the ConstraintLayout; inflating
    // with true would return the parent instead.
    View root = inflater.inflate(R.layout.item_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imd_divider_1;
      // The divider's id carries the imd_ prefix while its siblings use imi_, so the layout must
      // keep the id imd_divider_1 or this lookup fails.
      View imdDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (imdDivider1 == null) {
        break missingId;
      }

      id = R.id.imi_cells_frame;
      LinearLayout imiCellsFrame = ViewBindings.findChildViewById(rootView, id);
      if (imiCellsFrame == null) {
        break missingId;
      }

      id = R.id.imi_header_title;
      TextView imiHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (imiHeaderTitle == null) {
        break missingId;
      }

      id = R.id.imi_required_frame;
      CardView imiRequiredFrame = ViewBindings.findChildViewById(rootView, id);
      if (imiRequiredFrame == null) {
        break missingId;
      }

      id = R.id.imi_required_text;
      TextView imiRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (imiRequiredText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // five lookups pass.
      return new ItemMenuItemBinding((ConstraintLayout) rootView, imdDivider1, imiCellsFrame,
          imiHeaderTitle, imiRequiredFrame, imiRequiredText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
