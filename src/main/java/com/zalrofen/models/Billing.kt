/*
 * Payment data: saved cards (an empty list by default), one chosen card, and the card type and
 * card-number-ending fields mapped from JSON.
 */
package com.zalrofen.models

import com.squareup.moshi.Json
import java.io.Serializable

data class Billing(
        var cards: ArrayList<PaymentMethod>? = arrayListOf(),
        var card: PaymentMethod? = null,
        @Json(name = "card_type") var cardType: String? = null,
        @Json(name = "card_number_ending") var cardNumberEnding: String? = null
) : Serializable
