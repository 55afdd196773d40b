package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A saved card, a card entered for this order only ([isLocal]) or Google Pay ([type] "GooglePay").
 */
data class PaymentMethod(
        var id: String? = null,
        var type: String? = null,
        var brand: String? = null,
        @Json(name = "is_valid") var isValid: Boolean = true,
        @Json(name = "exp_month") var expMonth: Int? = null,
        @Json(name = "exp_year") var expYear: Int? = null,
        @Json(name = "is_expired") var isExpired: Boolean = false,
        @Json(name = "last_four") var lastFour: String? = null,
        @Json(name = "card_number_ending") var cardNumberEnding: String? = null,
        var cvv: String? = null,
        var address: Address? = null,
        @Json(ignore = true) var isSelected: Boolean = false,
        @Json(ignore = true) var isLocal: Boolean = false
) : Serializable
