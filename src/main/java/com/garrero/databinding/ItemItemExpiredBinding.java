/*
 * Binds the layout item_item_expired, rooted in a ConstraintLayout, to typed references for three
 * TextViews: body, quantity and title. inflate hands the inflated root to bind. bind returns an
 * object only if all three ids are found below that root, and throws otherwise.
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

public final class ItemItemExpiredBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All three TextView fields are final and set only in the private constructor, so they keep
     * pointing at the views found when bind ran.
     */
    @NonNull
    public final TextView iieOrderBody;

    @NonNull
    public final TextView iieOrderQuantity;

    @NonNull
    public final TextView iieOrderTitle;

    private ItemItemExpiredBinding(@NonNull ConstraintLayout rootView, @NonNull TextView iieOrderBody,
            @NonNull TextView iieOrderQuantity, @NonNull TextView iieOrderTitle) {
        this.rootView = rootView;
        this.iieOrderBody = iieOrderBody;
        this.iieOrderQuantity = iieOrderQuantity;
        this.iieOrderTitle = iieOrderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemItemExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemItemExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater; the root is added to parent afterwards, so
        // inflate returns the layout root, not parent.
        View root = inflater.inflate(R.layout.item_item_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemItemExpiredBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iie_order_body;
            // findChildViewById looks only below rootView, so an id set on the root itself would
            // not be found here.
            TextView iieOrderBody = ViewBindings.findChildViewById(rootView, id);
            if (iieOrderBody == null) {
                break missingId;
            }

            id = R.id.iie_order_quantity;
            TextView iieOrderQuantity = ViewBindings.findChildViewById(rootView, id);
            if (iieOrderQuantity == null) {
                break missingId;
            }

            id = R.id.iie_order_title;
            TextView iieOrderTitle = ViewBindings.findChildViewById(rootView, id);
            if (iieOrderTitle == null) {
                break missingId;
            }

            return new ItemItemExpiredBinding((ConstraintLayout) rootView, iieOrderBody, iieOrderQuantity,
                    iieOrderTitle);
        }
        // If the body and quantity views exist but iie_order_title does not, id ends as
        // R.id.iie_order_title, and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
