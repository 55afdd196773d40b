/*
 * Wraps the layout item_checkout_order and holds typed references to its five TextViews, so
 * callers reach them without their own lookups. Callers get an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a view that is
 * already inflated. bind finds every child by id and only then runs the private constructor. As a
 * result, every field is set once and stays non-null for the life of the object, and getRoot
 * returns the view that was passed to bind.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemCheckoutOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView icoOrderBody;

    @NonNull
    public final TextView icoOrderPrice;

    @NonNull
    public final TextView icoOrderQuantity;

    @NonNull
    public final TextView icoOrderSpecialInstructions;

    @NonNull
    public final TextView icoOrderTitle;

    /**
     * Private, so bind is the only way in, and bind calls it only after all five lookups have
     * succeeded.
     */
    private ItemCheckoutOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView icoOrderBody,
            @NonNull TextView icoOrderPrice, @NonNull TextView icoOrderQuantity,
            @NonNull TextView icoOrderSpecialInstructions, @NonNull TextView icoOrderTitle) {
        this.rootView = rootView;
        this.icoOrderBody = icoOrderBody;
        this.icoOrderPrice = icoOrderPrice;
        this.icoOrderQuantity = icoOrderQuantity;
        this.icoOrderSpecialInstructions = icoOrderSpecialInstructions;
        this.icoOrderTitle = icoOrderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to build layout params from, so it drops
        // the layout attributes set on the root element of the layout.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so this call returns the layout root rather
        // than the parent, while a non-null parent still supplies layout params. Attaching is done
        // by hand below, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_checkout_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckoutOrderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ico_order_body;
            TextView icoOrderBody = ViewBindings.findChildViewById(rootView, id);
            if (icoOrderBody == null) {
                break missingId;
            }

            id = R.id.ico_order_price;
            TextView icoOrderPrice = ViewBindings.findChildViewById(rootView, id);
            if (icoOrderPrice == null) {
                break missingId;
            }

            id = R.id.ico_order_quantity;
            TextView icoOrderQuantity = ViewBindings.findChildViewById(rootView, id);
            if (icoOrderQuantity == null) {
                break missingId;
            }

            id = R.id.ico_order_special_instructions;
            TextView icoOrderSpecialInstructions = ViewBindings.findChildViewById(rootView, id);
            if (icoOrderSpecialInstructions == null) {
                break missingId;
            }

            id = R.id.ico_order_title;
            TextView icoOrderTitle = ViewBindings.findChildViewById(rootView, id);
            if (icoOrderTitle == null) {
                break missingId;
            }

            return new ItemCheckoutOrderBinding((ConstraintLayout) rootView, icoOrderBody, icoOrderPrice,
                    icoOrderQuantity, icoOrderSpecialInstructions, icoOrderTitle);
        }
        // For example, if ico_order_body is found but ico_order_price is not, id still holds
        // R.id.ico_order_price. getResourceName turns it into a full name of the form
        // package:id/ico_order_price for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
