/*
 * Binds the dialog_fragment_login_signup layout, whose FrameLayout root contains one required
 * FrameLayout child, login_signup_root. With only one view to find, bind checks it directly and
 * throws when it is absent, without a labeled block.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentLoginSignupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the root, distinct from the view getRoot returns even though both are FrameLayouts;
   * findChildViewById searches only below rootView, so the root itself never satisfies this
   * lookup.
   */
  @NonNull
  public final FrameLayout loginSignupRoot;

  private DialogFragmentLoginSignupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loginSignupRoot) {
    this.rootView = rootView;
    this.loginSignupRoot = loginSignupRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoginSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoginSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_login_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoginSignupBinding bind(@NonNull View rootView) {
    FrameLayout loginSignupRoot = ViewBindings.findChildViewById(rootView, R.id.login_signup_root);
    if (loginSignupRoot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.login_signup_root);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both views are FrameLayouts: the root through this cast, and the child through the lookup's
    // declared type.
    return new DialogFragmentLoginSignupBinding((FrameLayout) rootView, loginSignupRoot);
  }
}
