/*
 * Holds typed references to the five views of the activity_onboarding layout under a FrameLayout
 * root. inflate builds the layout and defers to bind. bind looks up each view by id in a fixed
 * order and either returns a fully populated binding or throws, naming the first id it could not
 * find.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomViewPager;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView onboardingBody;

  @NonNull
  public final MaterialButton onboardingButton1;

  @NonNull
  public final MaterialButton onboardingButton2;

  @NonNull
  public final CustomViewPager onboardingImageViewpager;

  @NonNull
  public final TextView onboardingTitle;

  private ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull TextView onboardingBody,
      @NonNull MaterialButton onboardingButton1, @NonNull MaterialButton onboardingButton2,
      @NonNull CustomViewPager onboardingImageViewpager, @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.onboardingBody = onboardingBody;
    this.onboardingButton1 = onboardingButton1;
    this.onboardingButton2 = onboardingButton2;
    this.onboardingImageViewpager = onboardingImageViewpager;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id at the missing one. For example,
    // if onboarding_button2 is absent, the first two lookups succeed, id then holds
    // R.id.onboarding_button2, and the exception below names that resource.
    missingId: {
      id = R.id.onboarding_body;
      TextView onboardingBody = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBody == null) {
        break missingId;
      }

      id = R.id.onboarding_button1;
      MaterialButton onboardingButton1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButton1 == null) {
        break missingId;
      }

      id = R.id.onboarding_button2;
      MaterialButton onboardingButton2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingButton2 == null) {
        break missingId;
      }

      id = R.id.onboarding_image_viewpager;
      CustomViewPager onboardingImageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImageViewpager == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other type throws
      // ClassCastException even when every child was found.
      return new ActivityOnboardingBinding((FrameLayout) rootView, onboardingBody,
          onboardingButton1, onboardingButton2, onboardingImageViewpager, onboardingTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
