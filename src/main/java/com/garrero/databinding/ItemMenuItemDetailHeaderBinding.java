/*
 * Binds the item_menu_item_detail_header layout, a LinearLayout root with a CardView and two
 * TextViews for required text and a title. inflate creates the tree and calls bind, which resolves
 * the frame, the required text and the title, in that order, under the root. Only when all three
 * exist is a binding returned; otherwise a NullPointerException names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The frame and imidhRequiredText are separate fields, so showing or hiding the frame and
   * changing the text are done on different views.
   */
  @NonNull
  public final CardView imidhRequiredFrame;

  @NonNull
  public final TextView imidhRequiredText;

  @NonNull
  public final TextView imidhTitle;

  private ItemMenuItemDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView imidhRequiredFrame, @NonNull TextView imidhRequiredText,
      @NonNull TextView imidhTitle) {
    this.rootView = rootView;
    this.imidhRequiredFrame = imidhRequiredFrame;
    this.imidhRequiredText = imidhRequiredText;
    this.imidhTitle = imidhTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_item_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imidh_required_frame;
      CardView imidhRequiredFrame = ViewBindings.findChildViewById(rootView, id);
      if (imidhRequiredFrame == null) {
        break missingId;
      }

      id = R.id.imidh_required_text;
      TextView imidhRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (imidhRequiredText == null) {
        break missingId;
      }

      id = R.id.imidh_title;
      TextView imidhTitle = ViewBindings.findChildViewById(rootView, id);
      if (imidhTitle == null) {
        break missingId;
      }

      // A root of another type fails the LinearLayout cast here, after the three lookups succeed.
      return new ItemMenuItemDetailHeaderBinding((LinearLayout) rootView, imidhRequiredFrame,
          imidhRequiredText, imidhTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
