/*
 * String values for PriceCellUI.priceCellType, grouped in the annotation's companion object.
 */
package com.garrero.modules.checkout.price

@Retention
annotation class PriceCellType {
    companion object {
        const val GENERAL = "general"
        const val PROMO = "promo"
        const val PROMO_AUTOMATIC = "promo_automatic"
    }
}
