package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

// what a restaurant takes orders ahead for: the ways, the [days] and the least minutes between ordering and fulfilment
data class OrderAhead(
        @Json(name = "is_pickup_ahead_available") var isPickupAheadAvailable: Boolean = false,
        @Json(name = "is_delivery_ahead_available") var isDeliveryAheadAvailable: Boolean = false,
        @Json(name = "is_curbside_ahead_available") var isCurbsideAheadAvailable: Boolean = false,
        var days: List<Day> = listOf(),
        @Json(name = "min_lead_time") var minLeadTime: Int = 0
) : Serializable {

    // the days that still have a time to order ahead for
    fun getAvailableDays(fulfilmentType: String): List<Day> {
        val isAheadAvailable = when (fulfilmentType) {
            "delivery" -> isDeliveryAheadAvailable
            "curbside" -> isCurbsideAheadAvailable
            else -> isPickupAheadAvailable
        }
        if (!isAheadAvailable) return listOf()
        return days.filter { it.getTimeRangeWithoutAsap(fulfilmentType, minLeadTime).isNotEmpty() }
    }

    fun getAvailableDaysWithTimeRange(fulfilmentType: String): List<Day> = ArrayList(getAvailableDays(fulfilmentType))
}
