/*
 * Holds typed references to the dialog_fragment_time_range layout: a LinearLayout root with a back
 * ImageView, two LoopView pickers, a Button and a title TextView. inflate inflates the layout and
 * calls bind. bind looks each child up in field order and builds the binding only when all five
 * are found; otherwise it throws, naming the first absent id.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.LoopView;

public final class DialogFragmentTimeRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView timerangeBack;

  /**
   * The two LoopView fields are distinct views resolved from different ids, timerange_datepicker
   * and timerange_hourpicker.
   */
  @NonNull
  public final LoopView timerangeDatepicker;

  @NonNull
  public final LoopView timerangeHourpicker;

  @NonNull
  public final Button timerangeSetButton;

  @NonNull
  public final TextView timerangeTitle;

  private DialogFragmentTimeRangeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView timerangeBack, @NonNull LoopView timerangeDatepicker,
      @NonNull LoopView timerangeHourpicker, @NonNull Button timerangeSetButton,
      @NonNull TextView timerangeTitle) {
    this.rootView = rootView;
    this.timerangeBack = timerangeBack;
    this.timerangeDatepicker = timerangeDatepicker;
    this.timerangeHourpicker = timerangeHourpicker;
    this.timerangeSetButton = timerangeSetButton;
    this.timerangeTitle = timerangeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View the layout root, which bind needs for
    // its cast and its searches.
    View root = inflater.inflate(R.layout.dialog_fragment_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTimeRangeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit path to the throw, with id
    // recording which lookup failed.
    missingId: {
      id = R.id.timerange_back;
      ImageView timerangeBack = ViewBindings.findChildViewById(rootView, id);
      if (timerangeBack == null) {
        break missingId;
      }

      id = R.id.timerange_datepicker;
      LoopView timerangeDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (timerangeDatepicker == null) {
        break missingId;
      }

      // Example: with timerange_back and timerange_datepicker present but timerange_hourpicker
      // absent, the block exits here, and the later button and title lookups are never attempted.
      id = R.id.timerange_hourpicker;
      LoopView timerangeHourpicker = ViewBindings.findChildViewById(rootView, id);
      if (timerangeHourpicker == null) {
        break missingId;
      }

      id = R.id.timerange_set_button;
      Button timerangeSetButton = ViewBindings.findChildViewById(rootView, id);
      if (timerangeSetButton == null) {
        break missingId;
      }

      id = R.id.timerange_title;
      TextView timerangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerangeTitle == null) {
        break missingId;
      }

      return new DialogFragmentTimeRangeBinding((LinearLayout) rootView, timerangeBack,
          timerangeDatepicker, timerangeHourpicker, timerangeSetButton, timerangeTitle);
    }
    // Runs only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
