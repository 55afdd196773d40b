/*
 * Wraps the item_menu_header_default layout, made of a single TextView root. Both inflate
 * overloads end in bind, which null-checks and casts the root instead of searching for children.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

public final class ItemMenuHeaderDefaultBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView imhTitle;

  private ItemMenuHeaderDefaultBinding(@NonNull TextView rootView, @NonNull TextView imhTitle) {
    this.rootView = rootView;
    this.imhTitle = imhTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuHeaderDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuHeaderDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the TextView; inflating with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_menu_header_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuHeaderDefaultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imhTitle is the root view itself, so setting its text changes the row's only view; a root
    // that is not a TextView throws ClassCastException.
    TextView imhTitle = (TextView) rootView;

    return new ItemMenuHeaderDefaultBinding((TextView) rootView, imhTitle);
  }
}
