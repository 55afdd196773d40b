/*
 * Collects the string keys for custom event attributes, grouped by user, restaurant, order, menu
 * item, cart and settings topics. The annotation can mark String parameters that should hold one
 * of these keys. MPEventSelectMenuItem uses the menu keys plus the restaurant location and brand
 * IDs.
 */
package com.garrero.utils.analytics

annotation class MParticleEventAttribute {
    companion object {
        const val USER_IS_AUTHENTICATED = "user_is_authenticated"
        const val USER_IS_OPTOUT = "user_is_optout"

        const val RESTAURANT_LOCATION_ID = "restaurant_location_id"
        const val RESTAURANT_BRAND_ID = "restaurant_brand_id"
        const val RESTAURANT_LOCATION_NAME = "restaurant_location_name"
        const val RESTAURANT_LOCATION_CATEGORY = "restaurant_location_category"

        const val ORDER_TYPE = "order_type"
        const val ORDER_IS_REORDER = "order_is_reorder"
        const val ORDER_IS_ASAP = "order_is_asap"
        const val ORDER_AHEAD_DATETIME = "order_ahead_datetime"
        const val HAS_COVER_PHOTO = "has_cover_photo"
        const val HAS_AUTO_PROMO = "has_auto_promo"
        const val HERMOSA_MARKETPLACE_ID = "hermosa_marketplace_id"

        /**
         * Attribute values are strings, so this flag is sent as the text "true" or "false".
         */
        const val ITEM_HAS_PHOTO = "item_has_photo"
        const val MENU_ID = "menu_id"
        const val MENU_ITEM_ID = "menu_item_id"
        const val MENU_ITEM_SOURCE = "menu_item_source"

        const val IS_CART_UPDATE = "is_cart_update"

        const val IS_ENABLED = "is_enabled"
    }
}
