/*
 * Values sent as menu_item_source, naming where a menu item was selected from.
 */
package com.garrero.utils.analytics

annotation class MenuItemEventSource {
    companion object {
        const val MENU = "menu_list"
        const val MENU_ORDER_AGAIN_CAROUSEL = "reorder_items_carousel"
        const val MENU_ITEM_DETAILS = "menu_item_details"
        const val CHECKOUT = "checkout"
    }
}
