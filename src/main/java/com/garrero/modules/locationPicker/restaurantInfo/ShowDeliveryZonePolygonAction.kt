/*
 * Draws the given delivery-zone polygon on the fragment's map; nothing happens while the map is
 * null, and the invoke argument is unused.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import com.google.android.gms.maps.model.PolygonOptions

internal class ShowDeliveryZonePolygonAction(private val fragment: RestaurantInfoFragment, private val polygonOption: PolygonOptions): (RestaurantInfoFragment) -> Unit {

    override fun invoke(it: RestaurantInfoFragment) {
        fragment.map?.addPolygon(polygonOption)
    }
}
