/*
 * Gives typed access to the views of the dialog_fragment_web_view_container layout: the root
 * ConstraintLayout, a close ImageView, a title TextView and a WebView. The inflate overloads build
 * the view tree from the layout and pass its root to bind. Callers that already hold an inflated
 * root call bind directly. bind finds each child by id once and stores it in a final field, so a
 * holder never looks a view up again.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentWebViewContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView webViewContainerClose;

  @NonNull
  public final TextView webViewContainerTitle;

  @NonNull
  public final WebView webViewContainerWebview;

  private DialogFragmentWebViewContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView webViewContainerClose, @NonNull TextView webViewContainerTitle,
      @NonNull WebView webViewContainerWebview) {
    this.rootView = rootView;
    this.webViewContainerClose = webViewContainerClose;
    this.webViewContainerTitle = webViewContainerTitle;
    this.webViewContainerWebview = webViewContainerWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWebViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWebViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because inflate with true returns the
    // parent rather than the layout root; the root is added by hand below, so bind always receives
    // the layout's own root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_web_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWebViewContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id set to
    // the first view that was not found.
    missingId: {
      id = R.id.web_view_container_close;
      ImageView webViewContainerClose = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainerClose == null) {
        break missingId;
      }

      id = R.id.web_view_container_title;
      TextView webViewContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainerTitle == null) {
        break missingId;
      }

      id = R.id.web_view_container_webview;
      WebView webViewContainerWebview = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainerWebview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogFragmentWebViewContainerBinding((ConstraintLayout) rootView,
          webViewContainerClose, webViewContainerTitle, webViewContainerWebview);
    }
    // getResourceName gives the full name, in the form package:id/entry, so the exception names
    // the missing view, for example its web_view_container_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
