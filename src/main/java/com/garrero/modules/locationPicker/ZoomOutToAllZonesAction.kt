package com.garrero.modules.locationPicker

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Runnable that zooms the map on the LocationPickerFragment so that all delivery zones are visible.
 *
 * @see LocationPickerFragment.zoomOutToIncludeAllZones
 */
class ZoomOutToAllZonesAction(
    private val fragment: LocationPickerFragment,
    private val builder: LatLngBounds.Builder
) : Runnable {
    override fun run() {
        fragment.map?.apply {
            // Zero padding. build() needs at least one included point, and the map must already be
            // laid out.
            animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0))
        }
    }

}
