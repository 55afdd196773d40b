/*
 * Binds the layout item_cn_list_link, rooted in a ConstraintLayout, to typed references for two
 * ImageViews (arrow and icon) and two TextViews (body and title). A caller gets an instance from
 * inflate, which inflates the layout and forwards its root to bind, or from bind on an existing
 * view. The private constructor only stores what bind found.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class ItemCnListLinkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every public field here, it is set once in the constructor and is non-null, since bind
     * builds the object only after its lookup succeeded.
     */
    @NonNull
    public final ImageView listLinkArrow;

    @NonNull
    public final TextView listLinkBody;

    @NonNull
    public final ImageView listLinkIcon;

    @NonNull
    public final TextView listLinkTitle;

    private ItemCnListLinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView listLinkArrow,
            @NonNull TextView listLinkBody, @NonNull ImageView listLinkIcon, @NonNull TextView listLinkTitle) {
        this.rootView = rootView;
        this.listLinkArrow = listLinkArrow;
        this.listLinkBody = listLinkBody;
        this.listLinkIcon = listLinkIcon;
        this.listLinkTitle = listLinkTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCnListLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCnListLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cn_list_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCnListLinkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in the order arrow, body, icon, title. That order decides which id the
            // exception reports when more than one view is absent.
            id = R.id.list_link_arrow;
            ImageView listLinkArrow = ViewBindings.findChildViewById(rootView, id);
            if (listLinkArrow == null) {
                break missingId;
            }

            id = R.id.list_link_body;
            TextView listLinkBody = ViewBindings.findChildViewById(rootView, id);
            if (listLinkBody == null) {
                break missingId;
            }

            id = R.id.list_link_icon;
            ImageView listLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (listLinkIcon == null) {
                break missingId;
            }

            id = R.id.list_link_title;
            TextView listLinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (listLinkTitle == null) {
                break missingId;
            }

            // Argument order must follow the constructor, which takes the arrow before the body.
            // Arrow and icon share a type, as do body and title, so swapping either pair would
            // still compile.
            return new ItemCnListLinkBinding((ConstraintLayout) rootView, listLinkArrow, listLinkBody, listLinkIcon,
                    listLinkTitle);
        }
        // Reached only by a break, with id holding the last id tried. For example, a missing
        // list_link_icon leaves id set to R.id.list_link_icon, and its resource name ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
