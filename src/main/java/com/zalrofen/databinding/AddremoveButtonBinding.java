/*
 * Gives typed access to the views of the addremove_button layout: a LinearLayout root holding an
 * add image, a subtract image and a value text. Both inflate overloads create the views and pass
 * the root to bind. bind looks up each child by id and builds the holder, and it also works on a
 * view already inflated from this layout.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrofen.R;

public final class AddremoveButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addremoveAdd;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() are the same
   * view.
   */
  @NonNull
  public final LinearLayout addremoveParent;

  @NonNull
  public final ImageView addremoveSubtract;

  @NonNull
  public final TextView addremoveValue;

  private AddremoveButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView addremoveAdd,
      @NonNull LinearLayout addremoveParent, @NonNull ImageView addremoveSubtract,
      @NonNull TextView addremoveValue) {
    this.rootView = rootView;
    this.addremoveAdd = addremoveAdd;
    this.addremoveParent = addremoveParent;
    this.addremoveSubtract = addremoveSubtract;
    this.addremoveValue = addremoveValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddremoveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddremoveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from parent while
    // inflate still returns the root itself rather than parent. The explicit addView then attaches
    // it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.addremove_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddremoveButtonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view. If
    // addremove_add exists but addremove_subtract does not, the message names addremove_subtract
    // and the value lookup never runs.
    missingId: {
      id = R.id.addremove_add;
      ImageView addremoveAdd = ViewBindings.findChildViewById(rootView, id);
      if (addremoveAdd == null) {
        break missingId;
      }

      LinearLayout addremoveParent = (LinearLayout) rootView;

      id = R.id.addremove_subtract;
      ImageView addremoveSubtract = ViewBindings.findChildViewById(rootView, id);
      if (addremoveSubtract == null) {
        break missingId;
      }

      id = R.id.addremove_value;
      TextView addremoveValue = ViewBindings.findChildViewById(rootView, id);
      if (addremoveValue == null) {
        break missingId;
      }

      return new AddremoveButtonBinding((LinearLayout) rootView, addremoveAdd, addremoveParent,
          addremoveSubtract, addremoveValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
