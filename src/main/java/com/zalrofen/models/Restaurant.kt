package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * One of the company's locations. [state] and [fulfilmentText] are worked out on the phone (RestaurantUtils).
 */
data class Restaurant(
        var name: String? = null,
        @Json(name = "short_name") var shortName: String? = null,
        @Json(name = "locale_name") var localeName: String = "",
        var phone: String? = null,
        @Json(name = "company_id") var companyId: String? = null,
        var cuisines: List<String>? = null,
        @Json(name = "cover_image_url") var coverImageUrl: String? = null,
        @Json(name = "has_automatic_discount") var hasAutomaticDiscount: Boolean? = null,
        @Json(name = "available_discounts") var availableDiscounts: List<Discount>? = null,
        var address: Address = Address(),
        var distance: Double? = null,
        @Json(ignore = true) var state: RestaurantState = RestaurantState(),
        @Json(ignore = true) var fulfilmentText: String? = null,
        var fulfillment: Fulfilment = Fulfilment(),
        @Json(name = "allows_order_for_now") var allowsOrderForNow: Boolean? = null,
        @Json(name = "is_pickup_available_now") var isPickupAvailableNow: Boolean = false,
        @Json(name = "is_delivery_available_now") var isDeliveryAvailableNow: Boolean = false,
        @Json(name = "is_curbside_available_now") var isCurbsideAvailableNow: Boolean = false,
        @Json(name = "next_pickup_time") var nextPickupTime: String? = null,
        @Json(name = "next_delivery_time") var nextDeliveryTime: String? = null,
        @Json(name = "is_delivery_only") var isDeliveryOnly: Boolean = false,
        @Json(name = "order_ahead") var orderAhead: OrderAhead = OrderAhead(),
        @Json(name = "display_properties") var displayProperties: DisplayProperties? = null,
        @Json(name = "delivery_zone_array") var deliveryZoneArray: List<DeliveryZone> = listOf()
) : BaseModel()
