/*
 * Animator listener that, when an animation ends, optionally resets the dialog's root frame to
 * full width and wrap-content height anchored to the bottom, then runs the supplied end callback;
 * start, cancel and repeat do nothing.
 */
package com.garrero.modules.orderOptionDialog

import android.animation.Animator
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

class HeightResizeAnimationListener(
  private val ignoreLayoutParam: Boolean,
  private val doOnEnd: () -> Unit,
  private val fragment: OrderOptionDialogFragment,
) : Animator.AnimatorListener {
  override fun onAnimationStart(animator: Animator) {

  }

  override fun onAnimationEnd(animator: Animator) {
    // With ignoreLayoutParam set, the frame keeps its current layout params, but doOnEnd still
    // runs.
    if (!ignoreLayoutParam) {
      fragment.binding.orderoptionsRootFrame.layoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          .apply { gravity = Gravity.BOTTOM }

    }
    doOnEnd()
  }

  override fun onAnimationCancel(animator: Animator) {

  }

  override fun onAnimationRepeat(animator: Animator) {

  }
}
