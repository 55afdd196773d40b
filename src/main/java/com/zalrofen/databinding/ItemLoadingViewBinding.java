/*
 * Gives typed access to the item_loading_view layout, a LinearLayout root holding one progress
 * bar. inflate builds the tree and passes its root to bind, which finds the progress bar by id and
 * wraps it together with the root.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrofen.R;

public final class ItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar ilnsProgress;

  private ItemLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar ilnsProgress) {
    this.rootView = rootView;
    this.ilnsProgress = ilnsProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned, not parent. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ilns_progress;
      ProgressBar ilnsProgress = ViewBindings.findChildViewById(rootView, id);
      if (ilnsProgress == null) {
        break missingId;
      }

      return new ItemLoadingViewBinding((LinearLayout) rootView, ilnsProgress);
    }
    // Reached only after a break, so id still holds ilns_progress. getResourceName turns it into
    // the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
