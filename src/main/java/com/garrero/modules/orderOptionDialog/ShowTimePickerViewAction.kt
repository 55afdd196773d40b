/*
 * Replaces the order options view with the time picker view in the root frame, then has the owner
 * set up the pickers and their interactions, and animates the removed view's alpha up by 1 over
 * 100 ms.
 */
package com.garrero.modules.orderOptionDialog

import android.view.animation.AccelerateDecelerateInterpolator

internal class ShowTimePickerViewAction(
  private val owner: OrderOptionDialogFragment,
) : () -> Unit {
  override fun invoke() {
    owner.binding.orderoptionsRootFrame.addView(owner.timePickerViewBinding.root)
    owner.binding.orderoptionsRootFrame.removeView(owner.orderOptionsViewBinding.root)
    owner.setupTimePickerView()
    owner.setupTimePickerInteractions()
    owner.orderOptionsViewBinding.root.animate()
      .setInterpolator(AccelerateDecelerateInterpolator()).alphaBy(1F)
      .setDuration(100)
      .start()
  }
}
