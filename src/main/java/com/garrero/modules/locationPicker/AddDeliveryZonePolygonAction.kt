package com.garrero.modules.locationPicker

import com.zalrofen.models.Restaurant
import com.google.android.gms.maps.model.PolygonOptions

/**
 * Adds a polygon delivery zone to the fragment's map, tags it with the restaurant id
 * and keeps it in the fragment's delivery zone list.
 */
internal class AddDeliveryZonePolygonAction(
    private val fragment: LocationPickerFragment,
    private val polygonOption: PolygonOptions,
    private val restaurant: Restaurant
) : (LocationPickerFragment) -> Unit {

    override fun invoke(it: LocationPickerFragment) {
        // With no map yet, nothing is drawn or stored. The restaurant id tag links the polygon to
        // its restaurant.
        fragment.map?.addPolygon(polygonOption)?.let { polygon ->
            polygon.tag = restaurant.id
            fragment.deliveryZonesList.add(polygon)
        }
    }

}
