/*
 * Binds the small dialog_fragment_order_options_root layout: a FrameLayout root, exposed both by
 * getRoot and as orderoptionsRoot, and one FrameLayout child, orderoptionsRootFrame, found by id.
 * Both inflate overloads build the tree and pass it to bind, which throws naming
 * orderoptions_root_frame if that child is absent.
 */
package com.garrero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrero.R;

public final class DialogFragmentOrderOptionsRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout orderoptionsRoot;

    @NonNull
    public final FrameLayout orderoptionsRootFrame;

    private DialogFragmentOrderOptionsRootBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout orderoptionsRoot, @NonNull FrameLayout orderoptionsRootFrame) {
        this.rootView = rootView;
        this.orderoptionsRoot = orderoptionsRoot;
        this.orderoptionsRootFrame = orderoptionsRootFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentOrderOptionsRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the root is added with addView after
     * inflating rather than by the inflater.
     */
    @NonNull
    public static DialogFragmentOrderOptionsRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_order_options_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentOrderOptionsRootBinding bind(@NonNull View rootView) {
        // Cast before the lookup, so a root of another type fails with ClassCastException first.
        // The root is taken by cast because the id search covers only descendants.
        FrameLayout orderoptionsRoot = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.orderoptions_root_frame;
            FrameLayout orderoptionsRootFrame = ViewBindings.findChildViewById(rootView, id);
            if (orderoptionsRootFrame == null) {
                break missingId;
            }

            return new DialogFragmentOrderOptionsRootBinding((FrameLayout) rootView, orderoptionsRoot,
                    orderoptionsRootFrame);
        }
        // The only id that can reach this point is orderoptions_root_frame, since it is the
        // block's sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
