/*
 * Draws the given delivery-zone circle on the fragment's map; nothing happens while the map is
 * null, and the invoke argument is unused.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import com.google.android.gms.maps.model.CircleOptions

internal class ShowDeliveryZoneCircleAction(private val fragment: RestaurantInfoFragment, private val circleOptions: CircleOptions): (RestaurantInfoFragment) -> Unit {

    override fun invoke(it: RestaurantInfoFragment) {
        fragment.map?.addCircle(circleOptions)
    }
}
