/*
 * Menu callback that builds the menu's item UI data and only then caches it in
 * MemoryStorage.restaurantMenu, replacing any earlier menu.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.RestaurantMenu

internal object StoreRestaurantMenuOnSuccess : (RestaurantMenu) -> Unit {
    override fun invoke(menu: RestaurantMenu) {
        with(MemoryStorage) {
            menu.buildMenuItemsUI()
            restaurantMenu = menu
        }
    }
}
