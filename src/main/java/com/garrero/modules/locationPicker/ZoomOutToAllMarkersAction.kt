/*
 * Animates the fragment's map camera to frame every point added to the bounds builder, with 40 dp
 * of padding, and does nothing while the map is still null.
 */
package com.garrero.modules.locationPicker

import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.dpToPixels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Runnable that zooms the map on the LocationPickerFragment so that all markers are visible.
 *
 * @see LocationPickerFragment.zoomOutToIncludeAllMarkers
 */
class ZoomOutToAllMarkersAction(
    private val fragment: LocationPickerFragment,
    private val builder: LatLngBounds.Builder
) : Runnable {
    override fun run() {
        catchException {
            fragment.map?.let {
                // build throws IllegalStateException if the builder holds no point.
                val bounds: LatLngBounds = builder.build()
                val width: Int = fragment.binding.locationpickerMapview.width
                // The fit uses the view's full width but only a third of its height, so a 900 px
                // tall view yields 300 px.
                val height: Int = fragment.binding.locationpickerMapview.height / 3
                val context = fragment.requireContext()

                it.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        width,
                        height,
                        dpToPixels(40f, context).toInt()
                    )
                )
            }
        }
    }
}
