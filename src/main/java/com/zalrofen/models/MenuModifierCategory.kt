package com.zalrofen.models

import com.squareup.moshi.Json

// a group of modifiers of a menu, of which the customer picks between [minQuantity] and [maxQuantity]
data class MenuModifierCategory(
        var name: String = "",
        @Json(name = "min_quantity") var minQuantity: Int = 0,
        @Json(name = "max_quantity") var maxQuantity: Int = 0,
        var modifiers: List<MenuItemCRbtn> = listOf(),
        @Json(ignore = true) var showError: Boolean = false,
        @Json(ignore = true) var animate: Boolean = false
) : BaseModel()
