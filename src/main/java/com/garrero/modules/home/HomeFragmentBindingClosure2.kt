package com.garrero.modules.home

import android.view.View
import com.garrero.databinding.FragmentHomeBinding

internal object HomeFragmentBindingClosure2 : (View) -> FragmentHomeBinding {
    override fun invoke(v: View): FragmentHomeBinding = FragmentHomeBinding.bind(v)
}
