/*
 * A discount or credit on a cart or order; the Json annotations map its snake_case server keys
 * onto these fields.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class Discount(
        var name: String? = null,
        var description: String? = null,
        @Json(name = "short_description") var shortDescription: String? = null,
        @Json(name = "promo_code") var promoCode: String? = null,
        var amount: Double? = null,
        @Json(name = "is_membership") var isMembership: Boolean = false
) : BaseModel()
