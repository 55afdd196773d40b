package com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod

import android.view.View
import com.garrero.databinding.DialogFragmentAddPaymentMethodBinding

internal object AddPaymentMethodDialogFragmentBindingClosure2 : (View) -> DialogFragmentAddPaymentMethodBinding {
    override fun invoke(view: View): DialogFragmentAddPaymentMethodBinding =
        DialogFragmentAddPaymentMethodBinding.bind(view)
}
