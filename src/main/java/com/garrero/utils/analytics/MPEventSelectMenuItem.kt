/*
 * Builds the analytics event sent when a menu item is selected. It gathers menu, item and
 * restaurant identifiers into a string map and hands that map to MPEventSelect.
 */
package com.garrero.utils.analytics

import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.putIfNotNull
import com.mparticle.MPEvent
import com.mparticle.MParticle

fun MPEventSelectMenuItem(
    menuId: String?, menuItemUI: MenuItemUI?, restaurant: Restaurant,
    @MenuItemEventSource source: String
): MPEvent {
    val attributes = mutableMapOf<String, String>()
    attributes.putIfNotNull(MParticleEventAttribute.MENU_ID, menuId)
    attributes.putIfNotNull(MParticleEventAttribute.MENU_ITEM_ID, menuItemUI?.id)
    attributes.putIfNotNull(MParticleEventAttribute.RESTAURANT_LOCATION_ID, restaurant.id)
    attributes.putIfNotNull(MParticleEventAttribute.RESTAURANT_BRAND_ID, restaurant.companyId)
    // The flag is "true" only when an item is given and its image is non-null, so a null
    // menuItemUI yields "false".
    attributes.putIfNotNull(
        MParticleEventAttribute.ITEM_HAS_PHOTO, (menuItemUI?.image != null).toString()
    )
    // Source is a non-null String, so it is set directly and overwrites any earlier value under
    // this key.
    attributes[MParticleEventAttribute.MENU_ITEM_SOURCE] = source

    return MPEventSelect(MPEventSelectName.MENU_ITEM, MParticle.EventType.Other, attributes)
}
