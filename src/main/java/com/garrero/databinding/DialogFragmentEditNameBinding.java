/*
 * Binds the dialog_fragment_edit_name layout, giving typed access to its two name inputs, save
 * button, close icon, title, dividers and scroll view. Callers either inflate through one of the
 * static inflate methods or hand an existing tree to bind. bind finds each of the eight views by
 * id and builds the binding only when all are present; otherwise it throws with the missing id's
 * resource name. The first-name and last-name fields are CustomEditText views, so the layout must
 * declare that class under those ids or the typed lookup fails at runtime.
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

public final class DialogFragmentEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View editNameButtonDivider;

  @NonNull
  public final ImageView editNameClose;

  @NonNull
  public final View editNameDivider;

  @NonNull
  public final CustomEditText editNameFirstname;

  @NonNull
  public final CustomEditText editNameLastname;

  @NonNull
  public final MaterialButton editNameSave;

  @NonNull
  public final ScrollView editNameScrollview;

  @NonNull
  public final TextView editNameTitle;

  private DialogFragmentEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editNameButtonDivider, @NonNull ImageView editNameClose,
      @NonNull View editNameDivider, @NonNull CustomEditText editNameFirstname,
      @NonNull CustomEditText editNameLastname, @NonNull MaterialButton editNameSave,
      @NonNull ScrollView editNameScrollview, @NonNull TextView editNameTitle) {
    this.rootView = rootView;
    this.editNameButtonDivider = editNameButtonDivider;
    this.editNameClose = editNameClose;
    this.editNameDivider = editNameDivider;
    this.editNameFirstname = editNameFirstname;
    this.editNameLastname = editNameLastname;
    this.editNameSave = editNameSave;
    this.editNameScrollview = editNameScrollview;
    this.editNameTitle = editNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated without a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that the value bound is always the inflated root; the
    // inflater's own attach mode would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_name, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditNameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name and stop at the first absent view, so a layout
    // missing several views reports only the earliest one in this sequence.
    missingId: {
      id = R.id.edit_name_button_divider;
      View editNameButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (editNameButtonDivider == null) {
        break missingId;
      }

      id = R.id.edit_name_close;
      ImageView editNameClose = ViewBindings.findChildViewById(rootView, id);
      if (editNameClose == null) {
        break missingId;
      }

      id = R.id.edit_name_divider;
      View editNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (editNameDivider == null) {
        break missingId;
      }

      id = R.id.edit_name_firstname;
      // findChildViewById returns whatever view carries this id, cast to the declared type, so the
      // view under edit_name_firstname must be a CustomEditText or a ClassCastException is thrown
      // at this assignment.
      CustomEditText editNameFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editNameFirstname == null) {
        break missingId;
      }

      id = R.id.edit_name_lastname;
      CustomEditText editNameLastname = ViewBindings.findChildViewById(rootView, id);
      if (editNameLastname == null) {
        break missingId;
      }

      id = R.id.edit_name_save;
      MaterialButton editNameSave = ViewBindings.findChildViewById(rootView, id);
      if (editNameSave == null) {
        break missingId;
      }

      id = R.id.edit_name_scrollview;
      ScrollView editNameScrollview = ViewBindings.findChildViewById(rootView, id);
      if (editNameScrollview == null) {
        break missingId;
      }

      id = R.id.edit_name_title;
      TextView editNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (editNameTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout to match getRoot's return type; a root of any other
      // class fails here even though every child was found.
      return new DialogFragmentEditNameBinding((ConstraintLayout) rootView,
          editNameButtonDivider, editNameClose, editNameDivider, editNameFirstname,
          editNameLastname, editNameSave, editNameScrollview, editNameTitle);
    }
    // Example: a tree lacking only edit_name_save leaves id at R.id.edit_name_save after the
    // break, so the thrown NullPointerException names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
