/*
 * Stand-in for Google Maps' coordinates (com.google.android.gms:play-services-maps, whose map draws through Google
 * Play services, which no machine here has): a point, and the bounds that the app builds around points.
 */
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {

    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
