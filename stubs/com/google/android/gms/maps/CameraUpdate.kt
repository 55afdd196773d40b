/*
 * Stand-in for Google Maps' camera moves (com.google.android.gms:play-services-maps, whose map draws through Google
 * Play services, which no machine here has): each sets the map's target, and its zoom where one is given.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CameraUpdate internal constructor(private val target: LatLng, private val zoom: Float? = null) {

    internal fun applyTo(map: GoogleMap) {
        map.target = target
        zoom?.let { map.zoom = it }
    }
}

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds.center)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = CameraUpdate(bounds.center)
}
