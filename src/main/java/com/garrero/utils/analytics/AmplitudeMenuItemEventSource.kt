/*
 * Names the places a menu-item event can come from as a StringDef: item details, menu list,
 * checkout and the order-again carousel. Lint flags any other literal passed to an annotated
 * parameter.
 */
package com.garrero.utils.analytics

import androidx.annotation.StringDef
import com.garrero.utils.analytics.AmplitudeMenuItemEventSource.Companion.CHECKOUT
import com.garrero.utils.analytics.AmplitudeMenuItemEventSource.Companion.MENU_ITEM_DETAILS
import com.garrero.utils.analytics.AmplitudeMenuItemEventSource.Companion.MENU_LIST
import com.garrero.utils.analytics.AmplitudeMenuItemEventSource.Companion.MENU_ORDER_AGAIN_CAROUSEL

@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [ MENU_ITEM_DETAILS, MENU_LIST, CHECKOUT, MENU_ORDER_AGAIN_CAROUSEL
])
annotation class AmplitudeMenuItemEventSource {

    companion object {
        const val MENU_ITEM_DETAILS = "menu_item_details"
        const val MENU_LIST = "menu_list"
        const val CHECKOUT = "checkout"
        /**
         * The constant name and its value differ; the value sent is reorder_items_carousel.
         */
        const val MENU_ORDER_AGAIN_CAROUSEL = "reorder_items_carousel"
    }
}
