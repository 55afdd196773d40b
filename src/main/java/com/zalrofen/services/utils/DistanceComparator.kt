package com.zalrofen.services.utils

import android.location.Location
import com.zalrofen.models.Restaurant

/*
Orders restaurants from the closest to location to the farthest; those without coordinates go last
 */
class DistanceComparator(private val location: Location) : Comparator<Restaurant> {

    override fun compare(first: Restaurant, second: Restaurant): Int =
            compareValues(first.address.getDistanceFrom(location) ?: Double.MAX_VALUE,
                    second.address.getDistanceFrom(location) ?: Double.MAX_VALUE)
}
