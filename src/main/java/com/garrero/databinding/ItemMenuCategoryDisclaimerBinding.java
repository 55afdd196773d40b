/*
 * Wraps the item_menu_category_disclaimer layout, whose root is a lone TextView. inflate builds it
 * and calls bind, which rejects a null root with a NullPointerException carrying the message
 * rootView and otherwise casts the root.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrero.R;

public final class ItemMenuCategoryDisclaimerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView imcdDisclaimer;

  private ItemMenuCategoryDisclaimerBinding(@NonNull TextView rootView,
      @NonNull TextView imcdDisclaimer) {
    this.rootView = rootView;
    this.imcdDisclaimer = imcdDisclaimer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCategoryDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCategoryDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params here; attaching waits for the flag below.
    View root = inflater.inflate(R.layout.item_menu_category_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCategoryDisclaimerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens: imcdDisclaimer and getRoot refer to the same TextView, and any other root
    // type fails the cast.
    TextView imcdDisclaimer = (TextView) rootView;

    return new ItemMenuCategoryDisclaimerBinding((TextView) rootView, imcdDisclaimer);
  }
}
