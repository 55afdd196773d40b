/*
 * Stand-in for what Google Maps draws (com.google.android.gms:play-services-maps, whose map draws through Google
 * Play services, which no machine here has): the options of markers, circles and polygons, and what a map keeps of
 * each once added, with the tag the app finds it by. Nothing is drawn.
 */
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)
}

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(position: LatLng) = apply { this.position = position }

    fun icon(icon: BitmapDescriptor?) = this

    fun infoWindowAnchor(u: Float, v: Float) = this
}

class Marker(options: MarkerOptions, private val removeFromMap: (Marker) -> Unit) {
    var position: LatLng = options.position ?: throw IllegalArgumentException("no position")
    var tag: Any? = null
    var title: String? = null
    var zIndex = 0f

    fun setIcon(icon: BitmapDescriptor?) {}

    fun showInfoWindow() {}

    fun remove() = removeFromMap(this)
}

class CircleOptions {
    var center: LatLng? = null
        private set
    var radius = 0.0
        private set

    fun center(center: LatLng) = apply { this.center = center }

    fun radius(radius: Double) = apply { this.radius = radius }

    fun fillColor(color: Int) = this

    fun strokeColor(color: Int) = this

    fun strokeWidth(width: Float) = this

    fun clickable(clickable: Boolean) = this
}

class Circle(options: CircleOptions) {
    val center: LatLng = options.center ?: throw IllegalArgumentException("no center")
    val radius = options.radius
    var tag: Any? = null
}

class PolygonOptions {
    val points = mutableListOf<LatLng>()

    fun add(point: LatLng) = apply { points.add(point) }

    fun fillColor(color: Int) = this

    fun strokeColor(color: Int) = this

    fun strokeWidth(width: Float) = this

    fun clickable(clickable: Boolean) = this
}

class Polygon(options: PolygonOptions) {
    val points: List<LatLng> = options.points.toList()
    var tag: Any? = null
}
