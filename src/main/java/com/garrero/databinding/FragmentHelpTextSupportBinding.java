/*
 * Binds the text-support help screen layout. The inflate overloads create the tree from the layout
 * resource, and bind looks up eight required views by id: a back icon, two dividers, a button, an
 * image and three text views. Lookup stops at the first id not found, and bind then throws an
 * exception naming that id. Otherwise it builds a binding whose final fields all point into the
 * tree returned by getRoot.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * already known to be non-null.
 */
public final class FragmentHelpTextSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpTextSupportBack;

  @NonNull
  public final View helpTextSupportBottomDivider;

  @NonNull
  public final MaterialButton helpTextSupportButton;

  @NonNull
  public final TextView helpTextSupportHint;

  @NonNull
  public final ImageView helpTextSupportImage;

  @NonNull
  public final TextView helpTextSupportMessage;

  @NonNull
  public final TextView helpTextSupportTitle;

  @NonNull
  public final View helpTextSupportTopDivider;

  /**
   * Stores the references without checks, because bind has already rejected any null view.
   */
  private FragmentHelpTextSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helpTextSupportBack, @NonNull View helpTextSupportBottomDivider,
      @NonNull MaterialButton helpTextSupportButton, @NonNull TextView helpTextSupportHint,
      @NonNull ImageView helpTextSupportImage, @NonNull TextView helpTextSupportMessage,
      @NonNull TextView helpTextSupportTitle, @NonNull View helpTextSupportTopDivider) {
    this.rootView = rootView;
    this.helpTextSupportBack = helpTextSupportBack;
    this.helpTextSupportBottomDivider = helpTextSupportBottomDivider;
    this.helpTextSupportButton = helpTextSupportButton;
    this.helpTextSupportHint = helpTextSupportHint;
    this.helpTextSupportImage = helpTextSupportImage;
    this.helpTextSupportMessage = helpTextSupportMessage;
    this.helpTextSupportTitle = helpTextSupportTitle;
    this.helpTextSupportTopDivider = helpTextSupportTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpTextSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpTextSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching, so the layout's own root is returned; a non-null
    // parent still provides its layout params.
    View root = inflater.inflate(R.layout.fragment_help_text_support, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is added before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpTextSupportBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps out of this block to the error lines with id holding the failed lookup; for
    // example, a missing help_text_support_image leaves message, title and top divider unchecked.
    missingId: {
      id = R.id.help_text_support_back;
      ImageView helpTextSupportBack = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportBack == null) {
        break missingId;
      }

      id = R.id.help_text_support_bottom_divider;
      View helpTextSupportBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportBottomDivider == null) {
        break missingId;
      }

      id = R.id.help_text_support_button;
      MaterialButton helpTextSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportButton == null) {
        break missingId;
      }

      id = R.id.help_text_support_hint;
      TextView helpTextSupportHint = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportHint == null) {
        break missingId;
      }

      id = R.id.help_text_support_image;
      ImageView helpTextSupportImage = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportImage == null) {
        break missingId;
      }

      id = R.id.help_text_support_message;
      TextView helpTextSupportMessage = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportMessage == null) {
        break missingId;
      }

      id = R.id.help_text_support_title;
      TextView helpTextSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportTitle == null) {
        break missingId;
      }

      id = R.id.help_text_support_top_divider;
      View helpTextSupportTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (helpTextSupportTopDivider == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed, so each argument passed is non-null.
      return new FragmentHelpTextSupportBinding((ConstraintLayout) rootView, helpTextSupportBack,
          helpTextSupportBottomDivider, helpTextSupportButton, helpTextSupportHint,
          helpTextSupportImage, helpTextSupportMessage, helpTextSupportTitle,
          helpTextSupportTopDivider);
    }
    // Maps the integer id to its resource name so the exception points at a named view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
