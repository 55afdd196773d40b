/*
 * Retry callback that revalidates the order with the current shopping cart, and does nothing when
 * there is no cart.
 */
package com.garrero.modules.checkout

internal class RetryValidateOrderAction(
    private val checkoutFragment: CheckoutFragment
): ()-> Unit {
    override fun invoke() {
        with(checkoutFragment) {
            retrieveShoppingCart()?.let { validateOrder(it) }
        }
    }
}
