/*
 * Wraps FragmentMenuBinding.bind as a one-argument function object: invoke binds the given root
 * View and returns the FragmentMenuBinding.
 */
package com.garrero.modules.menu

import android.view.View
import com.garrero.databinding.FragmentMenuBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object MenuFragmentBindingFactory : FunctionReferenceImpl(
    1, FragmentMenuBinding::class.java, "bind",
    "bind(Landroid/view/View;)Lcom/garrero/databinding/FragmentMenuBinding;", 0
), Function1<View, Any?> {
    override fun invoke(p0: View): FragmentMenuBinding = FragmentMenuBinding.bind(p0)
}
