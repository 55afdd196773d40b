/*
 * Handles each expiry change. At exactly four characters it moves focus only when the date is
 * valid, but it always has the fragment validate; at any other length it disables Save.
 */
package com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod

import com.garrero.databinding.DialogFragmentAddPaymentMethodBinding

internal class ExpiryDateChangeHandler(
    private val dialogBinding: DialogFragmentAddPaymentMethodBinding,
    private val dialogFragment: AddPaymentMethodDialogFragment
) : (String) -> Unit {

    override fun invoke(expiry: String) {
        if (expiry.length == 4) {
            if (dialogBinding.addPaymentExpdate.isCreditCardExpDateValid())
                dialogFragment.switchToNextIncompleteField()
            dialogFragment.validate()
        } else {
            dialogBinding.addPaymentSave.isEnabled = false
        }
    }
}
