/*
 * Binds a message modal: a LinearLayout root holding a title TextView, a body TextView, an
 * ImageView and two MaterialButtons. The inflate methods inflate the layout and pass it to bind.
 * bind looks up the five children in a fixed order and either returns a holder with all of them
 * set or throws for the first one it cannot find.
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
import com.google.android.material.button.MaterialButton;

public final class ModalMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mmBody;

  @NonNull
  public final MaterialButton mmButton1;

  @NonNull
  public final MaterialButton mmButton2;

  @NonNull
  public final ImageView mmImage;

  @NonNull
  public final TextView mmTitle;

  /**
   * Private, so every instance comes from bind after all lookups succeeded, which keeps the public
   * fields non-null.
   */
  private ModalMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView mmBody,
      @NonNull MaterialButton mmButton1, @NonNull MaterialButton mmButton2,
      @NonNull ImageView mmImage, @NonNull TextView mmTitle) {
    this.rootView = rootView;
    this.mmBody = mmBody;
    this.mmButton1 = mmButton1;
    this.mmButton2 = mmButton2;
    this.mmImage = mmImage;
    this.mmTitle = mmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params here. Attaching is done by addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.modal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalMessageBinding bind(@NonNull View rootView) {
    // Each step records the id it checks, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.mm_body;
      TextView mmBody = ViewBindings.findChildViewById(rootView, id);
      if (mmBody == null) {
        break missingId;
      }

      id = R.id.mm_button_1;
      MaterialButton mmButton1 = ViewBindings.findChildViewById(rootView, id);
      if (mmButton1 == null) {
        break missingId;
      }

      id = R.id.mm_button_2;
      MaterialButton mmButton2 = ViewBindings.findChildViewById(rootView, id);
      if (mmButton2 == null) {
        break missingId;
      }

      id = R.id.mm_image;
      ImageView mmImage = ViewBindings.findChildViewById(rootView, id);
      if (mmImage == null) {
        break missingId;
      }

      id = R.id.mm_title;
      TextView mmTitle = ViewBindings.findChildViewById(rootView, id);
      if (mmTitle == null) {
        break missingId;
      }

      return new ModalMessageBinding((LinearLayout) rootView, mmBody, mmButton1, mmButton2, mmImage,
          mmTitle);
    }
    // id still holds the value set just before the failed lookup. If mm_button_2 is missing,
    // mm_image and mm_title are skipped and the exception names mm_button_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
