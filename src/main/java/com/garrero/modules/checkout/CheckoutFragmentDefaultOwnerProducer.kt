/*
 * Returns the same fragment on every call, for use as an owner producer.
 */
package com.garrero.modules.checkout

import androidx.fragment.app.Fragment

class CheckoutFragmentDefaultOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
