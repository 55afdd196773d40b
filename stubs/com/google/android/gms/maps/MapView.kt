/*
 * Stand-in for Google Maps' view (com.google.android.gms:play-services-maps, whose map draws through Google Play
 * services, which no machine here has): a plain view that hands its GoogleMap to getMapAsync's callbacks on the main
 * thread once it is created, and draws nothing.
 */
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

object MapsInitializer {
    @JvmStatic
    fun initialize(context: Context) = 0
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<OnMapReadyCallback>()
    private var map: GoogleMap? = null

    fun getMapAsync(callback: OnMapReadyCallback) {
        callbacks.add(callback)
        if (map != null) handOn()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        if (map == null) map = GoogleMap(this)
        handOn()
    }

    private fun handOn() = handler.post {
        val googleMap = map ?: return@post
        callbacks.toList().also { callbacks.clear() }.forEach { it.onMapReady(googleMap) }
    }

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onLowMemory() {}

    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroy() {
        map = null
        callbacks.clear()
    }
}
