/*
 * Binds a single-line modal layout: a LinearLayout root holding a MaterialButton, an EditText and
 * a TextView. Both inflate methods inflate the layout and pass it to bind, which can also take a
 * view inflated elsewhere. bind finds each child by id and builds the holder only when all three
 * exist.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.button.MaterialButton;

public final class ModalEdittextSinglelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton meButton;

  @NonNull
  public final EditText meEdittext;

  @NonNull
  public final TextView meTitle;

  private ModalEdittextSinglelineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton meButton, @NonNull EditText meEdittext, @NonNull TextView meTitle) {
    this.rootView = rootView;
    this.meButton = meButton;
    this.meEdittext = meEdittext;
    this.meTitle = meTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalEdittextSinglelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalEdittextSinglelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the layout params without attaching the view.
    // Attaching is the addView below, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.modal_edittext_singleline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalEdittextSinglelineBinding bind(@NonNull View rootView) {
    // Each step records the id it checks, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.me_button;
      MaterialButton meButton = ViewBindings.findChildViewById(rootView, id);
      if (meButton == null) {
        break missingId;
      }

      id = R.id.me_edittext;
      EditText meEdittext = ViewBindings.findChildViewById(rootView, id);
      if (meEdittext == null) {
        break missingId;
      }

      id = R.id.me_title;
      TextView meTitle = ViewBindings.findChildViewById(rootView, id);
      if (meTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ModalEdittextSinglelineBinding((LinearLayout) rootView, meButton, meEdittext,
          meTitle);
    }
    // Reached only by a break, so id is the first id not found. With me_edittext absent, me_title
    // is never looked up and the message names me_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
