/*
 * Binds the layout item_checkout_price_cell, whose root is a LinearLayout, to typed references for
 * its price and title TextViews. inflate inflates the layout and passes the root to bind. bind
 * looks up both children and builds the object only when both exist, so the two fields are never
 * null.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemCheckoutPriceCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView icpcPrice;

    @NonNull
    public final TextView icpcTitle;

    private ItemCheckoutPriceCellBinding(@NonNull LinearLayout rootView, @NonNull TextView icpcPrice,
            @NonNull TextView icpcTitle) {
        this.rootView = rootView;
        this.icpcPrice = icpcPrice;
        this.icpcTitle = icpcTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckoutPriceCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because the layout is added to it with
     * addView after inflation.
     */
    @NonNull
    public static ItemCheckoutPriceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_checkout_price_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckoutPriceCellBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Looks up icpc_price first, then icpc_title. When both are absent, the exception names
        // icpc_price, since the first failed lookup ends the block.
        missingId: {
            id = R.id.icpc_price;
            TextView icpcPrice = ViewBindings.findChildViewById(rootView, id);
            if (icpcPrice == null) {
                break missingId;
            }

            id = R.id.icpc_title;
            TextView icpcTitle = ViewBindings.findChildViewById(rootView, id);
            if (icpcTitle == null) {
                break missingId;
            }

            // The cast needs the passed view to be a LinearLayout. Any other root type throws
            // ClassCastException here, after both lookups have passed.
            return new ItemCheckoutPriceCellBinding((LinearLayout) rootView, icpcPrice, icpcTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
