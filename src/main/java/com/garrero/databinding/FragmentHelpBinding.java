/*
 * Binds the help screen layout. inflate builds the tree from the layout resource, and bind finds
 * the back icon, divider, list, progress bar and title by id in that order. It returns a binding,
 * or throws with the name of the first id it could not find.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpBack;

  @NonNull
  public final View helpDivider;

  @NonNull
  public final RecyclerView helpList;

  @NonNull
  public final ProgressBar helpProgressBar;

  @NonNull
  public final TextView helpTitle;

  /**
   * Private, so bind is the only caller and every stored view has already been checked as
   * non-null.
   */
  private FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView helpBack,
      @NonNull View helpDivider, @NonNull RecyclerView helpList,
      @NonNull ProgressBar helpProgressBar, @NonNull TextView helpTitle) {
    this.rootView = rootView;
    this.helpBack = helpBack;
    this.helpDivider = helpDivider;
    this.helpList = helpList;
    this.helpProgressBar = helpProgressBar;
    this.helpTitle = helpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies layout
    // params; any attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, because it is cast without a check at
   * the return.
   */
  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps to the error lines with id still holding the failed lookup; for example, a
    // missing help_list stops the search before help_progress_bar is tried.
    missingId: {
      id = R.id.help_back;
      ImageView helpBack = ViewBindings.findChildViewById(rootView, id);
      if (helpBack == null) {
        break missingId;
      }

      id = R.id.help_divider;
      View helpDivider = ViewBindings.findChildViewById(rootView, id);
      if (helpDivider == null) {
        break missingId;
      }

      id = R.id.help_list;
      RecyclerView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      id = R.id.help_progress_bar;
      ProgressBar helpProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (helpProgressBar == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      return new FragmentHelpBinding((ConstraintLayout) rootView, helpBack, helpDivider, helpList,
          helpProgressBar, helpTitle);
    }
    // Converts the integer id into its resource name so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
