/*
 * Binds the dialog_fragment_legal layout, a ConstraintLayout holding a close icon, a divider, a
 * title and a RecyclerView. bind resolves those four children by id and constructs the binding
 * only when each one exists. A missing view ends the search and produces a NullPointerException
 * carrying that id's resource name. The inflate overloads are thin wrappers that create the tree
 * and pass it to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentLegalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView legalClose;

  @NonNull
  public final View legalDivider;

  /**
   * Only the list widget itself; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView legalRecyclerview;

  @NonNull
  public final TextView legalTitle;

  private DialogFragmentLegalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView legalClose, @NonNull View legalDivider,
      @NonNull RecyclerView legalRecyclerview, @NonNull TextView legalTitle) {
    this.rootView = rootView;
    this.legalClose = legalClose;
    this.legalDivider = legalDivider;
    this.legalRecyclerview = legalRecyclerview;
    this.legalTitle = legalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_legal, parent, false);
    // addView attaches the already-inflated root; with attachToParent false, the root stays
    // detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLegalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break happens, id already names the
    // view that was not found.
    missingId: {
      id = R.id.legal_close;
      ImageView legalClose = ViewBindings.findChildViewById(rootView, id);
      if (legalClose == null) {
        break missingId;
      }

      id = R.id.legal_divider;
      View legalDivider = ViewBindings.findChildViewById(rootView, id);
      if (legalDivider == null) {
        break missingId;
      }

      id = R.id.legal_recyclerview;
      RecyclerView legalRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (legalRecyclerview == null) {
        break missingId;
      }

      id = R.id.legal_title;
      TextView legalTitle = ViewBindings.findChildViewById(rootView, id);
      if (legalTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new DialogFragmentLegalBinding((ConstraintLayout) rootView, legalClose, legalDivider,
          legalRecyclerview, legalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
