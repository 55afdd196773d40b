/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.garrero.modules.menu

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MenuFragmentDefaultOwnerProducer(private val fragment: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = fragment
}
