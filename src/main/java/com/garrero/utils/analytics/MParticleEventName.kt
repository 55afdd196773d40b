/*
 * Event name strings are kept in the annotation's companion, so parameters can be marked as
 * expecting one.
 */
package com.garrero.utils.analytics

annotation class MParticleEventName {
    companion object {
        const val VIEW_MENU = "view_menu"
        const val ADD_TO_CART = "add_to_cart"
        const val CHECKOUT = "checkout"
        const val PURCHASE = "purchase"
        const val CONFIGURE_EMAIL_NOTIFICATION = "configure_email_notification"
    }
}
