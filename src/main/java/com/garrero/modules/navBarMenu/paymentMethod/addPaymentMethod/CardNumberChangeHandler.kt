/*
 * Handles each card number change along with its card type. When the number reaches full length, a
 * valid number moves focus onward and clears the shake, while an invalid one shakes the field;
 * either way the fragment then validates. Any other length disables Save.
 */
package com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod

import com.garrero.databinding.DialogFragmentAddPaymentMethodBinding

internal class CardNumberChangeHandler(
    private val dialogBinding: DialogFragmentAddPaymentMethodBinding,
    private val dialogFragment: AddPaymentMethodDialogFragment
) : (String, String) -> Unit {

    override fun invoke(cardNumber: String, type: String) {
        val isValid = dialogBinding.addPaymentCardnumber.isCreditCardValid()

        // American Express completes at 15 characters and every other type at 16, so a
        // 15-character Visa number disables Save.
        when {
            type == "American Express" && cardNumber.length == 15 -> {
                if (isValid) {
                    dialogFragment.switchToNextIncompleteField()
                    dialogBinding.addPaymentCardnumber.resetShakeError()
                } else {
                    dialogBinding.addPaymentCardnumber.showShakeError()
                }
                dialogFragment.validate()
            }
            type != "American Express" && cardNumber.length == 16 -> {
                if (isValid) {
                    dialogFragment.switchToNextIncompleteField()
                    dialogBinding.addPaymentCardnumber.resetShakeError()
                } else {
                    dialogBinding.addPaymentCardnumber.showShakeError()
                }
                dialogFragment.validate()
            }
            else -> dialogBinding.addPaymentSave.isEnabled = false
        }

        // Runs after every branch, so the CVC limit follows the type even while the number is
        // incomplete.
        dialogBinding.addPaymentCvc.limitCvc(type)
    }
}
