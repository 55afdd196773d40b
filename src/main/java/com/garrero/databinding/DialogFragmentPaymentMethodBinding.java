/*
 * Binds the dialog_fragment_payment_method layout, whose root is a ConstraintLayout, to typed
 * fields for five views beneath it: a close ImageView, a divider, a FrameLayout, a RecyclerView
 * and a title TextView. The inflate overloads create the tree and pass it to bind. bind checks the
 * five ids in a fixed order and either returns an object with every field set or throws a
 * NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView paymentMethodClose;

    @NonNull
    public final View paymentMethodDivider;

    @NonNull
    public final FrameLayout paymentMethodLoading;

    @NonNull
    public final RecyclerView paymentMethodRecyclerview;

    @NonNull
    public final TextView paymentMethodTitle;

    /**
     * Private, and reached only from bind once all five lookups have returned non-null views.
     */
    private DialogFragmentPaymentMethodBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView paymentMethodClose, @NonNull View paymentMethodDivider,
            @NonNull FrameLayout paymentMethodLoading,
            @NonNull RecyclerView paymentMethodRecyclerview,
            @NonNull TextView paymentMethodTitle) {
        this.rootView = rootView;
        this.paymentMethodClose = paymentMethodClose;
        this.paymentMethodDivider = paymentMethodDivider;
        this.paymentMethodLoading = paymentMethodLoading;
        this.paymentMethodRecyclerview = paymentMethodRecyclerview;
        this.paymentMethodTitle = paymentMethodTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; the parent only shapes the root's layout params.
     * With attachToParent true, parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static DialogFragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPaymentMethodBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on a break it still holds the id that was not
        // found. The first absence in this order ends the search.
        int id;
        missingId: {
            id = R.id.payment_method_close;
            // The lookup result is cast at this assignment, so a view with this id that is not an
            // ImageView throws ClassCastException instead of the missing-view error.
            ImageView paymentMethodClose = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodClose == null) {
                break missingId;
            }

            id = R.id.payment_method_divider;
            View paymentMethodDivider = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodDivider == null) {
                break missingId;
            }

            id = R.id.payment_method_loading;
            FrameLayout paymentMethodLoading = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLoading == null) {
                break missingId;
            }

            id = R.id.payment_method_recyclerview;
            RecyclerView paymentMethodRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodRecyclerview == null) {
                break missingId;
            }

            id = R.id.payment_method_title;
            TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodTitle == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup passed, so a missing child is
            // reported before any mismatch in the root's type.
            return new DialogFragmentPaymentMethodBinding((ConstraintLayout) rootView,
                    paymentMethodClose, paymentMethodDivider, paymentMethodLoading,
                    paymentMethodRecyclerview, paymentMethodTitle);
        }
        // For example, if payment_method_recyclerview is absent but the three ids before it are
        // found, the fourth check breaks with id holding it, and the message ends with its name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
