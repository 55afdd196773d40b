/*
 * Binds the change-password dialog, exposing typed references to ten views under a
 * ConstraintLayout root. These are three CustomEditText inputs for email, password and
 * verification code, the button, the close icon, error, info and title texts, a scroll view and a
 * divider. Inflation always finishes in bind, which looks each id up in sequence and returns a
 * binding only when all are found. Otherwise it throws with the name of the first absent id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomEditText;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton changePasswordButton;

  @NonNull
  public final View changePasswordButtonDivider;

  @NonNull
  public final ImageView changePasswordClose;

  @NonNull
  public final CustomEditText changePasswordEmail;

  @NonNull
  public final TextView changePasswordError;

  @NonNull
  public final TextView changePasswordInfo;

  @NonNull
  public final CustomEditText changePasswordPassword;

  @NonNull
  public final ScrollView changePasswordScrollview;

  @NonNull
  public final TextView changePasswordTitle;

  @NonNull
  public final CustomEditText changePasswordVerificationCode;

  /**
   * Private constructor; bind guarantees every argument is non-null before calling it.
   */
  private DialogFragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton changePasswordButton, @NonNull View changePasswordButtonDivider,
      @NonNull ImageView changePasswordClose, @NonNull CustomEditText changePasswordEmail,
      @NonNull TextView changePasswordError, @NonNull TextView changePasswordInfo,
      @NonNull CustomEditText changePasswordPassword,
      @NonNull ScrollView changePasswordScrollview, @NonNull TextView changePasswordTitle,
      @NonNull CustomEditText changePasswordVerificationCode) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordButtonDivider = changePasswordButtonDivider;
    this.changePasswordClose = changePasswordClose;
    this.changePasswordEmail = changePasswordEmail;
    this.changePasswordError = changePasswordError;
    this.changePasswordInfo = changePasswordInfo;
    this.changePasswordPassword = changePasswordPassword;
    this.changePasswordScrollview = changePasswordScrollview;
    this.changePasswordTitle = changePasswordTitle;
    this.changePasswordVerificationCode = changePasswordVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance on each call, the one bind received.
    return rootView;
  }

  @NonNull
  public static DialogFragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater compute layout params from it
    // without adding the view. The manual addView below then attaches it, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChangePasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // The button is looked up first, so a layout missing it and any later view reports
      // change_password_button.
      id = R.id.change_password_button;
      MaterialButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.change_password_button_divider;
      View changePasswordButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButtonDivider == null) {
        break missingId;
      }

      id = R.id.change_password_close;
      ImageView changePasswordClose = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordClose == null) {
        break missingId;
      }

      id = R.id.change_password_email;
      CustomEditText changePasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordEmail == null) {
        break missingId;
      }

      id = R.id.change_password_error;
      TextView changePasswordError = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordError == null) {
        break missingId;
      }

      id = R.id.change_password_info;
      TextView changePasswordInfo = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordInfo == null) {
        break missingId;
      }

      // findChildViewById's result is cast to the variable's type, so a view with this id that is
      // not a CustomEditText throws ClassCastException here instead of taking the missing-view
      // path.
      id = R.id.change_password_password;
      CustomEditText changePasswordPassword = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordPassword == null) {
        break missingId;
      }

      id = R.id.change_password_scrollview;
      ScrollView changePasswordScrollview = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordScrollview == null) {
        break missingId;
      }

      id = R.id.change_password_title;
      TextView changePasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTitle == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means all ten references are non-null.
      id = R.id.change_password_verification_code;
      CustomEditText changePasswordVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordVerificationCode == null) {
        break missingId;
      }

      // rootView is narrowed to ConstraintLayout only here, after every child was found. A wrong
      // root type therefore surfaces as ClassCastException, not as a missing-id error.
      return new DialogFragmentChangePasswordBinding((ConstraintLayout) rootView,
          changePasswordButton, changePasswordButtonDivider, changePasswordClose,
          changePasswordEmail, changePasswordError, changePasswordInfo, changePasswordPassword,
          changePasswordScrollview, changePasswordTitle, changePasswordVerificationCode);
    }
    // Because id is reassigned before each lookup, it holds exactly the id that failed.
    // getResourceName gives a name such as <package>:id/change_password_title, and would itself
    // throw Resources.NotFoundException if the id were unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
