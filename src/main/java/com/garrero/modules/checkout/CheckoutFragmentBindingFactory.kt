/*
 * Turns an already inflated view into the checkout screen's generated view binding, so it can be
 * passed wherever a plain function is expected.
 */
package com.garrero.modules.checkout

import android.view.View

import com.garrero.databinding.FragmentCheckoutBinding

internal object CheckoutFragmentBindingFactory: (View) -> FragmentCheckoutBinding {
    override fun invoke(view: View): FragmentCheckoutBinding {
        return FragmentCheckoutBinding.bind(view)
    }
}
