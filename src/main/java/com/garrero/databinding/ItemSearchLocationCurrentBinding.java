/*
 * Binds the item_search_location_current layout: a LinearLayout root with a title and a body text
 * view. Both inflate overloads delegate to bind. bind looks up the body and then the title inside
 * the given root, stops at the first one missing, and throws with that id's resource name. Only
 * after both are found does it build the binding.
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

public final class ItemSearchLocationCurrentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView islcBody;

  @NonNull
  public final TextView islcTitle;

  private ItemSearchLocationCurrentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView islcBody, @NonNull TextView islcTitle) {
    this.rootView = rootView;
    this.islcBody = islcBody;
    this.islcTitle = islcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent for layout params while leaving attach off keeps the return value as the
    // item root; adding it to the parent is handled by the next step.
    View root = inflater.inflate(R.layout.item_search_location_current, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException on this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationCurrentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.islc_body;
      TextView islcBody = ViewBindings.findChildViewById(rootView, id);
      if (islcBody == null) {
        break missingId;
      }

      id = R.id.islc_title;
      TextView islcTitle = ViewBindings.findChildViewById(rootView, id);
      if (islcTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException even though both lookups succeeded.
      return new ItemSearchLocationCurrentBinding((LinearLayout) rootView, islcBody, islcTitle);
    }
    // Only a failed lookup reaches this point. With islc_title missing and islc_body present, id
    // still equals islc_title's id when it is turned into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
