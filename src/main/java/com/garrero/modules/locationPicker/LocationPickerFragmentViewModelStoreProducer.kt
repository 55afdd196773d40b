package com.garrero.modules.locationPicker

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A class that exists in place of a lambda function for the argument of [viewModels].
 * Supplies the [ViewModelStore] of the lazily resolved owner.
 */
class LocationPickerFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // First access resolves the lazy owner, and later calls reuse that owner's store.
        return ownerDelegate.value.viewModelStore
    }

}
