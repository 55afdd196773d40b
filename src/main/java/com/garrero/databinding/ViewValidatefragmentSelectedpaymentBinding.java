/*
 * Binds a selected-payment layout: a LinearLayout root holding an ImageView and a TextView.
 * inflate passes the inflated view to bind, which looks up both children in order and builds the
 * holder only if both exist.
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

public final class ViewValidatefragmentSelectedpaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vfspImage;

  @NonNull
  public final TextView vfspInfo;

  /**
   * Private, so instances come only from bind once both lookups succeed.
   */
  private ViewValidatefragmentSelectedpaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vfspImage, @NonNull TextView vfspInfo) {
    this.rootView = rootView;
    this.vfspImage = vfspImage;
    this.vfspInfo = vfspInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValidatefragmentSelectedpaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValidatefragmentSelectedpaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching is the addView below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_validatefragment_selectedpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValidatefragmentSelectedpaymentBinding bind(@NonNull View rootView) {
    // Each step records the id it checks, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.vfsp_image;
      ImageView vfspImage = ViewBindings.findChildViewById(rootView, id);
      if (vfspImage == null) {
        break missingId;
      }

      id = R.id.vfsp_info;
      TextView vfspInfo = ViewBindings.findChildViewById(rootView, id);
      if (vfspInfo == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after the lookups and throws ClassCastException for any
      // other root type.
      return new ViewValidatefragmentSelectedpaymentBinding((LinearLayout) rootView, vfspImage,
          vfspInfo);
    }
    // id names the lookup that failed. With vfsp_image missing, vfsp_info is never searched and
    // the message names vfsp_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
