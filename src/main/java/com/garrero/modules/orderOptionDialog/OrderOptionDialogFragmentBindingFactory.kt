/*
 * Function object that binds an already inflated view to the order options root binding, for use
 * wherever a view-to-binding factory is expected.
 */
package com.garrero.modules.orderOptionDialog

import android.view.View
import com.garrero.databinding.DialogFragmentOrderOptionsRootBinding

internal object OrderOptionDialogFragmentBindingFactory : (View) -> DialogFragmentOrderOptionsRootBinding {
  override fun invoke(view: View): DialogFragmentOrderOptionsRootBinding {
    return DialogFragmentOrderOptionsRootBinding.bind(view)
  }
}
