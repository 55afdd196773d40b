/*
 * Wraps the view tree of the dialog_fragment_menu_category layout in an object holding typed
 * references to its sliding-panel root and four views beneath it. Both inflate overloads build the
 * tree and pass it to bind; callers that already hold a tree can call bind directly. bind resolves
 * every reference once, in a fixed order, and either returns an object whose fields all point at
 * found views or throws naming the first id it could not find.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class DialogFragmentMenuCategoryBinding implements ViewBinding {
    @NonNull
    private final SlidingUpPanelLayout rootView;

    /**
     * Same object as rootView. bind takes it from the root by cast rather than by id lookup,
     * because the lookup helper searches only the root's descendants.
     */
    @NonNull
    public final SlidingUpPanelLayout locationpickerSlidingLayout;

    @NonNull
    public final RecyclerView menucategoryList;

    @NonNull
    public final LinearLayout menucategoryListRoot;

    @NonNull
    public final FrameLayout menucategoryRoot;

    @NonNull
    public final TextView menucategoryTitle;

    /**
     * Private, so bind is the only caller, and it calls this only after all four lookups returned
     * non-null views.
     */
    private DialogFragmentMenuCategoryBinding(@NonNull SlidingUpPanelLayout rootView,
            @NonNull SlidingUpPanelLayout locationpickerSlidingLayout,
            @NonNull RecyclerView menucategoryList, @NonNull LinearLayout menucategoryListRoot,
            @NonNull FrameLayout menucategoryRoot, @NonNull TextView menucategoryTitle) {
        this.rootView = rootView;
        this.locationpickerSlidingLayout = locationpickerSlidingLayout;
        this.menucategoryList = menucategoryList;
        this.menucategoryListRoot = menucategoryListRoot;
        this.menucategoryRoot = menucategoryRoot;
        this.menucategoryTitle = menucategoryTitle;
    }

    @Override
    @NonNull
    public SlidingUpPanelLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    @NonNull
    public static DialogFragmentMenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so the root gets layout params that fit that
        // parent, and the inflater is always told not to attach. Passing attachToParent as true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_fragment_menu_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMenuCategoryBinding bind(@NonNull View rootView) {
        // Runs before any lookup, so a root that is not a SlidingUpPanelLayout fails with
        // ClassCastException instead of the missing-view error.
        SlidingUpPanelLayout locationpickerSlidingLayout = (SlidingUpPanelLayout) rootView;

        int id;
        // Each step stores the id before searching, so breaking out of this block leaves id naming
        // the first view, in this order, that was not found.
        missingId: {
            id = R.id.menucategory_list;
            RecyclerView menucategoryList = ViewBindings.findChildViewById(rootView, id);
            if (menucategoryList == null) {
                break missingId;
            }

            id = R.id.menucategory_list_root;
            LinearLayout menucategoryListRoot = ViewBindings.findChildViewById(rootView, id);
            if (menucategoryListRoot == null) {
                break missingId;
            }

            id = R.id.menucategory_root;
            FrameLayout menucategoryRoot = ViewBindings.findChildViewById(rootView, id);
            if (menucategoryRoot == null) {
                break missingId;
            }

            id = R.id.menucategory_title;
            TextView menucategoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (menucategoryTitle == null) {
                break missingId;
            }

            return new DialogFragmentMenuCategoryBinding((SlidingUpPanelLayout) rootView,
                    locationpickerSlidingLayout, menucategoryList, menucategoryListRoot,
                    menucategoryRoot, menucategoryTitle);
        }
        // For example, if only menucategory_root is absent, the third check breaks with id still
        // set to it, and the message ends with its full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
