package com.garrero.utils.api.useCases.restaurant

import com.zalrofen.models.RestaurantMenu

internal object GetMenuGetOrderAgainSingleClosure1x1 : (RestaurantMenu) -> Unit {
    override fun invoke(menu: RestaurantMenu) {
        menu.buildMenuItemsUI()
    }
}
