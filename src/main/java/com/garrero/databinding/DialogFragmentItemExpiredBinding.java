/*
 * Binds the dialog_fragment_item_expired layout, whose LinearLayout root holds two
 * MaterialButtons, a close icon and a RecyclerView. Both inflate overloads build the tree and
 * defer to bind. bind looks up the four children by id and either returns a binding over them or
 * throws, naming the first absent one.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentItemExpiredBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a layout whose root is
   * another ViewGroup type cannot be bound here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton itemexpiredButton1;

  @NonNull
  public final MaterialButton itemexpiredButton2;

  @NonNull
  public final ImageView itemexpiredClose;

  @NonNull
  public final RecyclerView itemexpiredList;

  private DialogFragmentItemExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton itemexpiredButton1, @NonNull MaterialButton itemexpiredButton2,
      @NonNull ImageView itemexpiredClose, @NonNull RecyclerView itemexpiredList) {
    this.rootView = rootView;
    this.itemexpiredButton1 = itemexpiredButton1;
    this.itemexpiredButton2 = itemexpiredButton2;
    this.itemexpiredClose = itemexpiredClose;
    this.itemexpiredList = itemexpiredList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentItemExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentItemExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gives the root the parent's LayoutParams, yet
    // still returns the root itself for binding.
    View root = inflater.inflate(R.layout.dialog_fragment_item_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentItemExpiredBinding bind(@NonNull View rootView) {
    int id;
    // The two buttons are looked up first, then the close icon, then the list; the first null
    // breaks out with id naming that view.
    missingId: {
      id = R.id.itemexpired_button_1;
      MaterialButton itemexpiredButton1 = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredButton1 == null) {
        break missingId;
      }

      id = R.id.itemexpired_button_2;
      MaterialButton itemexpiredButton2 = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredButton2 == null) {
        break missingId;
      }

      id = R.id.itemexpired_close;
      ImageView itemexpiredClose = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredClose == null) {
        break missingId;
      }

      id = R.id.itemexpired_list;
      RecyclerView itemexpiredList = ViewBindings.findChildViewById(rootView, id);
      if (itemexpiredList == null) {
        break missingId;
      }

      return new DialogFragmentItemExpiredBinding((LinearLayout) rootView, itemexpiredButton1,
          itemexpiredButton2, itemexpiredClose, itemexpiredList);
    }
    // For a tree missing both itemexpired_close and itemexpired_list, only itemexpired_close is
    // reported, because its lookup runs first and ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
