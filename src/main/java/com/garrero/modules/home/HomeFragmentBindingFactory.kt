/*
 * Provides a function object that binds an existing view to a FragmentHomeBinding.
 */
package com.garrero.modules.home

import android.view.View
import com.garrero.databinding.FragmentHomeBinding

internal object HomeFragmentBindingFactory : (View) -> FragmentHomeBinding {
    override fun invoke(v: View): FragmentHomeBinding = FragmentHomeBinding.bind(v)
}
