/*
 * Builder that adds "select_" to each name, so MENU_ITEM becomes an event named "select_menu_item"
 * carrying the given attributes.
 */
package com.garrero.utils.analytics

import com.mparticle.MPEvent
import com.mparticle.MParticle

annotation class MPEventSelectName {
    companion object {
        const val MENU_ITEM = "menu_item"
    }
}

fun MPEventSelect(
    @MPEventSelectName eventName: String,
    eventType: MParticle.EventType,
    eventAttributes: Map<String, String>
): MPEvent =
    MPEvent.Builder("select_$eventName", eventType)
        .customAttributes(eventAttributes)
        .build()
