/*
 * Wraps the top-header layout in a holder exposing its body and title TextViews as typed fields,
 * with the root typed as LinearLayout. The inflate methods and bind share one path: inflate builds
 * the view tree and hands it to bind, which checks that both children exist before constructing
 * the holder.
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

public final class ItemMenuItemDetailTopheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imidthBody;

  @NonNull
  public final TextView imidthTitle;

  private ItemMenuItemDetailTopheaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imidthBody, @NonNull TextView imidthTitle) {
    this.rootView = rootView;
    this.imidthBody = imidthBody;
    this.imidthTitle = imidthTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemDetailTopheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemDetailTopheaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_item_detail_topheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemDetailTopheaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run body first, then title; when both are missing the error names imidth_body,
    // because the first break ends the checks.
    missingId: {
      id = R.id.imidth_body;
      TextView imidthBody = ViewBindings.findChildViewById(rootView, id);
      if (imidthBody == null) {
        break missingId;
      }

      id = R.id.imidth_title;
      TextView imidthTitle = ViewBindings.findChildViewById(rootView, id);
      if (imidthTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout's top element to be
      // a LinearLayout.
      return new ItemMenuItemDetailTopheaderBinding((LinearLayout) rootView, imidthBody,
          imidthTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
