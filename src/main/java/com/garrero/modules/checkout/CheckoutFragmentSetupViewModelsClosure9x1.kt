package com.garrero.modules.checkout

internal class CheckoutFragmentSetupViewModelsClosure9x1(
    private val checkoutFragment: CheckoutFragment
): ()-> Unit {
    override fun invoke() {
        with(checkoutFragment) {
            retrieveShoppingCart()?.let { validateOrder(it) }
        }
    }
}
