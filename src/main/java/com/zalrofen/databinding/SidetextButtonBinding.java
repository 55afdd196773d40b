/*
 * Gives typed access to the sidetext_button layout, a CardView root with a left and a right text
 * view. inflate builds the tree and hands the root to bind. bind finds both texts by id in
 * left-then-right order and throws a NullPointerException naming the first one missing.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrofen.R;

public final class SidetextButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView sidetextLeft;

  /**
   * Same object as rootView and getRoot(): bind casts the root instead of searching for it.
   */
  @NonNull
  public final CardView sidetextParent;

  @NonNull
  public final TextView sidetextRight;

  private SidetextButtonBinding(@NonNull CardView rootView, @NonNull TextView sidetextLeft,
      @NonNull CardView sidetextParent, @NonNull TextView sidetextRight) {
    this.rootView = rootView;
    this.sidetextLeft = sidetextLeft;
    this.sidetextParent = sidetextParent;
    this.sidetextRight = sidetextRight;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SidetextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidetextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the CardView root, not parent. addView attaches it
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.sidetext_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidetextButtonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.sidetext_left;
      TextView sidetextLeft = ViewBindings.findChildViewById(rootView, id);
      if (sidetextLeft == null) {
        break missingId;
      }

      // Casting here, between the two lookups, throws ClassCastException for a non-CardView root
      // before sidetext_right is looked up.
      CardView sidetextParent = (CardView) rootView;

      id = R.id.sidetext_right;
      TextView sidetextRight = ViewBindings.findChildViewById(rootView, id);
      if (sidetextRight == null) {
        break missingId;
      }

      return new SidetextButtonBinding((CardView) rootView, sidetextLeft, sidetextParent,
          sidetextRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
