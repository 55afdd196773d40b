/*
 * Asks the MapView for its map with the fragment as ready callback, then passes the saved state to
 * the MapView's onCreate.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.os.Bundle

internal class SetUpRestaurantInfoMapViewAction(private val fragment: RestaurantInfoFragment, private val savedInstanceState: Bundle?): () -> Unit {

    override fun invoke() {
        fragment.binding.restaurantinfoMapview.getMapAsync(fragment)
        fragment.binding.restaurantinfoMapview.onCreate(savedInstanceState)
    }
}
