/*
 * Saves the map view's state as a child bundle, stored in the fragment's saved state under the key
 * mapViewSaveState.
 */
package com.garrero.modules.navBarMenu.savedAddresses.addAddress

import android.os.Bundle
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.utils.AsyncContext

internal class SaveMapViewStateAction(
    private val savedInstanceState: Bundle,
    private val fragment: ConfirmAddressDialogFragment) : (AsyncContext<ConfirmAddressDialogFragment>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<ConfirmAddressDialogFragment>) {
        // The child bundle starts as a copy of the outer bundle's entries.
        val mapViewBundle = Bundle(savedInstanceState)
        // An exception here is caught, so the child bundle is still stored, even if the map view
        // added nothing to it.
        catchException {
            fragment.binding.confirmAddressMapview.onSaveInstanceState(mapViewBundle)
        }
        savedInstanceState.putBundle("mapViewSaveState", mapViewBundle)
    }
}
