/*
 * Holds typed references to the dialog_fragment_verify_cvv layout: a LinearLayout root with a card
 * ImageView, a card info TextView, a close ImageView, a CustomEditText and a MaterialButton.
 * inflate builds the layout and hands its root to bind. bind resolves the five children by id in
 * order and returns a populated binding, or throws for the first one missing.
 */
package com.garrero.databinding;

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
import com.google.android.material.button.MaterialButton;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomEditText;

public final class DialogFragmentVerifyCvvBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView verifycvvCardImage;

  @NonNull
  public final TextView verifycvvCardInfo;

  @NonNull
  public final ImageView verifycvvClose;

  @NonNull
  public final CustomEditText verifycvvCvv;

  @NonNull
  public final MaterialButton verifycvvPlaceorder;

  private DialogFragmentVerifyCvvBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView verifycvvCardImage, @NonNull TextView verifycvvCardInfo,
      @NonNull ImageView verifycvvClose, @NonNull CustomEditText verifycvvCvv,
      @NonNull MaterialButton verifycvvPlaceorder) {
    this.rootView = rootView;
    this.verifycvvCardImage = verifycvvCardImage;
    this.verifycvvCardInfo = verifycvvCardInfo;
    this.verifycvvClose = verifycvvClose;
    this.verifycvvCvv = verifycvvCvv;
    this.verifycvvPlaceorder = verifycvvPlaceorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVerifyCvvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no parent-derived layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVerifyCvvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_verify_cvv, parent, false);
    if (attachToParent) {
      // addView is reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVerifyCvvBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search so that, after a break, it identifies the view that was
    // not found.
    missingId: {
      id = R.id.verifycvv_card_image;
      ImageView verifycvvCardImage = ViewBindings.findChildViewById(rootView, id);
      if (verifycvvCardImage == null) {
        break missingId;
      }

      id = R.id.verifycvv_card_info;
      TextView verifycvvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (verifycvvCardInfo == null) {
        break missingId;
      }

      id = R.id.verifycvv_close;
      ImageView verifycvvClose = ViewBindings.findChildViewById(rootView, id);
      if (verifycvvClose == null) {
        break missingId;
      }

      // For example, if verifycvv_cvv is absent, the three earlier lookups succeed, id becomes
      // R.id.verifycvv_cvv, the block exits, and verifycvv_placeorder is never searched.
      id = R.id.verifycvv_cvv;
      CustomEditText verifycvvCvv = ViewBindings.findChildViewById(rootView, id);
      if (verifycvvCvv == null) {
        break missingId;
      }

      id = R.id.verifycvv_placeorder;
      MaterialButton verifycvvPlaceorder = ViewBindings.findChildViewById(rootView, id);
      if (verifycvvPlaceorder == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogFragmentVerifyCvvBinding((LinearLayout) rootView, verifycvvCardImage,
          verifycvvCardInfo, verifycvvClose, verifycvvCvv, verifycvvPlaceorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
