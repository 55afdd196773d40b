/*
 * Binds the layout item_curbside_vehicle_view, rooted in a LinearLayout, to typed references for a
 * divider View, a car ImageView and TextView, a color FrameLayout, a MaterialCardView and a color
 * TextView. bind looks up the six children one by one and leaves the labelled block at the first
 * missing one, which becomes a NullPointerException naming its id. The root itself is not looked
 * up; it is stored twice, as rootView and as icvvRoot.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCurbsideVehicleViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so a view of any class with the icvv_car_divider id is accepted.
     */
    @NonNull
    public final View icvvCarDivider;

    @NonNull
    public final ImageView icvvCarIcon;

    @NonNull
    public final TextView icvvCarText;

    @NonNull
    public final FrameLayout icvvColorIcon;

    @NonNull
    public final MaterialCardView icvvColorIconFrame;

    @NonNull
    public final TextView icvvColorText;

    /**
     * Same object as rootView and the value getRoot returns. It is a separate public field but is
     * never found by id.
     */
    @NonNull
    public final LinearLayout icvvRoot;

    private ItemCurbsideVehicleViewBinding(@NonNull LinearLayout rootView, @NonNull View icvvCarDivider,
            @NonNull ImageView icvvCarIcon, @NonNull TextView icvvCarText, @NonNull FrameLayout icvvColorIcon,
            @NonNull MaterialCardView icvvColorIconFrame, @NonNull TextView icvvColorText,
            @NonNull LinearLayout icvvRoot) {
        this.rootView = rootView;
        this.icvvCarDivider = icvvCarDivider;
        this.icvvCarIcon = icvvCarIcon;
        this.icvvCarText = icvvCarText;
        this.icvvColorIcon = icvvColorIcon;
        this.icvvColorIconFrame = icvvColorIconFrame;
        this.icvvColorText = icvvColorText;
        this.icvvRoot = icvvRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCurbsideVehicleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCurbsideVehicleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent needs a non-null parent, since the view is added with
        // parent.addView after inflate returns the layout root.
        View root = inflater.inflate(R.layout.item_curbside_vehicle_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCurbsideVehicleViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.icvv_car_divider;
            View icvvCarDivider = ViewBindings.findChildViewById(rootView, id);
            if (icvvCarDivider == null) {
                break missingId;
            }

            id = R.id.icvv_car_icon;
            ImageView icvvCarIcon = ViewBindings.findChildViewById(rootView, id);
            if (icvvCarIcon == null) {
                break missingId;
            }

            id = R.id.icvv_car_text;
            TextView icvvCarText = ViewBindings.findChildViewById(rootView, id);
            if (icvvCarText == null) {
                break missingId;
            }

            id = R.id.icvv_color_icon;
            // The FrameLayout and the MaterialCardView are looked up separately, so the
            // icvv_color_icon and icvv_color_icon_frame views must both exist under the root.
            FrameLayout icvvColorIcon = ViewBindings.findChildViewById(rootView, id);
            if (icvvColorIcon == null) {
                break missingId;
            }

            id = R.id.icvv_color_icon_frame;
            MaterialCardView icvvColorIconFrame = ViewBindings.findChildViewById(rootView, id);
            if (icvvColorIconFrame == null) {
                break missingId;
            }

            id = R.id.icvv_color_text;
            TextView icvvColorText = ViewBindings.findChildViewById(rootView, id);
            if (icvvColorText == null) {
                break missingId;
            }

            // findChildViewById does not search the root view itself, so the root is cast and
            // reused here. A root that is not a LinearLayout throws ClassCastException here,
            // before the constructor runs.
            LinearLayout icvvRoot = (LinearLayout) rootView;

            return new ItemCurbsideVehicleViewBinding((LinearLayout) rootView, icvvCarDivider, icvvCarIcon,
                    icvvCarText, icvvColorIcon, icvvColorIconFrame, icvvColorText, icvvRoot);
        }
        // If icvv_car_divider is missing, id is still R.id.icvv_car_divider, no later lookup runs,
        // and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
