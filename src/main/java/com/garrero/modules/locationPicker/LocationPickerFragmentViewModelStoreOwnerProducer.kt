package com.garrero.modules.locationPicker

import androidx.lifecycle.ViewModelStoreOwner

/**
 * A class that exists in place of a lambda function for the argument of [viewModels].
 * Supplies the [ViewModelStoreOwner] from the owner producer.
 */
class LocationPickerFragmentViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // Invokes the producer on every call without caching the owner.
        return ownerProducer()
    }

}
