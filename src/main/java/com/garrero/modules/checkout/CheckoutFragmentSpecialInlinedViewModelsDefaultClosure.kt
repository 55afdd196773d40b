package com.garrero.modules.checkout

import androidx.fragment.app.Fragment

class CheckoutFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
