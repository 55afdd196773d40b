package com.garrero.modules.locationPicker

import androidx.fragment.app.Fragment

/**
 * A class that exists in place of a lambda function for the argument of [viewModels].
 * Supplies the owning fragment.
 */
class LocationPickerFragmentOwnerProducer(
    private val viewModelsFragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        // Returns the same fragment on every call.
        return viewModelsFragment
    }

}
