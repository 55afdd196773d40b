package com.garrero.modules.locationPicker

import android.view.View
import com.garrero.databinding.FragmentLocationPickerBinding

/**
 * Function reference to [FragmentLocationPickerBinding.bind], used to create the fragment's binding.
 */
internal object LocationPickerFragmentBindingFactory : (View) -> FragmentLocationPickerBinding {
    /**
     * Throws if the view lacks the child views the layout's binding requires.
     */
    override fun invoke(view: View): FragmentLocationPickerBinding {
        return FragmentLocationPickerBinding.bind(view)
    }
}
