/*
 * Binds the layout item_item_expired_header, rooted in a LinearLayout, to a single title TextView.
 * With only one view to find, bind uses a plain null check instead of a labelled block, then
 * either constructs the binding or throws.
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

public final class ItemItemExpiredHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView iehItemsTitle;

    private ItemItemExpiredHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView iehItemsTitle) {
        this.rootView = rootView;
        this.iehItemsTitle = iehItemsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemItemExpiredHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemItemExpiredHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; a true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_item_expired_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemItemExpiredHeaderBinding bind(@NonNull View rootView) {
        // Found only among the children of rootView. On success, the root is cast to LinearLayout,
        // which throws ClassCastException for any other root type.
        int id = R.id.ieh_items_title;
        TextView iehItemsTitle = ViewBindings.findChildViewById(rootView, id);
        if (iehItemsTitle != null) {
            return new ItemItemExpiredHeaderBinding((LinearLayout) rootView, iehItemsTitle);
        }

        // Reached only when the title is absent, so id here is always R.id.ieh_items_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
