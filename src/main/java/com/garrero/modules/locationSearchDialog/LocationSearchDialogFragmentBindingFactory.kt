/*
 * Binds an already-inflated view to DialogFragmentLocationSearchBinding, usable wherever a (View)
 * -> binding function is expected.
 */
package com.garrero.modules.locationSearchDialog

import android.view.View
import com.garrero.databinding.DialogFragmentLocationSearchBinding

internal object LocationSearchDialogFragmentBindingFactory : (View) -> DialogFragmentLocationSearchBinding {
  override fun invoke(view: View): DialogFragmentLocationSearchBinding =
    DialogFragmentLocationSearchBinding.bind(view)
}
