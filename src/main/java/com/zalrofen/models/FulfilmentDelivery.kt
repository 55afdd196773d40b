/*
 * Hours and current availability of one way of fulfilment; a missing hours key reads as empty,
 * while the other fields stay null.
 */
package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

data class FulfilmentDelivery(
        var hours: List<Hour> = listOf(),
        @Json(name = "display_hours") var displayHours: List<Hour>? = null,
        @Json(name = "is_available_now") var isAvailableNow: Boolean? = null,
        @Json(name = "estimated_fulfillment_time") var estimatedFulfillmentTime: String? = null
) : Serializable
