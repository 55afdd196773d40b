/*
 * Binds the layout item_dialog_fragment_login, rooted in a LinearLayout, to typed references for
 * its eight controls: three MaterialButtons, a close ImageView, two CustomEditText fields for
 * email and password, and TextViews for the error and signup. Callers go through inflate, which
 * inflates the layout and passes its root to bind, or call bind on an inflated view. bind checks
 * the eight ids in a fixed order and builds the object only when all of them exist, so each public
 * field is non-null once an instance exists.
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
import com.zalrofen.services.ui.views.CustomEditText;
import com.google.android.material.button.MaterialButton;

public final class ItemDialogFragmentLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final ImageView loginClose;

    /**
     * Declared as CustomEditText, so the view under login_email must be that class or a subclass,
     * or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final CustomEditText loginEmail;

    @NonNull
    public final TextView loginError;

    @NonNull
    public final MaterialButton loginFacebook;

    @NonNull
    public final MaterialButton loginGoogle;

    @NonNull
    public final CustomEditText loginPassword;

    @NonNull
    public final TextView loginSignup;

    private ItemDialogFragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton loginButton,
            @NonNull ImageView loginClose, @NonNull CustomEditText loginEmail, @NonNull TextView loginError,
            @NonNull MaterialButton loginFacebook, @NonNull MaterialButton loginGoogle,
            @NonNull CustomEditText loginPassword, @NonNull TextView loginSignup) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.loginClose = loginClose;
        this.loginEmail = loginEmail;
        this.loginError = loginError;
        this.loginFacebook = loginFacebook;
        this.loginGoogle = loginGoogle;
        this.loginPassword = loginPassword;
        this.loginSignup = loginSignup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the result is a detached view tree
        // whose root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, so this returns the layout root. Attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_dialog_fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogFragmentLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The first of eight lookups. The order here, not the order in the layout, decides
            // which id is reported when several are absent.
            id = R.id.login_button;
            MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_close;
            ImageView loginClose = ViewBindings.findChildViewById(rootView, id);
            if (loginClose == null) {
                break missingId;
            }

            id = R.id.login_email;
            CustomEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
            if (loginEmail == null) {
                break missingId;
            }

            id = R.id.login_error;
            TextView loginError = ViewBindings.findChildViewById(rootView, id);
            if (loginError == null) {
                break missingId;
            }

            id = R.id.login_facebook;
            MaterialButton loginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (loginFacebook == null) {
                break missingId;
            }

            id = R.id.login_google;
            MaterialButton loginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (loginGoogle == null) {
                break missingId;
            }

            id = R.id.login_password;
            CustomEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
            if (loginPassword == null) {
                break missingId;
            }

            id = R.id.login_signup;
            TextView loginSignup = ViewBindings.findChildViewById(rootView, id);
            if (loginSignup == null) {
                break missingId;
            }

            // Reached only with all eight views found. The arguments follow the constructor order,
            // where the three MaterialButtons share a type and the two CustomEditText fields share
            // a type, so a mix-up within either group would still compile.
            return new ItemDialogFragmentLoginBinding((LinearLayout) rootView, loginButton, loginClose, loginEmail,
                    loginError, loginFacebook, loginGoogle, loginPassword, loginSignup);
        }
        // For example, a layout lacking login_facebook passes the first four checks and breaks
        // with id equal to R.id.login_facebook. The thrown message then ends with that resource's
        // full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
