/*
 * Adapts the generated FragmentOrderHistoryBinding.bind call into a plain View-to-binding function
 * object that fits anywhere a Function1 is expected.
 */
package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import com.garrero.databinding.FragmentOrderHistoryBinding

internal object OrderHistoryFragmentBindingFactory : Function1<View, FragmentOrderHistoryBinding> {
    override fun invoke(view: View): FragmentOrderHistoryBinding = FragmentOrderHistoryBinding.bind(view)
}
