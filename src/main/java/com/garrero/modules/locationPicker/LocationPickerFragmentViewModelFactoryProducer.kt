package com.garrero.modules.locationPicker

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A class that exists in place of a lambda function for the argument of [viewModels].
 * Supplies the owner's default factory, falling back to the fragment's default factory.
 */
class LocationPickerFragmentViewModelFactoryProducer(
    private val viewModelsFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazy owner. An owner without a default factory falls back to this
        // fragment's, so a factory is always returned.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
            viewModelsFragment.defaultViewModelProviderFactory
    }

}
