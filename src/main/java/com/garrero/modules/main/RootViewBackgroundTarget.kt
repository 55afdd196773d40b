/*
 * Glide target that, once an image loads, crossfades the main activity's root view from its
 * current background to the loaded drawable; failed loads and clears are only logged.
 */
package com.garrero.modules.main

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.garrero.utils.ui.views.RootView
import timber.log.Timber

class RootViewBackgroundTarget(private val activity: MainActivity, view: RootView) :
    CustomViewTarget<RootView, Drawable>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        Timber.e("failed $errorDrawable")
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        Timber.e("Cleared $placeholder")
    }

    override fun onResourceReady(backgroundDrawable: Drawable, transition: Transition<in Drawable>?) {
        // Layer 0 is the background already shown and layer 1 the loaded one, so startTransition
        // fades from old to new over 1000 ms.
        val transitionDrawable = TransitionDrawable(arrayOf(activity.binding.mainRootview.background, backgroundDrawable))
        activity.binding.mainRootview.background = transitionDrawable
        transitionDrawable.startTransition(1000)
    }
}
