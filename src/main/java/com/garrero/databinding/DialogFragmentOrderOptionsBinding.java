/*
 * Binds the dialog_fragment_order_options layout to typed fields for three divider views, a title,
 * a CustomSwitch, a set button, and the frame, title and body views of a first and a second cell.
 * The first cell's curbside view is not kept as a View: it is wrapped in an
 * ItemCurbsideVehicleViewBinding, so this binding nests another one. inflate builds the tree and
 * hands it to bind, which looks up fifteen ids in a fixed order. bind either returns an object
 * with every field set or throws naming the first id it could not find.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.CustomSwitch;

public final class DialogFragmentOrderOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View orderoptionsDivider1;

    @NonNull
    public final View orderoptionsDivider2;

    @NonNull
    public final View orderoptionsDivider5;

    @NonNull
    public final LinearLayout orderoptionsFirstCellBody;

    @NonNull
    public final ImageView orderoptionsFirstCellBodyArrow;

    /**
     * Holds a binding, not a View, so the curbside block's children are reached through this
     * object's own fields.
     */
    @NonNull
    public final ItemCurbsideVehicleViewBinding orderoptionsFirstCellBodyCurbsideinfo;

    @NonNull
    public final TextView orderoptionsFirstCellBodyText;

    @NonNull
    public final LinearLayout orderoptionsFirstCellFrame;

    @NonNull
    public final TextView orderoptionsFirstCellTitle;

    /**
     * The second cell's body is a single TextView, whereas the first cell has a LinearLayout body
     * plus separate arrow, text and curbside views.
     */
    @NonNull
    public final TextView orderoptionsSecondCellBody;

    @NonNull
    public final LinearLayout orderoptionsSecondCellFrame;

    @NonNull
    public final TextView orderoptionsSecondCellTitle;

    @NonNull
    public final Button orderoptionsSetButton;

    @NonNull
    public final CustomSwitch orderoptionsSwitch;

    @NonNull
    public final TextView orderoptionsTitle;

    /**
     * Private. The only caller is bind, which passes it only non-null views and the nested
     * binding.
     */
    private DialogFragmentOrderOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull View orderoptionsDivider1, @NonNull View orderoptionsDivider2,
            @NonNull View orderoptionsDivider5, @NonNull LinearLayout orderoptionsFirstCellBody,
            @NonNull ImageView orderoptionsFirstCellBodyArrow,
            @NonNull ItemCurbsideVehicleViewBinding orderoptionsFirstCellBodyCurbsideinfo,
            @NonNull TextView orderoptionsFirstCellBodyText,
            @NonNull LinearLayout orderoptionsFirstCellFrame,
            @NonNull TextView orderoptionsFirstCellTitle,
            @NonNull TextView orderoptionsSecondCellBody,
            @NonNull LinearLayout orderoptionsSecondCellFrame,
            @NonNull TextView orderoptionsSecondCellTitle, @NonNull Button orderoptionsSetButton,
            @NonNull CustomSwitch orderoptionsSwitch, @NonNull TextView orderoptionsTitle) {
        this.rootView = rootView;
        this.orderoptionsDivider1 = orderoptionsDivider1;
        this.orderoptionsDivider2 = orderoptionsDivider2;
        this.orderoptionsDivider5 = orderoptionsDivider5;
        this.orderoptionsFirstCellBody = orderoptionsFirstCellBody;
        this.orderoptionsFirstCellBodyArrow = orderoptionsFirstCellBodyArrow;
        this.orderoptionsFirstCellBodyCurbsideinfo = orderoptionsFirstCellBodyCurbsideinfo;
        this.orderoptionsFirstCellBodyText = orderoptionsFirstCellBodyText;
        this.orderoptionsFirstCellFrame = orderoptionsFirstCellFrame;
        this.orderoptionsFirstCellTitle = orderoptionsFirstCellTitle;
        this.orderoptionsSecondCellBody = orderoptionsSecondCellBody;
        this.orderoptionsSecondCellFrame = orderoptionsSecondCellFrame;
        this.orderoptionsSecondCellTitle = orderoptionsSecondCellTitle;
        this.orderoptionsSetButton = orderoptionsSetButton;
        this.orderoptionsSwitch = orderoptionsSwitch;
        this.orderoptionsTitle = orderoptionsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    @NonNull
    public static DialogFragmentOrderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentOrderOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. If attachToParent is true, addView does so
        // afterwards, which fails with NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.dialog_fragment_order_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is never looked up. It is only cast to ConstraintLayout when the object is built,
     * after all fifteen lookups, so a wrong root type surfaces as ClassCastException only when
     * every id was found.
     */
    @NonNull
    public static DialogFragmentOrderOptionsBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id on the first view in this
        // order that is missing, and no later ids are checked.
        missingId: {
            id = R.id.orderoptions_divider_1;
            View orderoptionsDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsDivider1 == null) {
                break missingId;
            }

            id = R.id.orderoptions_divider_2;
            View orderoptionsDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsDivider2 == null) {
                break missingId;
            }

            id = R.id.orderoptions_divider_5;
            View orderoptionsDivider5 = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsDivider5 == null) {
                break missingId;
            }

            id = R.id.orderoptions_first_cell_body;
            LinearLayout orderoptionsFirstCellBody = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsFirstCellBody == null) {
                break missingId;
            }

            id = R.id.orderoptions_first_cell_body_arrow;
            ImageView orderoptionsFirstCellBodyArrow = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsFirstCellBodyArrow == null) {
                break missingId;
            }

            id = R.id.orderoptions_first_cell_body_curbsideinfo;
            // Looked up as a plain View so any root type of the curbside block is accepted. The
            // null check catches a missing block before the nested bind runs.
            View orderoptionsFirstCellBodyCurbsideinfo = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsFirstCellBodyCurbsideinfo == null) {
                break missingId;
            }
            // Runs in the middle of the sequence, so anything it throws stops bind before the nine
            // later ids are checked.
            ItemCurbsideVehicleViewBinding binding_orderoptionsFirstCellBodyCurbsideinfo = ItemCurbsideVehicleViewBinding.bind(orderoptionsFirstCellBodyCurbsideinfo);

            id = R.id.orderoptions_first_cell_body_text;
            TextView orderoptionsFirstCellBodyText = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsFirstCellBodyText == null) {
                break missingId;
            }

            id = R.id.orderoptions_first_cell_frame;
            LinearLayout orderoptionsFirstCellFrame = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsFirstCellFrame == null) {
                break missingId;
            }

            id = R.id.orderoptions_first_cell_title;
            TextView orderoptionsFirstCellTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsFirstCellTitle == null) {
                break missingId;
            }

            id = R.id.orderoptions_second_cell_body;
            TextView orderoptionsSecondCellBody = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsSecondCellBody == null) {
                break missingId;
            }

            id = R.id.orderoptions_second_cell_frame;
            LinearLayout orderoptionsSecondCellFrame = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsSecondCellFrame == null) {
                break missingId;
            }

            id = R.id.orderoptions_second_cell_title;
            TextView orderoptionsSecondCellTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsSecondCellTitle == null) {
                break missingId;
            }

            id = R.id.orderoptions_set_button;
            Button orderoptionsSetButton = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsSetButton == null) {
                break missingId;
            }

            id = R.id.orderoptions_switch;
            // The generic lookup result is cast here, so a view with this id that is not a
            // CustomSwitch throws ClassCastException rather than the missing-view error.
            CustomSwitch orderoptionsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsSwitch == null) {
                break missingId;
            }

            id = R.id.orderoptions_title;
            TextView orderoptionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsTitle == null) {
                break missingId;
            }

            // The nested binding built from the curbside view, not the raw View, is what is stored
            // in the field.
            return new DialogFragmentOrderOptionsBinding((ConstraintLayout) rootView,
                    orderoptionsDivider1, orderoptionsDivider2, orderoptionsDivider5,
                    orderoptionsFirstCellBody, orderoptionsFirstCellBodyArrow,
                    binding_orderoptionsFirstCellBodyCurbsideinfo, orderoptionsFirstCellBodyText,
                    orderoptionsFirstCellFrame, orderoptionsFirstCellTitle, orderoptionsSecondCellBody,
                    orderoptionsSecondCellFrame, orderoptionsSecondCellTitle, orderoptionsSetButton,
                    orderoptionsSwitch, orderoptionsTitle);
        }
        // For example, if only orderoptions_set_button is absent, the thirteenth check breaks with
        // id set to it, and the message ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
