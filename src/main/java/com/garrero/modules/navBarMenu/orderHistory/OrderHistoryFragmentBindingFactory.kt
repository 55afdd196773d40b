package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import com.garrero.databinding.FragmentOrderHistoryBinding

internal object OrderHistoryFragmentBindingFactory : Function1<View, FragmentOrderHistoryBinding> {
    override fun invoke(p0: View): FragmentOrderHistoryBinding = FragmentOrderHistoryBinding.bind(p0)
}
