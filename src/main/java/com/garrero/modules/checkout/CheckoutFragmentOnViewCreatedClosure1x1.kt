package com.garrero.modules.checkout

import android.os.Bundle

internal class CheckoutFragmentOnViewCreatedClosure1x1(
    private val checkoutFragment: CheckoutFragment,
    private val savedInstanceState: Bundle?
): () -> Unit {
    override fun invoke()  {
        with(checkoutFragment.binding.checkoutSvPickupordeliveryMap) {
            getMapAsync(checkoutFragment)
            onCreate(savedInstanceState)
            checkoutFragment.isMapViewReady = true
            onStart()
            onResume()
        }
    }
}
