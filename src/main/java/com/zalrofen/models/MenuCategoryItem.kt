package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * A menu item as the server sends it: its [sizes] when it has more than one, the ids of the modifier
 * categories it takes, and for the order-again menu what the customer chose last time ([userSelection]).
 */
data class MenuCategoryItem(
        var name: String = "",
        var size: String = "",
        var price: Double? = null,
        var description: String = "",
        var image: MenuItemImage? = null,
        var sizes: List<MenuItemCRbtn> = listOf(),
        @Json(name = "modifier_category_ids") var modifierCategoryIds: List<String> = listOf(),
        @Json(name = "user_selection") var userSelection: UserSelection? = null,
        @Json(name = "last_ordered_date_label") var lastOrderedDateLabel: String? = null
) : BaseModel()
