package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * An order as the order history lists it. [status] is "Submitted", "Accepted", "Completed" or "Canceled";
 * the flags below it are set by OrderUtils.checkForProgressAndCalendarIcon.
 */
open class OrderHistory : BaseModel() {
    var status: String? = null
    @Json(name = "fulfillment_method") var fulfillmentMethod: String? = null
    var restaurant: Restaurant? = null
    var items: List<ShoppingCartItem> = listOf()
    @Json(name = "fulfillment_times") var fulfillmentTimes: FulfillmentTimes? = null
    @Json(name = "is_order_ahead") var isOrderAhead: Boolean = false
    @Json(ignore = true) var isCurrentOrder: Boolean = false
    @Json(ignore = true) var shouldShowProgressBar: Boolean = false
    @Json(ignore = true) var shouldShowCalendarIcon: Boolean = false
}
