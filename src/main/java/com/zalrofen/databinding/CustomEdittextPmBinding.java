/*
 * Gives typed access to the custom_edittext_pm layout: a ConstraintLayout root with an edit field,
 * an image and an underline view. The inflate overloads build the view tree and delegate to bind,
 * which resolves the three children by id. bind either returns a fully filled holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zalrofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrofen.R;

public final class CustomEdittextPmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText cepmEdittext;

  @NonNull
  public final ImageView cepmImage;

  /**
   * Declared as View, so any widget class under cepm_underline binds.
   */
  @NonNull
  public final View cepmUnderline;

  private CustomEdittextPmBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText cepmEdittext, @NonNull ImageView cepmImage, @NonNull View cepmUnderline) {
    this.rootView = rootView;
    this.cepmEdittext = cepmEdittext;
    this.cepmImage = cepmImage;
    this.cepmUnderline = cepmUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEdittextPmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEdittextPmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the new root rather than parent. addView below
    // attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_edittext_pm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEdittextPmBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The order of lookups fixes which id is reported: if both cepm_image and cepm_underline are
    // absent, only cepm_image appears in the message.
    missingId: {
      id = R.id.cepm_edittext;
      EditText cepmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cepmEdittext == null) {
        break missingId;
      }

      id = R.id.cepm_image;
      ImageView cepmImage = ViewBindings.findChildViewById(rootView, id);
      if (cepmImage == null) {
        break missingId;
      }

      id = R.id.cepm_underline;
      View cepmUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cepmUnderline == null) {
        break missingId;
      }

      return new CustomEdittextPmBinding((ConstraintLayout) rootView, cepmEdittext, cepmImage,
          cepmUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
