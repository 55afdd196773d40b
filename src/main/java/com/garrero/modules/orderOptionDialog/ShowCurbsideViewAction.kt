/*
 * Swaps the order options view in the root frame for the curbside view, refreshes and focuses it,
 * then animates the removed order options view's alpha up by 1 over 100 ms.
 */
package com.garrero.modules.orderOptionDialog

import android.view.animation.AccelerateDecelerateInterpolator

internal class ShowCurbsideViewAction(
  private val owner: OrderOptionDialogFragment,
) : () -> Unit {
  override fun invoke() {
    owner.binding.orderoptionsRootFrame.addView(owner.curbsideViewContainer.binding.root)
    owner.binding.orderoptionsRootFrame.removeView(owner.orderOptionsViewBinding.root)
    owner.curbsideViewContainer.updateView()
    owner.curbsideViewContainer.binding.root.requestFocus()
    owner.orderOptionsViewBinding.root.animate()
      .setInterpolator(AccelerateDecelerateInterpolator()).alphaBy(1F).setDuration(100)
      .start()
  }
}
