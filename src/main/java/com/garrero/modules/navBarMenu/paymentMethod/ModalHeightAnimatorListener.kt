package com.garrero.modules.navBarMenu.paymentMethod

import android.animation.Animator
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * @property ignoreLayoutParam Whether to skip updating the FrameLayout.LayoutParams after the
 * animation ends.
 */
class ModalHeightAnimatorListener
(
    /**
     * Whether to leave the root frame's layout params unchanged when this listener's animation ends.
     */
    private val ignoreLayoutParam: Boolean,

    /**
     * The lambda to perform when this listener's animation ends.
     */
    private val doOnEnd: () -> Unit,

    /**
     * The fragment with the views that should be updated when this listener's animation ends.
     */
    private val fragment: SelectPaymentMethodDialogFragment,

    ) : Animator.AnimatorListener
{
    // When the animation ends, this pins the root frame to the bottom of its parent at full width
    // and content height, unless ignoreLayoutParam is set. doOnEnd runs afterwards in both cases.
    override fun onAnimationEnd(animation: Animator) {

        if (!ignoreLayoutParam) {
            val constrainedLayoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )

            // Align new layout param to the bottom of the immediate parent.
            constrainedLayoutParams.gravity = Gravity.BOTTOM

            fragment.binding.paymentMethodSelectRootFrame.layoutParams = constrainedLayoutParams
        }

        doOnEnd()
    }

    // Cancel, repeat and start need no handling here; only the end of the animation changes the
    // layout.
    override fun onAnimationCancel(animator: Animator) { /* Intentional no op. */ }
    override fun onAnimationRepeat(animator: Animator) { /* Intentional no op. */ }

    override fun onAnimationStart(animator: Animator) {
        /* Intentional no op. */
    }
}
