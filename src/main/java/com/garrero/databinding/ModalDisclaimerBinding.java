/*
 * Binds the modal_disclaimer layout, a FrameLayout containing a title, a body text and a close
 * image. inflate creates the views and delegates to bind. bind resolves the body, the close image
 * and the title in that order. The binding is only constructed when all three exist. getRoot()
 * returns the FrameLayout that a caller shows, while the three public fields let it fill in the
 * text and react to the close image.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ModalDisclaimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mdBody;

  /**
   * Typed as ImageView, so the md_close view in the layout must be an ImageView or one of its
   * subclasses for the cast in bind to succeed.
   */
  @NonNull
  public final ImageView mdClose;

  @NonNull
  public final TextView mdTitle;

  private ModalDisclaimerBinding(@NonNull FrameLayout rootView, @NonNull TextView mdBody,
      @NonNull ImageView mdClose, @NonNull TextView mdTitle) {
    this.rootView = rootView;
    this.mdBody = mdBody;
    this.mdClose = mdClose;
    this.mdTitle = mdTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the FrameLayout matching layout
    // params, while this method still returns the modal's own root.
    View root = inflater.inflate(R.layout.modal_disclaimer, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalDisclaimerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.md_body;
      TextView mdBody = ViewBindings.findChildViewById(rootView, id);
      if (mdBody == null) {
        break missingId;
      }

      id = R.id.md_close;
      ImageView mdClose = ViewBindings.findChildViewById(rootView, id);
      if (mdClose == null) {
        break missingId;
      }

      id = R.id.md_title;
      TextView mdTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all three children
      // were found.
      return new ModalDisclaimerBinding((FrameLayout) rootView, mdBody, mdClose, mdTitle);
    }
    // If md_close is the only view missing, the body lookup has already passed and id holds
    // md_close, so that is the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
