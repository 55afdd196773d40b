/*
 * Opens the payment method picker for a signed-in user, passing their id, the current selection
 * and their saved cards; with no stored user it opens the login/signup dialog.
 */
package com.garrero.modules.checkout

import android.view.View

import com.garrero.R
import com.garrero.databinding.FragmentCheckoutBinding
import com.garrero.modules.navBarMenu.authorization.login.LoginSignupDialogFragment
import com.garrero.modules.navBarMenu.paymentMethod.SelectPaymentMethodDialogFragment
import com.garrero.utils.storage.MemoryStorage

internal class PaymentMethodClickAction(
    private val binding: FragmentCheckoutBinding,
    private val checkoutFragment: CheckoutFragment
): (View) -> Unit {
    override fun invoke(view: View) {
        MemoryStorage.user?.let { user ->
            user.billing.cards.let {
                checkoutFragment.navigate(
                    R.id.selectPaymentMethodDialogFragment,
                    SelectPaymentMethodDialogFragment.getBundle(
                        user.id ?: "",
                        checkoutFragment.selectedPaymentMethod,
                        it
                    )
                )
            }
        } ?: run {
            checkoutFragment.navigate(
                R.id.loginSignupDialogFragment,
                LoginSignupDialogFragment.getBundle()
            )
        }
    }
}
