/*
 * Maps an inflated view to its confirm-address view binding through the generated bind method, so
 * it can be used as a plain function.
 */
package com.garrero.modules.navBarMenu.savedAddresses.addAddress

import android.view.View
import com.garrero.databinding.DialogFragmentConfirmAddressBinding

internal object ConfirmAddressDialogFragmentBindingFactory : (View) -> DialogFragmentConfirmAddressBinding {

    override operator fun invoke(view: View): DialogFragmentConfirmAddressBinding =
        DialogFragmentConfirmAddressBinding.bind(view)
}
