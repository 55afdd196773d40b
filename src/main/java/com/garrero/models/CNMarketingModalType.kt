/*
 * Int-backed set of marketing modal kinds: lint limits annotated values to the two constants, and
 * runtime retention keeps the annotation readable by reflection.
 */
package com.garrero.models

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
    CNMarketingModalType.CHECKOUT_LOGIN_PROMPT,
    CNMarketingModalType.MENU_PROMO_DETAILS
)
annotation class CNMarketingModalType {
    companion object {
        const val CHECKOUT_LOGIN_PROMPT = 0
        const val MENU_PROMO_DETAILS = 1
    }
}
