/*
 * Starts the checkout map: it registers the fragment for the async map callback, then drives the
 * map view through create, start and resume.
 */
package com.garrero.modules.checkout

import android.os.Bundle

internal class StartCheckoutMapAction(
    private val checkoutFragment: CheckoutFragment,
    private val savedInstanceState: Bundle?
): () -> Unit {
    override fun invoke()  {
        with(checkoutFragment.binding.checkoutSvPickupordeliveryMap) {
            getMapAsync(checkoutFragment)
            // onCreate must run before onStart and onResume, and it receives the saved state so
            // the map view can restore itself.
            onCreate(savedInstanceState)
            checkoutFragment.isMapViewReady = true
            onStart()
            onResume()
        }
    }
}
