/*
 * Runnable that writes the restaurant's distance from the given location into the distance label,
 * rounded to 2 decimals, or the address-unavailable text when the address is not valid.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.location.Location
import com.garrero.R
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.round

class ShowRestaurantDistanceAction(private val fragment: RestaurantInfoFragment, private val restaurant: Restaurant, private val location: Location): Runnable {

    override fun run() {
        fragment.binding.restaurantinfoDistance.text =
            if (restaurant.address.isValidAddress()) {
                String.format(fragment.getString(R.string.distance_miles_variable),
                    restaurant.address.getDistanceFrom(location)?.round(2))
            } else {
                fragment.getString(R.string.address_unavailable)
            }
    }
}
