/*
 * Holds typed references to the dialog_fragment_signup_email layout: a LinearLayout root with a
 * MaterialButton, a close ImageView, five CustomEditText fields and a NestedScrollView. inflate
 * builds the layout and hands the root to bind. bind resolves all eight children one by one in a
 * fixed order, so a binding is built only when every one of them exists; otherwise it throws for
 * the first missing id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomEditText;

public final class DialogFragmentSignupEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton signupEmailButton;

  @NonNull
  public final ImageView signupEmailClose;

  @NonNull
  public final CustomEditText signupEmailEmail;

  @NonNull
  public final CustomEditText signupEmailFirstname;

  @NonNull
  public final CustomEditText signupEmailLastname;

  @NonNull
  public final CustomEditText signupEmailPassword;

  @NonNull
  public final CustomEditText signupEmailPhone;

  @NonNull
  public final NestedScrollView signupEmailScrollview;

  /**
   * Private so the only route to an instance is bind, which guarantees every argument is non-null.
   */
  private DialogFragmentSignupEmailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton signupEmailButton, @NonNull ImageView signupEmailClose,
      @NonNull CustomEditText signupEmailEmail, @NonNull CustomEditText signupEmailFirstname,
      @NonNull CustomEditText signupEmailLastname, @NonNull CustomEditText signupEmailPassword,
      @NonNull CustomEditText signupEmailPhone, @NonNull NestedScrollView signupEmailScrollview) {
    this.rootView = rootView;
    this.signupEmailButton = signupEmailButton;
    this.signupEmailClose = signupEmailClose;
    this.signupEmailEmail = signupEmailEmail;
    this.signupEmailFirstname = signupEmailFirstname;
    this.signupEmailLastname = signupEmailLastname;
    this.signupEmailPassword = signupEmailPassword;
    this.signupEmailPhone = signupEmailPhone;
    this.signupEmailScrollview = signupEmailScrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSignupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSignupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point; the view joins parent solely through
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_signup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSignupEmailBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share this pattern: set id, search, break on null. Reaching the return means
    // none broke.
    missingId: {
      id = R.id.signup_email_button;
      MaterialButton signupEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailButton == null) {
        break missingId;
      }

      id = R.id.signup_email_close;
      ImageView signupEmailClose = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailClose == null) {
        break missingId;
      }

      // The lookup only checks that a view with the id exists; a view of another class under that
      // id surfaces as ClassCastException on this assignment.
      id = R.id.signup_email_email;
      CustomEditText signupEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_firstname;
      CustomEditText signupEmailFirstname = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailFirstname == null) {
        break missingId;
      }

      id = R.id.signup_email_lastname;
      CustomEditText signupEmailLastname = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailLastname == null) {
        break missingId;
      }

      id = R.id.signup_email_password;
      CustomEditText signupEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailPassword == null) {
        break missingId;
      }

      id = R.id.signup_email_phone;
      CustomEditText signupEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailPhone == null) {
        break missingId;
      }

      // Checked last, so when both signup_email_phone and signup_email_scrollview are absent, only
      // signup_email_phone is reported.
      id = R.id.signup_email_scrollview;
      NestedScrollView signupEmailScrollview = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailScrollview == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new DialogFragmentSignupEmailBinding((LinearLayout) rootView, signupEmailButton,
          signupEmailClose, signupEmailEmail, signupEmailFirstname, signupEmailLastname,
          signupEmailPassword, signupEmailPhone, signupEmailScrollview);
    }
    // Converts the failing id to its resource name so the NullPointerException says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
