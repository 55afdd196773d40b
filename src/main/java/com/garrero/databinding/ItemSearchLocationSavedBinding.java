/*
 * Gives typed access to the title and body text views of the item_search_location_saved layout,
 * which has a LinearLayout root. inflate produces the view tree and always routes it through bind.
 * bind checks that both ids resolve under the root, in body-then-title order, before calling the
 * private constructor. Any missing view becomes a NullPointerException naming that view.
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

public final class ItemSearchLocationSavedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView islsBody;

  @NonNull
  public final TextView islsTitle;

  private ItemSearchLocationSavedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView islsBody, @NonNull TextView islsTitle) {
    this.rootView = rootView;
    this.islsBody = islsBody;
    this.islsTitle = islsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root gets parent-appropriate layout params,
    // while attach stays false so the item view rather than the parent is returned.
    View root = inflater.inflate(R.layout.item_search_location_saved, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or NullPointerException is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationSavedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.isls_body;
      TextView islsBody = ViewBindings.findChildViewById(rootView, id);
      if (islsBody == null) {
        break missingId;
      }

      id = R.id.isls_title;
      TextView islsTitle = ViewBindings.findChildViewById(rootView, id);
      if (islsTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after both
      // lookups have passed.
      return new ItemSearchLocationSavedBinding((LinearLayout) rootView, islsBody, islsTitle);
    }
    // If only isls_title is missing, id was last set to its value before the break, so that is the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
