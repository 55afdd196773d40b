/*
 * Retry callback that asks the checkout fragment to fetch the next payment status.
 */
package com.garrero.modules.checkout

internal class RetryFetchPaymentStatusAction(
    private val checkoutFragment: CheckoutFragment
): () -> Unit {
    override fun invoke() {
        checkoutFragment.fetchNextPaymentStatus()
    }
}
