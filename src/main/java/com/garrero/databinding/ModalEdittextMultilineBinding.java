/*
 * Binds the modal_edittext_multiline layout: a LinearLayout with a title, a multiline text input
 * and a MaterialButton. inflate creates the tree and hands it to bind. bind finds the button, the
 * edit text and the title in that order, and throws with the first id that does not resolve. Once
 * built, the binding keeps final references into that single tree. A caller can therefore read the
 * typed text from memEdittext when memButton is pressed, with no further lookups.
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

public final class ModalEdittextMultilineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton memButton;

  /**
   * Declared as EditText, so the mem_edittext view must be an EditText or a subclass, or bind
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditText memEdittext;

  @NonNull
  public final TextView memTitle;

  private ModalEdittextMultilineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton memButton, @NonNull EditText memEdittext,
      @NonNull TextView memTitle) {
    this.rootView = rootView;
    this.memButton = memButton;
    this.memEdittext = memEdittext;
    this.memTitle = memTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalEdittextMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching happens below, so the value returned
    // is the LinearLayout root of the modal.
    View root = inflater.inflate(R.layout.modal_edittext_multiline, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalEdittextMultilineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.mem_button;
      MaterialButton memButton = ViewBindings.findChildViewById(rootView, id);
      if (memButton == null) {
        break missingId;
      }

      id = R.id.mem_edittext;
      EditText memEdittext = ViewBindings.findChildViewById(rootView, id);
      if (memEdittext == null) {
        break missingId;
      }

      id = R.id.mem_title;
      TextView memTitle = ViewBindings.findChildViewById(rootView, id);
      if (memTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // after all lookups succeed.
      return new ModalEdittextMultilineBinding((LinearLayout) rootView, memButton, memEdittext,
          memTitle);
    }
    // The button is checked first, so a layout missing every child reports mem_button. With only
    // mem_title missing, the message names mem_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
