/*
 * Binds the item_saved_address_location layout, a LinearLayout holding a title and a body text
 * view. Callers either inflate the layout through inflate, optionally adding it to a parent, or
 * hand an existing tree to bind. bind resolves the body first and then the title, and fails with
 * the first missing id. After that, both public fields refer to live children of getRoot().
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

public final class ItemSavedAddressLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isalBody;

  @NonNull
  public final TextView isalTitle;

  private ItemSavedAddressLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isalBody, @NonNull TextView isalTitle) {
    this.rootView = rootView;
    this.isalBody = isalBody;
    this.isalTitle = isalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedAddressLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedAddressLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but not attaching it makes the root get layout params
    // matching the parent while inflate still returns the item view itself.
    View root = inflater.inflate(R.layout.item_saved_address_location, parent, false);
    if (attachToParent) {
      // The parent is only read when attachToParent is true, and then it must be non-null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedAddressLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.isal_body;
      TextView isalBody = ViewBindings.findChildViewById(rootView, id);
      if (isalBody == null) {
        break missingId;
      }

      id = R.id.isal_title;
      TextView isalTitle = ViewBindings.findChildViewById(rootView, id);
      if (isalTitle == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, otherwise the cast throws ClassCastException once
      // both children have been found.
      return new ItemSavedAddressLocationBinding((LinearLayout) rootView, isalBody, isalTitle);
    }
    // If both children are missing, the message names isal_body, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
