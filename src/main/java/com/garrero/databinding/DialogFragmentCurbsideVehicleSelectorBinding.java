/*
 * Wraps the dialog_fragment_curbside_vehicle_selector layout so callers reach its twelve child
 * views through typed final fields instead of repeated lookups. Both inflate overloads build the
 * view tree and hand it to bind. bind resolves every field by id in a fixed order and either
 * returns a fully populated binding or throws, naming the first id it could not find. The instance
 * holds no state beyond these references, and all of them point into the one tree that getRoot
 * returns.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentCurbsideVehicleSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cvsBack;

  @NonNull
  public final TextView cvsColorError;

  @NonNull
  public final RecyclerView cvsColorList;

  @NonNull
  public final View cvsDivider1;

  @NonNull
  public final View cvsDivider2;

  @NonNull
  public final View cvsDivider3;

  @NonNull
  public final TextView cvsSelectcolorTitle;

  @NonNull
  public final TextView cvsSelectvehicleTitle;

  @NonNull
  public final Button cvsSetButton;

  @NonNull
  public final TextView cvsTitle;

  @NonNull
  public final TextView cvsVehicleError;

  @NonNull
  public final RecyclerView cvsVehicleList;

  private DialogFragmentCurbsideVehicleSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cvsBack, @NonNull TextView cvsColorError,
      @NonNull RecyclerView cvsColorList, @NonNull View cvsDivider1, @NonNull View cvsDivider2,
      @NonNull View cvsDivider3, @NonNull TextView cvsSelectcolorTitle,
      @NonNull TextView cvsSelectvehicleTitle, @NonNull Button cvsSetButton,
      @NonNull TextView cvsTitle, @NonNull TextView cvsVehicleError,
      @NonNull RecyclerView cvsVehicleList) {
    this.rootView = rootView;
    this.cvsBack = cvsBack;
    this.cvsColorError = cvsColorError;
    this.cvsColorList = cvsColorList;
    this.cvsDivider1 = cvsDivider1;
    this.cvsDivider2 = cvsDivider2;
    this.cvsDivider3 = cvsDivider3;
    this.cvsSelectcolorTitle = cvsSelectcolorTitle;
    this.cvsSelectvehicleTitle = cvsSelectvehicleTitle;
    this.cvsSetButton = cvsSetButton;
    this.cvsTitle = cvsTitle;
    this.cvsVehicleError = cvsVehicleError;
    this.cvsVehicleList = cvsVehicleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCurbsideVehicleSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent LayoutParams to map onto, so
    // the overload taking a parent is the one to use when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCurbsideVehicleSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type for
    // the root. Attachment is forced to false here and done by hand below, so bind receives the
    // layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_curbside_vehicle_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCurbsideVehicleSelectorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after any break the code below the block knows which
    // view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block. The block's last statement returns, so
    // reaching the lines after it always means a view was absent.
    missingId: {
      id = R.id.cvs_back;
      ImageView cvsBack = ViewBindings.findChildViewById(rootView, id);
      if (cvsBack == null) {
        break missingId;
      }

      id = R.id.cvs_color_error;
      TextView cvsColorError = ViewBindings.findChildViewById(rootView, id);
      if (cvsColorError == null) {
        break missingId;
      }

      id = R.id.cvs_color_list;
      RecyclerView cvsColorList = ViewBindings.findChildViewById(rootView, id);
      if (cvsColorList == null) {
        break missingId;
      }

      id = R.id.cvs_divider_1;
      View cvsDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (cvsDivider1 == null) {
        break missingId;
      }

      id = R.id.cvs_divider_2;
      View cvsDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (cvsDivider2 == null) {
        break missingId;
      }

      id = R.id.cvs_divider_3;
      View cvsDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (cvsDivider3 == null) {
        break missingId;
      }

      id = R.id.cvs_selectcolor_title;
      TextView cvsSelectcolorTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvsSelectcolorTitle == null) {
        break missingId;
      }

      id = R.id.cvs_selectvehicle_title;
      TextView cvsSelectvehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvsSelectvehicleTitle == null) {
        break missingId;
      }

      id = R.id.cvs_set_button;
      Button cvsSetButton = ViewBindings.findChildViewById(rootView, id);
      if (cvsSetButton == null) {
        break missingId;
      }

      id = R.id.cvs_title;
      TextView cvsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvsTitle == null) {
        break missingId;
      }

      id = R.id.cvs_vehicle_error;
      TextView cvsVehicleError = ViewBindings.findChildViewById(rootView, id);
      if (cvsVehicleError == null) {
        break missingId;
      }

      id = R.id.cvs_vehicle_list;
      RecyclerView cvsVehicleList = ViewBindings.findChildViewById(rootView, id);
      if (cvsVehicleList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; passing any other view type to
      // bind throws ClassCastException here, even after all twelve lookups have succeeded.
      return new DialogFragmentCurbsideVehicleSelectorBinding((ConstraintLayout) rootView, cvsBack,
          cvsColorError, cvsColorList, cvsDivider1, cvsDivider2, cvsDivider3, cvsSelectcolorTitle,
          cvsSelectvehicleTitle, cvsSetButton, cvsTitle, cvsVehicleError, cvsVehicleList);
    }
    // Example: if cvs_back and cvs_color_error are found but cvs_color_list is not, id still holds
    // R.id.cvs_color_list, and the message ends with that id's resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
