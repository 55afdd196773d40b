/*
 * Binds R.layout.fragment_menu, a ConstraintLayout root whose required children include a
 * RecyclerView, two FrameLayouts, a SideTextButton, a divider and a header view that is wrapped in
 * its own nested binding. The inflate overloads build the tree and call bind. bind finds each
 * child by id, wraps the sticky header view with ItemMenuHeaderFocusedBinding.bind, casts the root
 * and passes it all to the private constructor. menuRoot and getRoot return the same object.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.SideTextButton;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuBack;

  /**
   * Holds the nested binding built from the view found under menu_category_sticky, not that view
   * itself.
   */
  @NonNull
  public final ItemMenuHeaderFocusedBinding menuCategorySticky;

  @NonNull
  public final FrameLayout menuFrameContainer;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final FrameLayout menuMagicalframe;

  @NonNull
  public final SideTextButton menuRevieworder;

  @NonNull
  public final ConstraintLayout menuRoot;

  @NonNull
  public final View menuTopDivider;

  private FragmentMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView menuBack,
      @NonNull ItemMenuHeaderFocusedBinding menuCategorySticky,
      @NonNull FrameLayout menuFrameContainer, @NonNull RecyclerView menuList,
      @NonNull FrameLayout menuMagicalframe, @NonNull SideTextButton menuRevieworder,
      @NonNull ConstraintLayout menuRoot, @NonNull View menuTopDivider) {
    this.rootView = rootView;
    this.menuBack = menuBack;
    this.menuCategorySticky = menuCategorySticky;
    this.menuFrameContainer = menuFrameContainer;
    this.menuList = menuList;
    this.menuMagicalframe = menuMagicalframe;
    this.menuRevieworder = menuRevieworder;
    this.menuRoot = menuRoot;
    this.menuTopDivider = menuTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and the root is attached afterwards, so the
    // returned binding stays rooted at the menu's own ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.menu_back;
      TextView menuBack = ViewBindings.findChildViewById(rootView, id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.menu_category_sticky;
      View menuCategorySticky = ViewBindings.findChildViewById(rootView, id);
      if (menuCategorySticky == null) {
        break missingId;
      }
      // Anything this nested bind throws passes straight out of this method and does not reach the
      // missing-id handler below.
      ItemMenuHeaderFocusedBinding binding_menuCategorySticky = ItemMenuHeaderFocusedBinding.bind(menuCategorySticky);

      id = R.id.menu_frame_container;
      FrameLayout menuFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuFrameContainer == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.menu_magicalframe;
      FrameLayout menuMagicalframe = ViewBindings.findChildViewById(rootView, id);
      if (menuMagicalframe == null) {
        break missingId;
      }

      id = R.id.menu_revieworder;
      SideTextButton menuRevieworder = ViewBindings.findChildViewById(rootView, id);
      if (menuRevieworder == null) {
        break missingId;
      }

      // The cast comes between lookups, while id still holds R.id.menu_revieworder; a wrong root
      // type throws ClassCastException here rather than breaking out, so that id is not used in
      // any message.
      ConstraintLayout menuRoot = (ConstraintLayout) rootView;

      id = R.id.menu_top_divider;
      View menuTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuTopDivider == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor; both casts give the same object, so
      // menuRoot and getRoot always agree.
      return new FragmentMenuBinding((ConstraintLayout) rootView, menuBack,
          binding_menuCategorySticky, menuFrameContainer, menuList, menuMagicalframe,
          menuRevieworder, menuRoot, menuTopDivider);
    }
    // For example, if every lookup up to menu_revieworder succeeds but menu_top_divider is absent,
    // id holds R.id.menu_top_divider, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
