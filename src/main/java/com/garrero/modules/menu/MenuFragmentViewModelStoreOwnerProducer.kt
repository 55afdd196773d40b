/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; any other result makes
 * invoke throw ClassCastException.
 */
package com.garrero.modules.menu

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MenuFragmentViewModelStoreOwnerProducer(private val ownerProducer: () -> Any) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
