/*
 * A restaurant's menu as the server sends it, plus sorted, screen-ready categories built from it.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class RestaurantMenu(
        @Json(name = "menu_categories") var menuCategories: List<MenuCategory>? = null,
        @Json(name = "modifier_categories") var modifierCategories: List<MenuModifierCategory> = listOf()
) : BaseModel() {

    @Json(ignore = true)
    var sortedMenuCategories: List<MenuCategory>? = null
        private set

    // builds each category's item UIs and puts the categories in their sort order
    fun buildMenuItemsUI() {
        // Each MenuItemUI finds its modifier categories by id in the menu-wide modifierCategories
        // list.
        menuCategories?.forEach { category ->
            category.menuItemUIs = category.items.map { MenuItemUI(it, category.name, modifierCategories) }
        }
        // sortedBy is stable, so categories with equal sortOrder keep server order; a null
        // menuCategories leaves this null.
        sortedMenuCategories = menuCategories?.sortedBy { it.sortOrder }
    }
}
