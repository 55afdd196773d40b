/*
 * Wraps the item_menu_carousel layout, whose root is a RecyclerView with no children looked up by
 * id. inflate builds the view and passes it to bind, which checks for null and casts the root.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

public final class ItemMenuCarouselBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView imoacList;

  private ItemMenuCarouselBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView imoacList) {
    this.rootView = rootView;
    this.imoacList = imoacList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_carousel, parent, false);
    // Inflating with false and calling addView here keeps root as the RecyclerView itself;
    // inflating with true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCarouselBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imoacList is the root itself, so it and getRoot return the same RecyclerView; a root of any
    // other type throws ClassCastException.
    RecyclerView imoacList = (RecyclerView) rootView;

    return new ItemMenuCarouselBinding((RecyclerView) rootView, imoacList);
  }
}
