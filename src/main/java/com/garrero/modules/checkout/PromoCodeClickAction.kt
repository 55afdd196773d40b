/*
 * Opens the promo code dialog with the current shopping cart for a signed-in user, and opens the
 * login/signup dialog when no user is stored.
 */
package com.garrero.modules.checkout

import android.view.View

import com.garrero.R
import com.garrero.databinding.FragmentCheckoutBinding
import com.garrero.modules.checkout.promoCodeDialog.PromoCodeDialogFragment
import com.garrero.modules.navBarMenu.authorization.login.LoginSignupDialogFragment
import com.garrero.utils.storage.MemoryStorage

internal class PromoCodeClickAction(
    private val binding: FragmentCheckoutBinding,
    private val checkoutFragment: CheckoutFragment,
): (View) -> Unit {
    override fun invoke(view: View) {
        MemoryStorage.user?.let { user ->
            checkoutFragment.retrieveShoppingCart()?.let {
                checkoutFragment.navigate(
                    R.id.promoCodeDialogFragment,
                    PromoCodeDialogFragment.getBundle(it)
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
