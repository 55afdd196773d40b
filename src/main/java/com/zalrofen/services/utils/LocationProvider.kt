package com.zalrofen.services.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.CancellationSignal
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/*
One fix of the device's location from Android's LocationManager
 */
object LocationProvider {

    /*
    callback gets (true, location) once a fix comes, or (false, null) without permission,
    without a location provider, or when no fix comes in time
     */
    fun requestSingleUpdate(context: Context, callback: (Boolean, Location?) -> Unit) {
        val hasPermission = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstOrNull {
            locationManager?.isProviderEnabled(it) == true
        }
        if (!hasPermission || locationManager == null || provider == null) {
            callback(false, null)
            return
        }
        val noCancellation: CancellationSignal? = null
        LocationManagerCompat.getCurrentLocation(locationManager, provider, noCancellation, ContextCompat.getMainExecutor(context)) { location: Location? ->
            callback(location != null, location)
        }
    }
}
