/*
 * Retry callback that calls the checkout fragment's placeOrder again.
 */
package com.garrero.modules.checkout

internal class RetryPlaceOrderAction(
    private val checkoutFragment: CheckoutFragment
): () -> Unit{
    override fun invoke() {
        checkoutFragment.placeOrder()
    }

}
