/*
 * Gives typed access to the item_empty_view layout, a FrameLayout root holding a single text view.
 * inflate creates the tree and passes its root to bind, which looks up that one child by id and
 * wraps both in the holder.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrofen.R;

public final class ItemEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ileText;

  private ItemEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView ileText) {
    this.rootView = rootView;
    this.ileText = ileText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this method returns it rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ile_text;
      TextView ileText = ViewBindings.findChildViewById(rootView, id);
      if (ileText == null) {
        break missingId;
      }

      // Reached only when ile_text was found; a root that is not a FrameLayout fails here with
      // ClassCastException.
      return new ItemEmptyViewBinding((FrameLayout) rootView, ileText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
