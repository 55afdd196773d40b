/*
 * Puts the order options view back in the root frame in place of currentView, refreshes it from
 * the owner's restaurant when one is returned, and animates currentView's alpha up by 1 over 100
 * ms.
 */
package com.garrero.modules.orderOptionDialog

import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

internal class ShowOrderOptionsViewAction(
  private val owner: OrderOptionDialogFragment,
  private val currentView: ViewGroup,
) : () -> Unit {
  override fun invoke() {
    (owner.orderOptionsViewBinding.root.parent as? ViewGroup)?.removeView(owner.orderOptionsViewBinding.root)
    owner.binding.orderoptionsRootFrame.addView(owner.orderOptionsViewBinding.root)
    owner.binding.orderoptionsRootFrame.removeView(currentView)
    owner.binding.orderoptionsRootFrame.requestLayout()

    owner.retrieveRestaurant()?.let {
      owner.updateOrderOptionsView(it)
    }

    currentView.animate()
      .setInterpolator(AccelerateDecelerateInterpolator()).alphaBy(1F).setDuration(100)
      .start()
  }
}
