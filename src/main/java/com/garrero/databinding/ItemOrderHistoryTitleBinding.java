/*
 * Wraps the order history title layout in a holder exposing its title TextView and an underline
 * view under a ConstraintLayout root. inflate builds the tree and passes it to bind, which checks
 * both children by id and throws a NullPointerException naming the first one absent.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemOrderHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iohtTitle;

  /**
   * Typed as plain View, so any view class carrying ioht_underline satisfies the lookup.
   */
  @NonNull
  public final View iohtUnderline;

  private ItemOrderHistoryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView iohtTitle, @NonNull View iohtUnderline) {
    this.rootView = rootView;
    this.iohtTitle = iohtTitle;
    this.iohtUnderline = iohtUnderline;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With ioht_title found and ioht_underline missing, id holds ioht_underline at the break and
    // the message names it.
    missingId: {
      id = R.id.ioht_title;
      TextView iohtTitle = ViewBindings.findChildViewById(rootView, id);
      if (iohtTitle == null) {
        break missingId;
      }

      id = R.id.ioht_underline;
      View iohtUnderline = ViewBindings.findChildViewById(rootView, id);
      if (iohtUnderline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout.
      return new ItemOrderHistoryTitleBinding((ConstraintLayout) rootView, iohtTitle,
          iohtUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
