/*
 * Gives typed access to the custom_edittext layout: a ConstraintLayout root with an edit field, a
 * floating label, a secondary label, an underline view and an underline error text. Inflating goes
 * through bind, which resolves all five children by id in a fixed order. It stops with the name of
 * the first absent one, so a returned holder has every field set.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrofen.R;

public final class CustomEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText ceEdittext;

  @NonNull
  public final TextView ceFloatingLabel;

  @NonNull
  public final TextView ceSecondaryLabel;

  /**
   * Typed as plain View, so bind accepts any view class found under ce_underline.
   */
  @NonNull
  public final View ceUnderline;

  @NonNull
  public final TextView ceUnderlineError;

  private CustomEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText ceEdittext, @NonNull TextView ceFloatingLabel,
      @NonNull TextView ceSecondaryLabel, @NonNull View ceUnderline,
      @NonNull TextView ceUnderlineError) {
    this.rootView = rootView;
    this.ceEdittext = ceEdittext;
    this.ceFloatingLabel = ceFloatingLabel;
    this.ceSecondaryLabel = ceSecondaryLabel;
    this.ceUnderline = ceUnderline;
    this.ceUnderlineError = ceUnderlineError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not parent, while parent
    // still supplies layout params. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.custom_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEdittextBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // A break carries out the id last assigned. With ce_edittext and ce_floating_label present but
    // ce_secondary_label absent, id is ce_secondary_label when the block exits and the two
    // remaining lookups never run.
    missingId: {
      id = R.id.ce_edittext;
      EditText ceEdittext = ViewBindings.findChildViewById(rootView, id);
      if (ceEdittext == null) {
        break missingId;
      }

      id = R.id.ce_floating_label;
      TextView ceFloatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ceFloatingLabel == null) {
        break missingId;
      }

      id = R.id.ce_secondary_label;
      TextView ceSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (ceSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.ce_underline;
      View ceUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ceUnderline == null) {
        break missingId;
      }

      id = R.id.ce_underline_error;
      TextView ceUnderlineError = ViewBindings.findChildViewById(rootView, id);
      if (ceUnderlineError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after all
      // five children were found.
      return new CustomEdittextBinding((ConstraintLayout) rootView, ceEdittext, ceFloatingLabel,
          ceSecondaryLabel, ceUnderline, ceUnderlineError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
