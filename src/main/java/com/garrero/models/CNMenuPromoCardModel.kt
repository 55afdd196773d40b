/*
 * Promo menu card with its text, overflow button label and R payload.
 */
package com.garrero.models

data class CNMenuPromoCardModel<R>(
    val promoText : String,
    val overflowButtonText : String,
    val data : R
) : CNMenuCardModel<R>
