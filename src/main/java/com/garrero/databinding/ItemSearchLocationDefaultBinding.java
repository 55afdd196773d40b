/*
 * Holds the title and body text views of the item_search_location_default layout along with its
 * LinearLayout root. inflate turns the layout into views and hands the result to bind. bind
 * searches the root's descendants for each id and refuses to build a binding unless both are
 * present. The result is immutable, and every field points into the same tree returned by
 * getRoot().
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

public final class ItemSearchLocationDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isldBody;

  @NonNull
  public final TextView isldTitle;

  private ItemSearchLocationDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isldBody, @NonNull TextView isldTitle) {
    this.rootView = rootView;
    this.isldBody = isldBody;
    this.isldTitle = isldTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens separately below, so the method
    // can return the item root whether or not it is attached.
    View root = inflater.inflate(R.layout.item_search_location_default, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationDefaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.isld_body;
      TextView isldBody = ViewBindings.findChildViewById(rootView, id);
      if (isldBody == null) {
        break missingId;
      }

      id = R.id.isld_title;
      TextView isldTitle = ViewBindings.findChildViewById(rootView, id);
      if (isldTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or a ClassCastException is
      // thrown after both views have been found.
      return new ItemSearchLocationDefaultBinding((LinearLayout) rootView, isldBody, isldTitle);
    }
    // The body lookup runs before the title lookup, so when both are absent the message reports
    // isld_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
