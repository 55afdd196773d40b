/*
 * Binds the item_menu_item_detail_footer layout: a LinearLayout root holding a divider View, an
 * EditText and a title TextView. inflate builds the tree and hands it to bind, which resolves the
 * divider, the EditText and the title in that order. All three must exist; the first missing one
 * stops the lookup and its resource name goes into the thrown NullPointerException.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuItemDetailFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View imidfDivider1;

  /**
   * The binding keeps the view, not its text, so reading typed input means calling getText on this
   * EditText when it is needed.
   */
  @NonNull
  public final EditText imidfEdittext;

  @NonNull
  public final TextView imidfTitle;

  private ItemMenuItemDetailFooterBinding(@NonNull LinearLayout rootView,
      @NonNull View imidfDivider1, @NonNull EditText imidfEdittext, @NonNull TextView imidfTitle) {
    this.rootView = rootView;
    this.imidfDivider1 = imidfDivider1;
    this.imidfEdittext = imidfEdittext;
    this.imidfTitle = imidfTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the LinearLayout; inflating with
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.item_menu_item_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imidf_divider_1;
      View imidfDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (imidfDivider1 == null) {
        break missingId;
      }

      id = R.id.imidf_edittext;
      EditText imidfEdittext = ViewBindings.findChildViewById(rootView, id);
      if (imidfEdittext == null) {
        break missingId;
      }

      id = R.id.imidf_title;
      TextView imidfTitle = ViewBindings.findChildViewById(rootView, id);
      if (imidfTitle == null) {
        break missingId;
      }

      return new ItemMenuItemDetailFooterBinding((LinearLayout) rootView, imidfDivider1,
          imidfEdittext, imidfTitle);
    }
    // For example, with the divider and EditText found but imidf_title absent, id was last set to
    // R.id.imidf_title, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
