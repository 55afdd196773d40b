/*
 * Holds typed references to the three views of the activity_splash layout: a FrameLayout root with
 * a text view, a progress bar and an image view. bind checks the children in the order
 * splash_poweredby, splash_progress_bar, splash_restaurant and stops at the first absent one.
 * inflate only creates the layout and calls bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView splashPoweredby;

  @NonNull
  public final ProgressBar splashProgressBar;

  @NonNull
  public final ImageView splashRestaurant;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull TextView splashPoweredby,
      @NonNull ProgressBar splashProgressBar, @NonNull ImageView splashRestaurant) {
    this.rootView = rootView;
    this.splashPoweredby = splashPoweredby;
    this.splashProgressBar = splashProgressBar;
    this.splashRestaurant = splashRestaurant;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView yields the same tree, but keeps
    // the return value the inflated root so bind receives it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early is the only way to reach the throw below; a successful pass returns
    // from inside it.
    missingId: {
      id = R.id.splash_poweredby;
      TextView splashPoweredby = ViewBindings.findChildViewById(rootView, id);
      if (splashPoweredby == null) {
        break missingId;
      }

      id = R.id.splash_progress_bar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      id = R.id.splash_restaurant;
      ImageView splashRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (splashRestaurant == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, splashPoweredby, splashProgressBar,
          splashRestaurant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying the resource name of the id that broke out of the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
