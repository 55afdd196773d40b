/*
 * Supplies creation extras for a view model: a producer given by the caller wins, and only when it
 * is absent or returns null is the lazy owner resolved and asked for its defaults.
 */
package com.garrero.modules.checkout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class CheckoutFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            val owner = ownerDelegate.value
            // Owners with no default factory get empty extras instead of failing.
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras else
                CreationExtras.Empty
        }
    }
}
