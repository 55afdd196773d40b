package com.garrero.modules.checkout

import androidx.lifecycle.ViewModelStoreOwner

class CheckoutFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
