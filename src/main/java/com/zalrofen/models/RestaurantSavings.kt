/*
 * Holds a restaurant's savings as an optional description and dollar amount.
 */
package com.zalrofen.models

data class RestaurantSavings(
        var description: String? = null,
        var dollarAmount: Double? = null
) : BaseModel()
