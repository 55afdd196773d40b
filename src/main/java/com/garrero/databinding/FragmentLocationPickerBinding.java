/*
 * Binds the view tree of R.layout.fragment_location_picker: a ConstraintLayout root with a
 * MapView, a SlidingUpPanelLayout, a RecyclerView, a ProgressBar and several text and image views
 * below it, each kept as a final field. The inflate overloads build the tree from the layout and
 * pass its root to bind. bind finds all eight children by id and fails on the first one missing.
 * The binding only stores these references; it calls no methods on the map, the panel or the list.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.maps.MapView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class FragmentLocationPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationpickerClose;

  @NonNull
  public final FrameLayout locationpickerDragView;

  @NonNull
  public final ProgressBar locationpickerLoading;

  @NonNull
  public final MapView locationpickerMapview;

  @NonNull
  public final RecyclerView locationpickerRecyclerview;

  @NonNull
  public final TextView locationpickerSearch;

  /**
   * Looked up by id under the root like the other children, so it does not have to be a direct
   * child of the root.
   */
  @NonNull
  public final SlidingUpPanelLayout locationpickerSlidingLayout;

  @NonNull
  public final TextView locationpickerTitle;

  private FragmentLocationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationpickerClose, @NonNull FrameLayout locationpickerDragView,
      @NonNull ProgressBar locationpickerLoading, @NonNull MapView locationpickerMapview,
      @NonNull RecyclerView locationpickerRecyclerview, @NonNull TextView locationpickerSearch,
      @NonNull SlidingUpPanelLayout locationpickerSlidingLayout,
      @NonNull TextView locationpickerTitle) {
    this.rootView = rootView;
    this.locationpickerClose = locationpickerClose;
    this.locationpickerDragView = locationpickerDragView;
    this.locationpickerLoading = locationpickerLoading;
    this.locationpickerMapview = locationpickerMapview;
    this.locationpickerRecyclerview = locationpickerRecyclerview;
    this.locationpickerSearch = locationpickerSearch;
    this.locationpickerSlidingLayout = locationpickerSlidingLayout;
    this.locationpickerTitle = locationpickerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout; none of the public fields refers to it.
    return rootView;
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching is done separately, so the
    // inflated root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.fragment_location_picker, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPickerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The order of lookups matters only for the error: if both locationpicker_close and
    // locationpicker_title are missing, the search stops at close, and close is the id reported.
    missingId: {
      id = R.id.locationpicker_close;
      ImageView locationpickerClose = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerClose == null) {
        break missingId;
      }

      id = R.id.locationpicker_dragView;
      FrameLayout locationpickerDragView = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerDragView == null) {
        break missingId;
      }

      id = R.id.locationpicker_loading;
      ProgressBar locationpickerLoading = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerLoading == null) {
        break missingId;
      }

      id = R.id.locationpicker_mapview;
      // The generic lookup result is checked against the declared type on assignment, so a view of
      // another type under this id throws ClassCastException instead of breaking out.
      MapView locationpickerMapview = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerMapview == null) {
        break missingId;
      }

      id = R.id.locationpicker_recyclerview;
      RecyclerView locationpickerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerRecyclerview == null) {
        break missingId;
      }

      id = R.id.locationpicker_search;
      TextView locationpickerSearch = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerSearch == null) {
        break missingId;
      }

      id = R.id.locationpicker_sliding_layout;
      SlidingUpPanelLayout locationpickerSlidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerSlidingLayout == null) {
        break missingId;
      }

      id = R.id.locationpicker_title;
      TextView locationpickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationpickerTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after every child has been found, so a
      // missing child is reported before a wrong root type.
      return new FragmentLocationPickerBinding((ConstraintLayout) rootView, locationpickerClose,
          locationpickerDragView, locationpickerLoading, locationpickerMapview,
          locationpickerRecyclerview, locationpickerSearch, locationpickerSlidingLayout,
          locationpickerTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id back into a readable
    // package-qualified name, for example one ending in id/locationpicker_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
