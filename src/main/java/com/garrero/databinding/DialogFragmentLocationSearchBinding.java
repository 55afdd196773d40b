/*
 * Binds the dialog_fragment_location_search layout, exposing a search EditText, a loading
 * ProgressBar, a results RecyclerView, a FrameLayout, a close icon and a title. Both inflate
 * overloads end in bind, which checks the six ids in turn against the tree. It either returns a
 * binding with every field set or throws a NullPointerException naming the first missing id. The
 * binding keeps no state of its own and does not change any of these views; callers work through
 * the references.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class DialogFragmentLocationSearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree; every public field refers to a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationsearchClose;

  @NonNull
  public final FrameLayout locationsearchFrame;

  @NonNull
  public final ProgressBar locationsearchLoading;

  @NonNull
  public final RecyclerView locationsearchRecyclerview;

  @NonNull
  public final EditText locationsearchSearch;

  @NonNull
  public final TextView locationsearchTitle;

  private DialogFragmentLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationsearchClose, @NonNull FrameLayout locationsearchFrame,
      @NonNull ProgressBar locationsearchLoading,
      @NonNull RecyclerView locationsearchRecyclerview, @NonNull EditText locationsearchSearch,
      @NonNull TextView locationsearchTitle) {
    this.rootView = rootView;
    this.locationsearchClose = locationsearchClose;
    this.locationsearchFrame = locationsearchFrame;
    this.locationsearchLoading = locationsearchLoading;
    this.locationsearchRecyclerview = locationsearchRecyclerview;
    this.locationsearchSearch = locationsearchSearch;
    this.locationsearchTitle = locationsearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_width and layout_height from the layout have
    // no LayoutParams to land in until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build matching LayoutParams; attaching by hand below
    // keeps the returned view as the layout root in both attach modes.
    View root = inflater.inflate(R.layout.dialog_fragment_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLocationSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all six failure checks one shared exit, so the error message is
    // built in one place below.
    missingId: {
      id = R.id.locationsearch_close;
      ImageView locationsearchClose = ViewBindings.findChildViewById(rootView, id);
      if (locationsearchClose == null) {
        break missingId;
      }

      id = R.id.locationsearch_frame;
      FrameLayout locationsearchFrame = ViewBindings.findChildViewById(rootView, id);
      if (locationsearchFrame == null) {
        break missingId;
      }

      id = R.id.locationsearch_loading;
      ProgressBar locationsearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (locationsearchLoading == null) {
        break missingId;
      }

      id = R.id.locationsearch_recyclerview;
      RecyclerView locationsearchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (locationsearchRecyclerview == null) {
        break missingId;
      }

      id = R.id.locationsearch_search;
      // Typed as EditText; a view of a different class under locationsearch_search throws
      // ClassCastException at this assignment rather than a NullPointerException.
      EditText locationsearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (locationsearchSearch == null) {
        break missingId;
      }

      id = R.id.locationsearch_title;
      TextView locationsearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationsearchTitle == null) {
        break missingId;
      }

      // All six views were found, but the cast of the root to ConstraintLayout still throws if the
      // layout's top-level view is of another type.
      return new DialogFragmentLocationSearchBinding((ConstraintLayout) rootView, locationsearchClose,
          locationsearchFrame, locationsearchLoading, locationsearchRecyclerview,
          locationsearchSearch, locationsearchTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // shows, for example, the entry locationsearch_loading rather than a raw integer when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
