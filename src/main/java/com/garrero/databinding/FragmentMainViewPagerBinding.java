/*
 * Binds R.layout.fragment_main_view_pager, whose root is itself a ViewPager2. bind checks the root
 * for null, casts it, and stores the same object twice: as the private root returned by getRoot
 * and as the public mainViewpager field.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrero.R;

public final class FragmentMainViewPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 mainViewpager;

  private FragmentMainViewPagerBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 mainViewpager) {
    this.rootView = rootView;
    this.mainViewpager = mainViewpager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the pager, not the parent, comes back to be bound; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainViewPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the pager, so it is cast directly rather than searched for; a root of another
    // type throws ClassCastException here.
    ViewPager2 mainViewpager = (ViewPager2) rootView;

    return new FragmentMainViewPagerBinding((ViewPager2) rootView, mainViewpager);
  }
}
