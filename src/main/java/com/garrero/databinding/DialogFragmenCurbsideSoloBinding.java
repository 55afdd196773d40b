/*
 * Inflates the curbside solo dialog layout and wraps it in an object holding typed references to
 * its two FrameLayouts. Callers either use inflate, which builds the view tree and hands it to
 * bind, or call bind on a tree they already have. bind looks up the inner frame by id and throws
 * if it is absent.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmenCurbsideSoloBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout curbsideSoloFrame;

  @NonNull
  public final FrameLayout curbsideSoloRoot;

  private DialogFragmenCurbsideSoloBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout curbsideSoloFrame, @NonNull FrameLayout curbsideSoloRoot) {
    this.rootView = rootView;
    this.curbsideSoloFrame = curbsideSoloFrame;
    this.curbsideSoloRoot = curbsideSoloRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmenCurbsideSoloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmenCurbsideSoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater take the root's layout params from it.
    // Attaching is done separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragmen_curbside_solo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmenCurbsideSoloBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.curbside_solo_frame;
      FrameLayout curbsideSoloFrame = ViewBindings.findChildViewById(rootView, id);
      if (curbsideSoloFrame == null) {
        break missingId;
      }

      // The root itself is exposed as a named field, so curbsideSoloRoot and getRoot() return the
      // same object. A root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout curbsideSoloRoot = (FrameLayout) rootView;

      return new DialogFragmenCurbsideSoloBinding((FrameLayout) rootView, curbsideSoloFrame,
          curbsideSoloRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
