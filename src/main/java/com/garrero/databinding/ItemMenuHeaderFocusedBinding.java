/*
 * Binds the item_menu_header_focused layout: a LinearLayout root holding an ImageView and a
 * TextView title. inflate creates the views and passes them to bind, which looks up imh_button
 * before imh_title and returns a binding only when both exist. A missing view ends in a
 * NullPointerException whose message carries the resource name of that id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemMenuHeaderFocusedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imhButton;

  /**
   * Shares its name with the field in ItemMenuHeaderDefaultBinding, but here it is a child found
   * by id, not the root.
   */
  @NonNull
  public final TextView imhTitle;

  private ItemMenuHeaderFocusedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imhButton,
      @NonNull TextView imhTitle) {
    this.rootView = rootView;
    this.imhButton = imhButton;
    this.imhTitle = imhTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuHeaderFocusedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuHeaderFocusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_header_focused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuHeaderFocusedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imh_button;
      ImageView imhButton = ViewBindings.findChildViewById(rootView, id);
      if (imhButton == null) {
        break missingId;
      }

      id = R.id.imh_title;
      TextView imhTitle = ViewBindings.findChildViewById(rootView, id);
      if (imhTitle == null) {
        break missingId;
      }

      return new ItemMenuHeaderFocusedBinding((LinearLayout) rootView, imhButton, imhTitle);
    }
    // If imh_button is missing, the break fires before id is reassigned, so the message names
    // imh_button even when imh_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
