/*
 * Binds the dialog_fragment_marketing_modal layout, a ConstraintLayout with a title, body text,
 * icon, close icon, divider, and primary and secondary MaterialButtons. inflate creates the tree
 * and passes it to bind. bind looks up each of the seven ids in alphabetical order and stops at
 * the first absent one. A successful bind returns a holder whose final fields never change, while
 * the views they reference stay mutable for callers to configure.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentMarketingModalBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView marketingModalBody;

  @NonNull
  public final ImageView marketingModalClose;

  @NonNull
  public final View marketingModalDivider;

  @NonNull
  public final ImageView marketingModalIcon;

  /**
   * bind matches fields to views only by id, so swapping the primary and secondary ids in the
   * layout swaps these two fields without any error.
   */
  @NonNull
  public final MaterialButton marketingModalPrimaryButton;

  @NonNull
  public final MaterialButton marketingModalSecondaryButton;

  @NonNull
  public final TextView marketingModalTitle;

  /**
   * Called only from bind after every argument has been checked for null, so the constructor does
   * no checks of its own.
   */
  private DialogFragmentMarketingModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView marketingModalBody, @NonNull ImageView marketingModalClose,
      @NonNull View marketingModalDivider, @NonNull ImageView marketingModalIcon,
      @NonNull MaterialButton marketingModalPrimaryButton,
      @NonNull MaterialButton marketingModalSecondaryButton, @NonNull TextView marketingModalTitle) {
    this.rootView = rootView;
    this.marketingModalBody = marketingModalBody;
    this.marketingModalClose = marketingModalClose;
    this.marketingModalDivider = marketingModalDivider;
    this.marketingModalIcon = marketingModalIcon;
    this.marketingModalPrimaryButton = marketingModalPrimaryButton;
    this.marketingModalSecondaryButton = marketingModalSecondaryButton;
    this.marketingModalTitle = marketingModalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMarketingModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless, unattached inflate, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMarketingModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout_ attributes resolve to the
    // parent's LayoutParams while still returning the root.
    View root = inflater.inflate(R.layout.dialog_fragment_marketing_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMarketingModalBinding bind(@NonNull View rootView) {
    int id;
    // If the tree contains the title but not the body, the very first check fails and id stays
    // R.id.marketing_modal_body, because body comes before every other view in this sequence.
    missingId: {
      id = R.id.marketing_modal_body;
      TextView marketingModalBody = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalBody == null) {
        break missingId;
      }

      id = R.id.marketing_modal_close;
      ImageView marketingModalClose = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalClose == null) {
        break missingId;
      }

      id = R.id.marketing_modal_divider;
      View marketingModalDivider = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalDivider == null) {
        break missingId;
      }

      id = R.id.marketing_modal_icon;
      ImageView marketingModalIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalIcon == null) {
        break missingId;
      }

      id = R.id.marketing_modal_primary_button;
      MaterialButton marketingModalPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalPrimaryButton == null) {
        break missingId;
      }

      id = R.id.marketing_modal_secondary_button;
      MaterialButton marketingModalSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalSecondaryButton == null) {
        break missingId;
      }

      id = R.id.marketing_modal_title;
      TextView marketingModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketingModalTitle == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed; a failed root cast here still aborts even with
      // every child present.
      return new DialogFragmentMarketingModalBinding((ConstraintLayout) rootView, marketingModalBody,
          marketingModalClose, marketingModalDivider, marketingModalIcon,
          marketingModalPrimaryButton, marketingModalSecondaryButton, marketingModalTitle);
    }
    // The raw id is turned into its resource name so the exception text identifies the layout
    // entry, for example one ending in marketing_modal_icon when the icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
