package com.zalrofen.models

import java.io.Serializable

// the ways ("pickup", "delivery", "curbside") a restaurant takes orders for now and ahead, worked out by RestaurantUtils
class RestaurantState : Serializable {
    val asapAvailability = ArrayList<String>()
    val orderAheadAvailability = ArrayList<String>()

    val availability: List<String>
        get() = (asapAvailability + orderAheadAvailability).distinct()

    val isAvailable: Boolean
        get() = availability.isNotEmpty()
}
