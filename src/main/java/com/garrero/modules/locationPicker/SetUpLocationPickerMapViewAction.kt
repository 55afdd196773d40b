/*
 * Prepares the fragment's MapView by asking for the map with the fragment as the ready callback,
 * then passing the saved state to the view.
 */
package com.garrero.modules.locationPicker

import android.os.Bundle

/**
 * Lambda function that initializes the LocationPickerFragment's MapView.
 *
 * @see LocationPickerFragment.onViewCreated
 */
internal class SetUpLocationPickerMapViewAction(
    private val fragment: LocationPickerFragment,
    private val savedInstanceState: Bundle?
) : () -> Unit {
    override fun invoke() {
        fragment.binding.locationpickerMapview.run {
            getMapAsync(fragment)
            onCreate(savedInstanceState)
        }
    }
}
