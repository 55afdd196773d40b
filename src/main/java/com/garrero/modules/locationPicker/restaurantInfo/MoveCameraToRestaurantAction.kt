/*
 * Moves the camera to the restaurant. If the shared counter shows points were added to the bounds
 * builder, it fits those bounds with 15 px padding; otherwise it zooms to level 15 on the address.
 * It then starts and resumes the MapView under catchException.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.catchException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import java.util.concurrent.atomic.AtomicReference

internal class MoveCameraToRestaurantAction(private val builderPointCounter: AtomicReference<Int?>, private val fragment: RestaurantInfoFragment, private val builder: LatLngBounds.Builder, private val restaurant: Restaurant): (RestaurantInfoFragment) -> Unit {

    override fun invoke(it: RestaurantInfoFragment) {
        // A null counter counts as 0; the guard keeps build() from running on an empty builder,
        // which throws.
        if ((builderPointCounter.get() ?: 0) > 0) {
            fragment.map?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15))
        } else {
            restaurant.address.latLng?.let {
                fragment.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
            }
        }
        catchException {
            fragment.binding.restaurantinfoMapview.onStart()
            fragment.binding.restaurantinfoMapview.onResume()
        }
    }
}
