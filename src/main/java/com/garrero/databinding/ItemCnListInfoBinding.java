/*
 * Binds the layout item_cn_list_info, rooted in a ConstraintLayout, to typed references for a body
 * TextView, an icon ImageView and a title TextView. Instances come only from bind, which either
 * returns an object with all three views set or throws. Code holding a binding can therefore use
 * every field without null checks.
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

public final class ItemCnListInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView listInfoBody;

    @NonNull
    public final ImageView listInfoIcon;

    @NonNull
    public final TextView listInfoTitle;

    private ItemCnListInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView listInfoBody,
            @NonNull ImageView listInfoIcon, @NonNull TextView listInfoTitle) {
        this.rootView = rootView;
        this.listInfoBody = listInfoBody;
        this.listInfoIcon = listInfoIcon;
        this.listInfoTitle = listInfoTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCnListInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCnListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it, even though
        // the view is not attached during this call.
        View root = inflater.inflate(R.layout.item_cn_list_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCnListInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup goes through ViewBindings.findChildViewById, which searches the children of
        // rootView and their descendants but not rootView itself. An id carried only by the root
        // therefore counts as missing.
        missingId: {
            id = R.id.list_info_body;
            TextView listInfoBody = ViewBindings.findChildViewById(rootView, id);
            if (listInfoBody == null) {
                break missingId;
            }

            id = R.id.list_info_icon;
            // The declared type must match the layout. If list_info_icon names a view that is not
            // an ImageView, the assignment throws ClassCastException instead of breaking out of
            // the block.
            ImageView listInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (listInfoIcon == null) {
                break missingId;
            }

            id = R.id.list_info_title;
            TextView listInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (listInfoTitle == null) {
                break missingId;
            }

            // Reached only when all three views were found. The cast additionally requires the
            // root to be a ConstraintLayout.
            return new ItemCnListInfoBinding((ConstraintLayout) rootView, listInfoBody, listInfoIcon, listInfoTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
