/*
 * Holds typed references to the dialog_fragment_promo layout: a LinearLayout root with a progress
 * bar, a MaterialButton, an EditText and an error TextView. inflate inflates the layout and passes
 * its root to bind. bind resolves the four children in order and either returns a complete binding
 * or throws for the first missing id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.garrero.R;

public final class DialogFragmentPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar promoLoading;

  @NonNull
  public final MaterialButton promocodeButton;

  @NonNull
  public final EditText promocodeEdittext;

  @NonNull
  public final TextView promocodeError;

  private DialogFragmentPromoBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar promoLoading, @NonNull MaterialButton promocodeButton,
      @NonNull EditText promocodeEdittext, @NonNull TextView promocodeError) {
    this.rootView = rootView;
    this.promoLoading = promoLoading;
    this.promocodeButton = promocodeButton;
    this.promocodeEdittext = promocodeEdittext;
    this.promocodeError = promocodeError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPromoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block with id still set, so only one
    // missing view is ever reported even if several are absent.
    missingId: {
      id = R.id.promo_loading;
      ProgressBar promoLoading = ViewBindings.findChildViewById(rootView, id);
      if (promoLoading == null) {
        break missingId;
      }

      id = R.id.promocode_button;
      MaterialButton promocodeButton = ViewBindings.findChildViewById(rootView, id);
      if (promocodeButton == null) {
        break missingId;
      }

      id = R.id.promocode_edittext;
      EditText promocodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (promocodeEdittext == null) {
        break missingId;
      }

      // Last lookup: if promo_loading, promocode_button and promocode_edittext all exist but
      // promocode_error does not, the message names promocode_error.
      id = R.id.promocode_error;
      TextView promocodeError = ViewBindings.findChildViewById(rootView, id);
      if (promocodeError == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one.
      return new DialogFragmentPromoBinding((LinearLayout) rootView, promoLoading, promocodeButton,
          promocodeEdittext, promocodeError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
