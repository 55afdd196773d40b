package com.garrero.modules.menu

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MenuFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
