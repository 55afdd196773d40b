/*
 * Holds typed references to the views of the item_legal layout, a LinearLayout root with an
 * ImageView and a TextView beneath it. Either inflate overload builds the view tree and hands it
 * to bind, which looks up both children by id and returns a binding, or throws if one is absent.
 * bind can also be called directly on a view that was inflated elsewhere.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ilChevron;

  @NonNull
  public final TextView ilTitle;

  private ItemLegalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ilChevron,
      @NonNull TextView ilTitle) {
    this.rootView = rootView;
    this.ilChevron = ilChevron;
    this.ilTitle = ilTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only supplies layout params and
    // the root is attached separately below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.il_chevron;
      ImageView ilChevron = ViewBindings.findChildViewById(rootView, id);
      if (ilChevron == null) {
        break missingId;
      }

      id = R.id.il_title;
      TextView ilTitle = ViewBindings.findChildViewById(rootView, id);
      if (ilTitle == null) {
        break missingId;
      }

      return new ItemLegalBinding((LinearLayout) rootView, ilChevron, ilTitle);
    }
    // For example, if il_chevron is found but il_title is not, id still holds R.id.il_title when
    // the break fires, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
