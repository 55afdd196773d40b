/*
 * Holds typed references to the views of the restaurant info layout, whose root is a
 * SlidingUpPanelLayout. inflate loads R.layout.fragment_restaurant_info and hands it to bind. bind
 * looks up nine child ids in order and throws a NullPointerException naming the first one not
 * found. The root itself fills both restaurantinfoSlidingpanel and getRoot. Instances exist only
 * through bind, so every field holds a non-null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrero.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class FragmentRestaurantInfoBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final ImageView restaurantinfoBack;

  @NonNull
  public final TextView restaurantinfoBody;

  @NonNull
  public final TextView restaurantinfoDistance;

  @NonNull
  public final View restaurantinfoDivider1;

  @NonNull
  public final ConstraintLayout restaurantinfoDragview;

  /**
   * The binding only stores the MapView. Nothing here calls the map's own lifecycle methods, so
   * whoever owns this binding has to forward them.
   */
  @NonNull
  public final MapView restaurantinfoMapview;

  /**
   * Same object as rootView and getRoot, because bind fills it by casting the root rather than by
   * a lookup.
   */
  @NonNull
  public final SlidingUpPanelLayout restaurantinfoSlidingpanel;

  @NonNull
  public final TabLayout restaurantinfoTablayout;

  @NonNull
  public final TextView restaurantinfoTitle;

  /**
   * No adapter is set on the ViewPager, and it is not connected to restaurantinfoTablayout here.
   * Both are left to the owner of the binding.
   */
  @NonNull
  public final ViewPager restaurantinfoViewpager;

  private FragmentRestaurantInfoBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull ImageView restaurantinfoBack, @NonNull TextView restaurantinfoBody,
      @NonNull TextView restaurantinfoDistance, @NonNull View restaurantinfoDivider1,
      @NonNull ConstraintLayout restaurantinfoDragview, @NonNull MapView restaurantinfoMapview,
      @NonNull SlidingUpPanelLayout restaurantinfoSlidingpanel,
      @NonNull TabLayout restaurantinfoTablayout, @NonNull TextView restaurantinfoTitle,
      @NonNull ViewPager restaurantinfoViewpager) {
    this.rootView = rootView;
    this.restaurantinfoBack = restaurantinfoBack;
    this.restaurantinfoBody = restaurantinfoBody;
    this.restaurantinfoDistance = restaurantinfoDistance;
    this.restaurantinfoDivider1 = restaurantinfoDivider1;
    this.restaurantinfoDragview = restaurantinfoDragview;
    this.restaurantinfoMapview = restaurantinfoMapview;
    this.restaurantinfoSlidingpanel = restaurantinfoSlidingpanel;
    this.restaurantinfoTablayout = restaurantinfoTablayout;
    this.restaurantinfoTitle = restaurantinfoTitle;
    this.restaurantinfoViewpager = restaurantinfoViewpager;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view itself afterwards. attachToParent true
   * needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentRestaurantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_restaurant_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Any failed lookup breaks out with id holding the missing view's id. The order of lookups
    // decides which id is reported when several are absent.
    missingId: {
      id = R.id.restaurantinfo_back;
      ImageView restaurantinfoBack = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoBack == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_body;
      TextView restaurantinfoBody = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoBody == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_distance;
      TextView restaurantinfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoDistance == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_divider1;
      View restaurantinfoDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoDivider1 == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_dragview;
      ConstraintLayout restaurantinfoDragview = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoDragview == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_mapview;
      MapView restaurantinfoMapview = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoMapview == null) {
        break missingId;
      }

      // The root cast comes after six lookups. A root that is not a SlidingUpPanelLayout therefore
      // fails with ClassCastException only when those six views were all found; otherwise the
      // missing-id NullPointerException comes first.
      SlidingUpPanelLayout restaurantinfoSlidingpanel = (SlidingUpPanelLayout) rootView;

      id = R.id.restaurantinfo_tablayout;
      TabLayout restaurantinfoTablayout = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoTablayout == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_title;
      TextView restaurantinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoTitle == null) {
        break missingId;
      }

      id = R.id.restaurantinfo_viewpager;
      ViewPager restaurantinfoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (restaurantinfoViewpager == null) {
        break missingId;
      }

      return new FragmentRestaurantInfoBinding((SlidingUpPanelLayout) rootView, restaurantinfoBack,
          restaurantinfoBody, restaurantinfoDistance, restaurantinfoDivider1, restaurantinfoDragview,
          restaurantinfoMapview, restaurantinfoSlidingpanel, restaurantinfoTablayout,
          restaurantinfoTitle, restaurantinfoViewpager);
    }
    // Resolves the id to its resource name for the message. This line is reached only through a
    // break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
