/*
 * Wraps the nav bar item layout, whose only element is a TextView, in a holder; inflate passes the
 * new view to bind, which needs no id lookups.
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

public final class ItemNavBarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView inbText;

  private ItemNavBarBinding(@NonNull TextView rootView, @NonNull TextView inbText) {
    this.rootView = rootView;
    this.inbText = inbText;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavBarBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass both casts and be stored, since casting null never
    // fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // inbText and the root are the same TextView object, so changes through either field affect
    // one view.
    TextView inbText = (TextView) rootView;

    return new ItemNavBarBinding((TextView) rootView, inbText);
  }
}
