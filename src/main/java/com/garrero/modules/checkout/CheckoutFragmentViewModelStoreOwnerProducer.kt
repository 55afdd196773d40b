/*
 * Casts whatever the wrapped producer returns to a store owner; a null or non-owner result throws.
 */
package com.garrero.modules.checkout

import androidx.lifecycle.ViewModelStoreOwner

class CheckoutFragmentViewModelStoreOwnerProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
