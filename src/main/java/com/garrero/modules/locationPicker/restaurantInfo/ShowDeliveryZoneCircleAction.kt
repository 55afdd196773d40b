package com.garrero.modules.locationPicker.restaurantInfo

import com.google.android.gms.maps.model.CircleOptions

internal class RestaurantInfoFragmentOnMapReadyClosure2x1x1x2x1x1x2(private val fragment: RestaurantInfoFragment, private val circleOptions: CircleOptions): (RestaurantInfoFragment) -> Unit {

    override fun invoke(it: RestaurantInfoFragment) {
        fragment.map?.addCircle(circleOptions)
    }
}
