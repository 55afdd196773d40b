package com.zalrofen.services.utils

import androidx.annotation.DrawableRes
import com.zalrofen.R

object PaymentUtils {

    /*
    The icon of a payment method: "GooglePay" or a card brand as CardUtils names it
     */
    @DrawableRes
    fun getCardIcon(cardType: String?): Int = when (cardType?.lowercase()) {
        "googlepay" -> R.drawable.v_card_googlepay
        "visa" -> R.drawable.v_card_visa
        "mastercard" -> R.drawable.v_card_mastercard
        "american express" -> R.drawable.v_card_amex
        "discover" -> R.drawable.v_card_discover
        else -> R.drawable.v_card_generic
    }
}
