/*
 * A menu section with its items in server form; Moshi skips isSelected and menuItemUIs, which
 * RestaurantMenu.buildMenuItemsUI fills.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class MenuCategory(
        var name: String? = null,
        @Json(name = "sort_order") var sortOrder: Int = 0,
        var items: List<MenuCategoryItem> = listOf(),
        @Json(ignore = true) var menuItemUIs: List<MenuItemUI> = listOf(),
        @Json(ignore = true) var isSelected: Boolean = false
) : BaseModel()
