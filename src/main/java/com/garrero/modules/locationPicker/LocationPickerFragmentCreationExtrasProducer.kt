package com.garrero.modules.locationPicker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A class that exists in place of a lambda function for the argument of [viewModels].
 * Supplies the [CreationExtras], falling back to the owner's defaults or empty extras.
 */
class LocationPickerFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // An explicit producer always wins. Otherwise the owner is resolved and its default extras
        // are used, or Empty when it has none.
        return extrasProducer?.let { it() } ?: ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }

}
