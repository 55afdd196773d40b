package com.garrero.modules.checkout

internal class CheckoutFragmentSetupViewModelsClosure5x1(
    private val checkoutFragment: CheckoutFragment
): () -> Unit{
    override fun invoke() {
        checkoutFragment.placeOrder()
    }

}
