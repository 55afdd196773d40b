/*
 * Supplies a function that turns an inflated dialog view into its add-payment-method view binding.
 */
package com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod

import android.view.View
import com.garrero.databinding.DialogFragmentAddPaymentMethodBinding

internal object AddPaymentMethodDialogFragmentBindingFactory : (View) -> DialogFragmentAddPaymentMethodBinding {
    /**
     * Binds the view it is given; it does not inflate a new one.
     */
    override fun invoke(view: View): DialogFragmentAddPaymentMethodBinding =
        DialogFragmentAddPaymentMethodBinding.bind(view)
}
