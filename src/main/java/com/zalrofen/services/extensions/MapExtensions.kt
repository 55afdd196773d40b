package com.zalrofen.services.extensions

import android.content.Context
import android.graphics.Point
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos

private const val METERS_PER_DEGREE_OF_LATITUDE = 111_320.0
private const val MAP_OFFSET_DP = 100f

/*
The bounds of a circle of radius meters around center
 */
private fun getLatLngBounds(center: LatLng, radius: Double): LatLngBounds {
    // For example, 1,000 m is about 0.009 degrees of latitude.
    val latitudeOffset = radius / METERS_PER_DEGREE_OF_LATITUDE
    // A degree of longitude shrinks with cos(latitude). At 60° it spans about 55,660 m, so the
    // same radius needs twice the offset.
    val longitudeOffset = radius / (METERS_PER_DEGREE_OF_LATITUDE * cos(Math.toRadians(center.latitude)))
    return LatLngBounds(
            LatLng(center.latitude - latitudeOffset, center.longitude - longitudeOffset),
            LatLng(center.latitude + latitudeOffset, center.longitude + longitudeOffset)
    )
}

fun getLatLngBounds(circleOptions: CircleOptions): LatLngBounds? =
        circleOptions.center?.let { getLatLngBounds(it, circleOptions.radius) }

fun getLatLngBounds(circle: Circle): LatLngBounds? = getLatLngBounds(circle.center, circle.radius)

/*
Moves the camera down so that latLng shows above the middle of the map, clear of what covers its lower part
 */
fun GoogleMap.moveMapBy(context: Context, latLng: LatLng) {
    val point = projection.toScreenLocation(latLng)
    // The offset is in pixels on screen, not in degrees, so it does not change with the zoom
    // level.
    val offset = MAP_OFFSET_DP.dpToPixels(context).toInt()
    // Making the point offset pixels below latLng the new centre leaves latLng that far above the
    // middle.
    moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(Point(point.x, point.y + offset))))
}
