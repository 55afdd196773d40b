/*
 * Binds the confirm-address dialog, collecting typed references to nine views under a
 * ConstraintLayout root. These are address, apartment and instructions CustomEditText fields, a
 * Google Maps MapView, the save-address button, the close icon, the title and two dividers.
 * inflate builds the tree from the layout and passes it to bind. bind resolves the ids one after
 * another and either returns a complete binding or throws naming the first id not found.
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
import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomEditText confirmAddressAddress;

  @NonNull
  public final CustomEditText confirmAddressApt;

  @NonNull
  public final ImageView confirmAddressClose;

  @NonNull
  public final View confirmAddressDivider;

  @NonNull
  public final View confirmAddressDivider3;

  @NonNull
  public final CustomEditText confirmAddressInstructions;

  /**
   * Only the reference is stored here; this class calls none of the MapView lifecycle methods.
   */
  @NonNull
  public final MapView confirmAddressMapview;

  @NonNull
  public final MaterialButton confirmAddressSaveaddress;

  @NonNull
  public final TextView confirmAddressTitle;

  /**
   * Stores each reference as given and is reached only from bind.
   */
  private DialogFragmentConfirmAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEditText confirmAddressAddress, @NonNull CustomEditText confirmAddressApt,
      @NonNull ImageView confirmAddressClose, @NonNull View confirmAddressDivider,
      @NonNull View confirmAddressDivider3, @NonNull CustomEditText confirmAddressInstructions,
      @NonNull MapView confirmAddressMapview,
      @NonNull MaterialButton confirmAddressSaveaddress, @NonNull TextView confirmAddressTitle) {
    this.rootView = rootView;
    this.confirmAddressAddress = confirmAddressAddress;
    this.confirmAddressApt = confirmAddressApt;
    this.confirmAddressClose = confirmAddressClose;
    this.confirmAddressDivider = confirmAddressDivider;
    this.confirmAddressDivider3 = confirmAddressDivider3;
    this.confirmAddressInstructions = confirmAddressInstructions;
    this.confirmAddressMapview = confirmAddressMapview;
    this.confirmAddressSaveaddress = confirmAddressSaveaddress;
    this.confirmAddressTitle = confirmAddressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. When attachToParent is true, addView on the
    // next lines attaches it, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmAddressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.confirm_address_address;
      CustomEditText confirmAddressAddress = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressAddress == null) {
        break missingId;
      }

      // Each found view is cast to the declared type on assignment. A view with this id of a
      // different class throws ClassCastException rather than breaking out.
      id = R.id.confirm_address_apt;
      CustomEditText confirmAddressApt = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressApt == null) {
        break missingId;
      }

      id = R.id.confirm_address_close;
      ImageView confirmAddressClose = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressClose == null) {
        break missingId;
      }

      id = R.id.confirm_address_divider;
      View confirmAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressDivider == null) {
        break missingId;
      }

      // Both divider and divider3 are required. If the first is present but this one is not, the
      // message names confirm_address_divider3.
      id = R.id.confirm_address_divider3;
      View confirmAddressDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressDivider3 == null) {
        break missingId;
      }

      id = R.id.confirm_address_instructions;
      CustomEditText confirmAddressInstructions = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressInstructions == null) {
        break missingId;
      }

      // The MapView is searched among rootView's children like the others, and its absence aborts
      // binding with this id.
      id = R.id.confirm_address_mapview;
      MapView confirmAddressMapview = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressMapview == null) {
        break missingId;
      }

      id = R.id.confirm_address_saveaddress;
      MaterialButton confirmAddressSaveaddress = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressSaveaddress == null) {
        break missingId;
      }

      id = R.id.confirm_address_title;
      TextView confirmAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressTitle == null) {
        break missingId;
      }

      // All nine references are non-null at this point. The root cast to ConstraintLayout is the
      // last check and throws ClassCastException for other root types.
      return new DialogFragmentConfirmAddressBinding((ConstraintLayout) rootView,
          confirmAddressAddress, confirmAddressApt, confirmAddressClose, confirmAddressDivider,
          confirmAddressDivider3, confirmAddressInstructions, confirmAddressMapview,
          confirmAddressSaveaddress, confirmAddressTitle);
    }
    // Converts the failing id to its resource name for the exception text, so a missing map gives
    // a name ending in :id/confirm_address_mapview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
