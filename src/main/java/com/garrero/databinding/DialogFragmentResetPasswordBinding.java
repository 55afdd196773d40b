/*
 * Holds typed references to the dialog_fragment_reset_password layout: a ConstraintLayout root
 * with a MaterialButton, a close ImageView, a CustomEditText and an error TextView. Callers either
 * inflate, which builds the layout and calls bind, or bind an existing root. bind checks the four
 * ids in order and throws on the first one it cannot find.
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
import com.zalrofen.services.ui.views.CustomEditText;
import com.google.android.material.button.MaterialButton;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls after
 * every lookup succeeds.
 */
public final class DialogFragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton resetPasswordButton;

  @NonNull
  public final ImageView resetPasswordClose;

  @NonNull
  public final CustomEditText resetPasswordEmail;

  @NonNull
  public final TextView resetPasswordError;

  private DialogFragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton resetPasswordButton, @NonNull ImageView resetPasswordClose,
      @NonNull CustomEditText resetPasswordEmail, @NonNull TextView resetPasswordError) {
    this.rootView = rootView;
    this.resetPasswordButton = resetPasswordButton;
    this.resetPasswordClose = resetPasswordClose;
    this.resetPasswordEmail = resetPasswordEmail;
    this.resetPasswordError = resetPasswordError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, because inflate would otherwise return
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.reset_password_button;
      MaterialButton resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.reset_password_close;
      ImageView resetPasswordClose = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordClose == null) {
        break missingId;
      }

      id = R.id.reset_password_email;
      // Resolved as CustomEditText; a view with this id of an unrelated type would fail with a
      // ClassCastException at this assignment rather than with the missing-view error.
      CustomEditText resetPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordEmail == null) {
        break missingId;
      }

      id = R.id.reset_password_error;
      TextView resetPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordError == null) {
        break missingId;
      }

      return new DialogFragmentResetPasswordBinding((ConstraintLayout) rootView,
          resetPasswordButton, resetPasswordClose, resetPasswordEmail, resetPasswordError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
