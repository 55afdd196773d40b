/*
 * A company with its restaurant locations and address. isSingleLocation is true only when exactly
 * one location exists, and false when the list is null.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class Company(
        var name: String? = null,
        var locations: ArrayList<Restaurant>? = null,
        var address: Address? = null,
        @Json(name = "is_delivery_only") var isDeliveryOnly: Boolean = false
) : BaseModel() {

    val isSingleLocation: Boolean
        get() = locations?.size == 1
}
