/*
 * Binds the dialog_fragment_menu_item_detail layout, whose root is a ConstraintLayout, to typed
 * fields for that root and eleven views found beneath it, among them SideTextButton and
 * QuantityButton controls. Both inflate overloads end in bind, which walks the ids in a fixed
 * order, stops at the first one it cannot find and reports that id by name in a
 * NullPointerException. Only after all eleven lookups pass does bind cast the root and build the
 * object, so every field of a returned binding refers to a found view.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.zalrofen.services.ui.views.QuantityButton;
import com.zalrofen.services.ui.views.SideTextButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class DialogFragmentMenuItemDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SideTextButton menuitemAdd;

    @NonNull
    public final AppBarLayout menuitemAppBar;

    @NonNull
    public final MaterialCardView menuitemClose;

    /**
     * A Barrier is a ConstraintLayout helper that draws nothing, but bind still requires it to be
     * present like any other view.
     */
    @NonNull
    public final Barrier menuitemCloseBarrier;

    @NonNull
    public final CoordinatorLayout menuitemCoordinator;

    @NonNull
    public final View menuitemDivider2;

    @NonNull
    public final View menuitemGradientOverlay;

    @NonNull
    public final ImageView menuitemImage;

    @NonNull
    public final RecyclerView menuitemList;

    @NonNull
    public final QuantityButton menuitemQuantity;

    @NonNull
    public final CardView menuitemQuantityRoot;

    /**
     * Not looked up by id. bind casts the root itself into this field, so it is the same object
     * that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout menuitemRoot;

    /**
     * Called only from bind, after every lookup succeeded. It stores references and does no checks
     * of its own.
     */
    private DialogFragmentMenuItemDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull SideTextButton menuitemAdd, @NonNull AppBarLayout menuitemAppBar,
            @NonNull MaterialCardView menuitemClose, @NonNull Barrier menuitemCloseBarrier,
            @NonNull CoordinatorLayout menuitemCoordinator, @NonNull View menuitemDivider2,
            @NonNull View menuitemGradientOverlay, @NonNull ImageView menuitemImage,
            @NonNull RecyclerView menuitemList, @NonNull QuantityButton menuitemQuantity,
            @NonNull CardView menuitemQuantityRoot, @NonNull ConstraintLayout menuitemRoot) {
        this.rootView = rootView;
        this.menuitemAdd = menuitemAdd;
        this.menuitemAppBar = menuitemAppBar;
        this.menuitemClose = menuitemClose;
        this.menuitemCloseBarrier = menuitemCloseBarrier;
        this.menuitemCoordinator = menuitemCoordinator;
        this.menuitemDivider2 = menuitemDivider2;
        this.menuitemGradientOverlay = menuitemGradientOverlay;
        this.menuitemImage = menuitemImage;
        this.menuitemList = menuitemList;
        this.menuitemQuantity = menuitemQuantity;
        this.menuitemQuantityRoot = menuitemQuantityRoot;
        this.menuitemRoot = menuitemRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentMenuItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself. When attachToParent is true the root is added
     * with addView afterwards, which needs a non-null parent, and bind then runs on the attached
     * tree.
     */
    @NonNull
    public static DialogFragmentMenuItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent here, even unattached, lets the inflater build layout params suited
        // to that parent.
        View root = inflater.inflate(R.layout.dialog_fragment_menu_item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMenuItemDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id on the first missing view.
        // Later ids are never checked once one fails.
        missingId: {
            id = R.id.menuitem_add;
            // The lookup's generic result is cast at this assignment. A view with this id that is
            // not a SideTextButton therefore throws ClassCastException here rather than the
            // missing-view error.
            SideTextButton menuitemAdd = ViewBindings.findChildViewById(rootView, id);
            if (menuitemAdd == null) {
                break missingId;
            }

            id = R.id.menuitem_app_bar;
            AppBarLayout menuitemAppBar = ViewBindings.findChildViewById(rootView, id);
            if (menuitemAppBar == null) {
                break missingId;
            }

            id = R.id.menuitem_close;
            MaterialCardView menuitemClose = ViewBindings.findChildViewById(rootView, id);
            if (menuitemClose == null) {
                break missingId;
            }

            id = R.id.menuitem_close_barrier;
            Barrier menuitemCloseBarrier = ViewBindings.findChildViewById(rootView, id);
            if (menuitemCloseBarrier == null) {
                break missingId;
            }

            id = R.id.menuitem_coordinator;
            CoordinatorLayout menuitemCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (menuitemCoordinator == null) {
                break missingId;
            }

            id = R.id.menuitem_divider_2;
            // Typed as plain View, so any widget carrying this id satisfies the lookup.
            View menuitemDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (menuitemDivider2 == null) {
                break missingId;
            }

            id = R.id.menuitem_gradient_overlay;
            View menuitemGradientOverlay = ViewBindings.findChildViewById(rootView, id);
            if (menuitemGradientOverlay == null) {
                break missingId;
            }

            id = R.id.menuitem_image;
            ImageView menuitemImage = ViewBindings.findChildViewById(rootView, id);
            if (menuitemImage == null) {
                break missingId;
            }

            id = R.id.menuitem_list;
            RecyclerView menuitemList = ViewBindings.findChildViewById(rootView, id);
            if (menuitemList == null) {
                break missingId;
            }

            id = R.id.menuitem_quantity;
            QuantityButton menuitemQuantity = ViewBindings.findChildViewById(rootView, id);
            if (menuitemQuantity == null) {
                break missingId;
            }

            id = R.id.menuitem_quantity_root;
            CardView menuitemQuantityRoot = ViewBindings.findChildViewById(rootView, id);
            if (menuitemQuantityRoot == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. A tree that lacks an id reports that
            // id even if its root is not a ConstraintLayout, while a complete tree with a wrong
            // root fails here with ClassCastException.
            ConstraintLayout menuitemRoot = (ConstraintLayout) rootView;

            return new DialogFragmentMenuItemDetailBinding((ConstraintLayout) rootView, menuitemAdd,
                    menuitemAppBar, menuitemClose, menuitemCloseBarrier, menuitemCoordinator,
                    menuitemDivider2, menuitemGradientOverlay, menuitemImage, menuitemList,
                    menuitemQuantity, menuitemQuantityRoot, menuitemRoot);
        }
        // For example, if menuitem_add and menuitem_app_bar exist but menuitem_close does not, the
        // third check breaks with id holding R.id.menuitem_close, and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
