/*
 * Holds typed references to the dialog_fragment_saved_addresses layout: a LinearLayout root
 * containing a close ImageView and a RecyclerView. inflate creates the layout and passes its root
 * to bind, which finds both children or throws naming the missing one.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentSavedAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView savedAddressesClose;

  @NonNull
  public final RecyclerView savedAddressesRecyclerview;

  private DialogFragmentSavedAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView savedAddressesClose, @NonNull RecyclerView savedAddressesRecyclerview) {
    this.rootView = rootView;
    this.savedAddressesClose = savedAddressesClose;
    this.savedAddressesRecyclerview = savedAddressesRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSavedAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root is returned without being added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSavedAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_saved_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSavedAddressesBinding bind(@NonNull View rootView) {
    int id;
    // If saved_addresses_close is missing, the block exits at once with id equal to
    // R.id.saved_addresses_close, and the RecyclerView lookup never runs.
    missingId: {
      id = R.id.saved_addresses_close;
      ImageView savedAddressesClose = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressesClose == null) {
        break missingId;
      }

      id = R.id.saved_addresses_recyclerview;
      RecyclerView savedAddressesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (savedAddressesRecyclerview == null) {
        break missingId;
      }

      // The LinearLayout cast relies on the layout's root element type.
      return new DialogFragmentSavedAddressesBinding((LinearLayout) rootView, savedAddressesClose,
          savedAddressesRecyclerview);
    }
    // getResourceName maps the id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
