/*
 * Wraps the generated binding's static bind call as a single shared function object, letting
 * callers that expect a (View) -> binding mapping get the select dialog's views.
 */
package com.garrero.modules.navBarMenu.paymentMethod

import android.view.View
import com.garrero.databinding.DialogFragmentPaymentMethodVariationSelectBinding

/**
 * Binds the [DialogFragmentPaymentMethodVariationSelectBinding] to the view.
 */
internal object SelectPaymentMethodDialogFragmentBindingFactory
: (View) -> DialogFragmentPaymentMethodVariationSelectBinding
{
    // The view must already hold this layout's views, since view binding's bind finds each child
    // by id and throws when a required one is missing.
    override fun invoke(view: View): DialogFragmentPaymentMethodVariationSelectBinding =
        DialogFragmentPaymentMethodVariationSelectBinding.bind(view)
}
