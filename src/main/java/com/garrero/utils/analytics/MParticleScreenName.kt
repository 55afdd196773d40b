/*
 * Screen names; CHECKOUT has the same text as MParticleEventName.CHECKOUT.
 */
package com.garrero.utils.analytics

annotation class MParticleScreenName {
    companion object {
        const val MENU_ITEM_DETAILS = "menu_item_details"
        const val CHECKOUT = "checkout"
    }
}
