package com.garrero.modules.checkout

internal class CheckoutFragmentSetupViewModelsClosure5x2(
    private val checkoutFragment: CheckoutFragment
): () -> Unit {
    override fun invoke() {
        checkoutFragment.fetchNextPaymentStatus()
    }
}
