/*
 * Lists the Amplitude event names the app sends and ties them to a StringDef annotation, so lint
 * flags any String parameter annotated with AmplitudeEventType that receives some other literal.
 */
package com.garrero.utils.analytics

import androidx.annotation.StringDef
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_ADDITIONAL_INFO
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_ADD_MENU_ITEM
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_ADD_TO_CART
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_ATTEMPT_PURCHASE
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_ATTEMPT_REORDER
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_CALL_RESTAURANT_CTA
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_CHANGE_LOCATION
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_CHANGE_ORDER_INFO
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_CUSTOMER_SUPPORT_CONTACT_OPTION
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_GENERIC_SELECT
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_OPEN_SCREEN
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_PURCHASE_FAILURE
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_PURCHASE_SUCCESS
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_SELECT_MENU_ITEM
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_START_CHECKOUT
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_START_ORDER
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_START_SESSION
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_VIEW_CUSTOMER_SUPPORT_HELP
import com.garrero.utils.analytics.AmplitudeEventType.Companion.AET_VIEW_SCREEN

/**
 * A new name must go both into this StringDef list and into the companion; a constant that is only
 * in the companion is rejected by lint at annotated call sites.
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(value = [
    AET_CHANGE_ORDER_INFO, AET_PURCHASE_SUCCESS, AET_PURCHASE_FAILURE, AET_ATTEMPT_PURCHASE,
    AET_START_CHECKOUT, AET_CHANGE_LOCATION, AET_ADD_MENU_ITEM, AET_CALL_RESTAURANT_CTA, AET_VIEW_SCREEN,
    AET_OPEN_SCREEN, AET_GENERIC_SELECT, AET_CUSTOMER_SUPPORT_CONTACT_OPTION, AET_VIEW_CUSTOMER_SUPPORT_HELP,
    AET_START_SESSION, AET_ADD_TO_CART, AET_START_ORDER, AET_ATTEMPT_REORDER, AET_SELECT_MENU_ITEM,
    AET_ADDITIONAL_INFO
])
/**
 * RUNTIME retention keeps the annotation readable through reflection as well as by the lint check.
 */
annotation class AmplitudeEventType {

    companion object {
        const val AET_CHANGE_ORDER_INFO = "Change Order Info"
        const val AET_PURCHASE_SUCCESS = "Purchase Success"
        const val AET_PURCHASE_FAILURE = "Purchase Failure"
        const val AET_ATTEMPT_PURCHASE = "Attempt Purchase"
        const val AET_START_CHECKOUT = "Start Checkout"
        const val AET_CHANGE_LOCATION = "Change Restaurant Location"
        const val AET_ADD_MENU_ITEM = "Add Menu Item"
        const val AET_CALL_RESTAURANT_CTA = "Call Restaurant CTA"
        /**
         * Used as a prefix: AmplitudeViewScreenTask logs "View <screen>", e.g. "View Menu" for a
         * screen named Menu.
         */
        const val AET_VIEW_SCREEN = "View"
        /**
         * Names mix title-case phrases and snake_case; the values are sent unchanged, so altering
         * a value's case or spacing makes it a different event in Amplitude.
         */
        const val AET_OPEN_SCREEN = "open_screen"
        const val AET_GENERIC_SELECT = "select_x"
        const val AET_CUSTOMER_SUPPORT_CONTACT_OPTION = "customer_support_contact_option"
        const val AET_VIEW_CUSTOMER_SUPPORT_HELP = "view_customer_support_help"

        const val AET_START_SESSION = "Start Session"
        const val AET_ADD_TO_CART = "add_to_cart"
        const val AET_START_ORDER = "Start Order"
        const val AET_ATTEMPT_REORDER = "Attempt Reorder"
        const val AET_SELECT_MENU_ITEM = "select_menu_item"

        /**
         * Used as a suffix: AmplitudeAdditionalInfoTask logs "<screen> Additional Info", the
         * opposite order from AET_VIEW_SCREEN.
         */
        const val AET_ADDITIONAL_INFO = "Additional Info"
    }
}
