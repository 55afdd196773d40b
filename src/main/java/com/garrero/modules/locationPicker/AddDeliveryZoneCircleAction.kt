package com.garrero.modules.locationPicker

import com.zalrofen.models.Restaurant
import com.google.android.gms.maps.model.CircleOptions

/**
 * Adds a circle delivery zone to the fragment's map, tags it with the restaurant id
 * and keeps it in the fragment's delivery zone list.
 */
internal class AddDeliveryZoneCircleAction(
    private val fragment: LocationPickerFragment,
    private val circleOptions: CircleOptions,
    private val restaurant: Restaurant
) : (LocationPickerFragment) -> Unit {

    override fun invoke(it: LocationPickerFragment) {
        // With no map yet, nothing is drawn or stored. The restaurant id tag links the circle to
        // its restaurant.
        fragment.map?.addCircle(circleOptions)?.let { circle ->
            circle.tag = restaurant.id
            fragment.deliveryZonesList.add(circle)
        }
    }

}
