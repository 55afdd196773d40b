/*
 * Sets up the confirm-address map view. It asks the view to deliver its map to the fragment,
 * passes the saved state to the view's onCreate, and then marks the map view as ready.
 */
package com.garrero.modules.navBarMenu.savedAddresses.addAddress

import android.os.Bundle

internal class SetUpConfirmAddressMapViewAction(
    private val fragment: ConfirmAddressDialogFragment,
    private val savedInstanceState: Bundle?) : () -> Unit {
    override fun invoke() {
        fragment.binding.confirmAddressMapview.getMapAsync(fragment)
        fragment.binding.confirmAddressMapview.onCreate(savedInstanceState)
        fragment.isMapViewReady = true
    }
}
