package com.zalrofen.models

import java.io.Serializable
import java.util.Objects

// the ways ("pickup", "delivery", "curbside") a restaurant takes orders for now and ahead, worked out by RestaurantUtils
class RestaurantState : Serializable {
    val asapAvailability = ArrayList<String>()
    val orderAheadAvailability = ArrayList<String>()

    val availability: List<String>
        get() = (asapAvailability + orderAheadAvailability).distinct()

    val isAvailable: Boolean
        get() = availability.isNotEmpty()

    // a restaurant fetched again, with the same ways, is the same restaurant
    override fun equals(other: Any?) = other is RestaurantState &&
            asapAvailability == other.asapAvailability && orderAheadAvailability == other.orderAheadAvailability

    override fun hashCode() = Objects.hash(asapAvailability, orderAheadAvailability)
}
