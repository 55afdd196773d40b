/*
 * Stand-in for Google Maps' map (com.google.android.gms:play-services-maps, whose map draws through Google Play
 * services, which no machine here has): it keeps what is added to it and its camera, projects between coordinates
 * and its view's pixels as a Web Mercator map does, and draws nothing.
 */
package com.google.android.gms.maps

import android.graphics.Point
import android.view.View
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class GoogleMap internal constructor(private val view: View) {

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?

        fun getInfoContents(marker: Marker): View?
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCircleClickListener {
        fun onCircleClick(circle: Circle)
    }

    fun interface OnPolygonClickListener {
        fun onPolygonClick(polygon: Polygon)
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    class UiSettings {
        var isMapToolbarEnabled = true
        var isMyLocationButtonEnabled = true
    }

    /*
    Coordinates to the view's pixels and back, around the camera's target at the view's middle
     */
    inner class Projection {
        private val worldSize get() = 256.0 * 2.0.pow(zoom.toDouble())

        private fun worldX(latLng: LatLng) = (latLng.longitude + 180) / 360 * worldSize

        private fun worldY(latLng: LatLng): Double {
            val latitude = Math.toRadians(latLng.latitude)
            return (1 - ln(tan(latitude) + 1 / cos(latitude)) / PI) / 2 * worldSize
        }

        fun toScreenLocation(latLng: LatLng) = Point(
            (worldX(latLng) - worldX(target) + view.width / 2).toInt(),
            (worldY(latLng) - worldY(target) + view.height / 2).toInt()
        )

        fun fromScreenLocation(point: Point): LatLng {
            val x = worldX(target) + point.x - view.width / 2
            val y = worldY(target) + point.y - view.height / 2
            return LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * y / worldSize)))), x / worldSize * 360 - 180)
        }
    }

    val uiSettings = UiSettings()
    val projection = Projection()
    var isMyLocationEnabled = false
    internal var target = LatLng(0.0, 0.0)
    internal var zoom = 2f
    private val markers = mutableListOf<Marker>()
    private val circles = mutableListOf<Circle>()
    private val polygons = mutableListOf<Polygon>()

    fun moveCamera(update: CameraUpdate) = update.applyTo(this)

    fun animateCamera(update: CameraUpdate) = update.applyTo(this)

    fun addMarker(options: MarkerOptions): Marker = Marker(options) { markers.remove(it) }.also { markers.add(it) }

    fun addCircle(options: CircleOptions): Circle = Circle(options).also { circles.add(it) }

    fun addPolygon(options: PolygonOptions): Polygon = Polygon(options).also { polygons.add(it) }

    fun clear() {
        markers.clear()
        circles.clear()
        polygons.clear()
    }

    // a map that draws nothing shows no info window and is never tapped
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {}

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {}

    fun setOnCircleClickListener(listener: OnCircleClickListener?) {}

    fun setOnPolygonClickListener(listener: OnPolygonClickListener?) {}

    fun setOnMapClickListener(listener: OnMapClickListener?) {}
}
