/*
 * Holds typed references to the cn_horizontal_pager_view layout: a LinearLayout root containing a
 * CNHorizontalPagerIndicatorView and a ViewPager2. inflate creates the layout and hands the root
 * to bind, which resolves both children and throws if either is missing.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrero.R;
import com.garrero.utils.ui.views.CNHorizontalPagerIndicatorView;

public final class CnHorizontalPagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CNHorizontalPagerIndicatorView pagerIndicator;

  @NonNull
  public final ViewPager2 pagerList;

  private CnHorizontalPagerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CNHorizontalPagerIndicatorView pagerIndicator, @NonNull ViewPager2 pagerList) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.pagerList = pagerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static CnHorizontalPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnHorizontalPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; the root is added to it afterwards only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cn_horizontal_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnHorizontalPagerViewBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break reports exactly which child was absent;
    // with pager_indicator present and pager_list missing, the message names pager_list.
    missingId: {
      id = R.id.pager_indicator;
      CNHorizontalPagerIndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_list;
      ViewPager2 pagerList = ViewBindings.findChildViewById(rootView, id);
      if (pagerList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CnHorizontalPagerViewBinding((LinearLayout) rootView, pagerIndicator, pagerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
