/*
 * Hands out the view model store of the lazily resolved owner, resolving that owner on the first
 * call.
 */
package com.garrero.modules.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class CheckoutFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
