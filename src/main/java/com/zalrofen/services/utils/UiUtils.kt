/*
 * Holds a single helper that animates a view's height.
 */
package com.zalrofen.services.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.doOnEnd

object UiUtils {

    /*
    Animates the view's height to amount, laying out parentView at each step
     */
    fun heightResizeAnimation(amount: Int, view: View, parentView: View, onAnimationEnd: () -> Unit) {
        // Starts from the view's current height: for example, from 0 to 300 over 200 ms.
        ValueAnimator.ofInt(view.height, amount).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // Assumes the view already has layout params.
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
                parentView.requestLayout()
            }
            // doOnEnd also runs when the animation is cancelled.
            doOnEnd { onAnimationEnd() }
        }.start()
    }
}
