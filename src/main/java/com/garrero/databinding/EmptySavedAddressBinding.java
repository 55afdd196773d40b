/*
 * Holds typed references to the views of the empty_saved_address layout so callers can reach them
 * without repeated lookups. An instance comes only from bind, either directly on an already
 * inflated root or through an inflate method that inflates the layout first; bind throws if a
 * required child is absent.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class EmptySavedAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView esaText;

  @NonNull
  public final Guideline guideline4;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  private EmptySavedAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView esaText,
      @NonNull Guideline guideline4, @NonNull ConstraintLayout linearLayout2) {
    this.rootView = rootView;
    this.esaText = esaText;
    this.guideline4 = guideline4;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySavedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySavedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while returning the
    // layout's own root; it is attached by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.empty_saved_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySavedAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.esa_text;
      TextView esaText = ViewBindings.findChildViewById(rootView, id);
      if (esaText == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own id is never found that
      // way; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      return new EmptySavedAddressBinding((ConstraintLayout) rootView, esaText, guideline4,
          linearLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
