/*
 * Binds the layout item_dialog_fragment_signup, rooted in a LinearLayout, to typed references for
 * three MaterialButtons, a close ImageView, and three TextViews for the error, login and terms.
 * inflate produces the view tree and passes its root to bind. bind finds the seven children by id
 * and constructs the object only when every one is present.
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

public final class ItemDialogFragmentSignupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton signupButton;

    @NonNull
    public final ImageView signupClose;

    @NonNull
    public final TextView signupError;

    @NonNull
    public final MaterialButton signupFacebook;

    @NonNull
    public final MaterialButton signupGoogle;

    @NonNull
    public final TextView signupLogin;

    @NonNull
    public final TextView signupTerms;

    /**
     * Private. It copies the seven views and the root into final fields without checking them,
     * relying on bind to pass only views it found.
     */
    private ItemDialogFragmentSignupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton signupButton,
            @NonNull ImageView signupClose, @NonNull TextView signupError, @NonNull MaterialButton signupFacebook,
            @NonNull MaterialButton signupGoogle, @NonNull TextView signupLogin, @NonNull TextView signupTerms) {
        this.rootView = rootView;
        this.signupButton = signupButton;
        this.signupClose = signupClose;
        this.signupError = signupError;
        this.signupFacebook = signupFacebook;
        this.signupGoogle = signupGoogle;
        this.signupLogin = signupLogin;
        this.signupTerms = signupTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogFragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogFragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, and parent only supplies layout params.
        // Attaching, if asked for, happens on the next lines, which need parent to be non-null.
        View root = inflater.inflate(R.layout.item_dialog_fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogFragmentSignupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups stop at the first missing id, so the remaining ids in this list are never
            // searched once one fails.
            id = R.id.signup_button;
            MaterialButton signupButton = ViewBindings.findChildViewById(rootView, id);
            if (signupButton == null) {
                break missingId;
            }

            id = R.id.signup_close;
            ImageView signupClose = ViewBindings.findChildViewById(rootView, id);
            if (signupClose == null) {
                break missingId;
            }

            id = R.id.signup_error;
            TextView signupError = ViewBindings.findChildViewById(rootView, id);
            if (signupError == null) {
                break missingId;
            }

            id = R.id.signup_facebook;
            MaterialButton signupFacebook = ViewBindings.findChildViewById(rootView, id);
            if (signupFacebook == null) {
                break missingId;
            }

            id = R.id.signup_google;
            MaterialButton signupGoogle = ViewBindings.findChildViewById(rootView, id);
            if (signupGoogle == null) {
                break missingId;
            }

            id = R.id.signup_login;
            TextView signupLogin = ViewBindings.findChildViewById(rootView, id);
            if (signupLogin == null) {
                break missingId;
            }

            id = R.id.signup_terms;
            TextView signupTerms = ViewBindings.findChildViewById(rootView, id);
            if (signupTerms == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even though
            // all seven children were found.
            return new ItemDialogFragmentSignupBinding((LinearLayout) rootView, signupButton, signupClose, signupError,
                    signupFacebook, signupGoogle, signupLogin, signupTerms);
        }
        // For example, with signup_terms absent, the first six checks pass and id is left at
        // R.id.signup_terms. getResourceName then supplies its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
