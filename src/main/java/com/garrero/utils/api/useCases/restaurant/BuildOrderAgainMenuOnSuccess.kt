/*
 * Menu callback that runs buildMenuItemsUI on the given menu without caching it in MemoryStorage.
 */
package com.garrero.utils.api.useCases.restaurant

import com.zalrofen.models.RestaurantMenu

internal object BuildOrderAgainMenuOnSuccess : (RestaurantMenu) -> Unit {
    override fun invoke(menu: RestaurantMenu) {
        menu.buildMenuItemsUI()
    }
}
