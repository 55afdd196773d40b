package com.zalrofen.models

import com.squareup.moshi.Json

// the delivery zones of a restaurant that an address lies in; none when it is out of range
data class DeliveryArea(
        @Json(name = "delivery_ranges") var deliveryRanges: List<DeliveryZone> = listOf()
)
