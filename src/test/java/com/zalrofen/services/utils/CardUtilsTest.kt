/*
 * Checks that CardUtils tells the card type from the leading digits and that PaymentUtils picks
 * the icon by type, with a generic icon for null. It also checks that isCreditCardReal applies the
 * Luhn check.
 */
package com.zalrofen.services.utils

import com.zalrofen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardUtilsTest {

    @Test
    fun cardTypeComesFromTheFirstDigitsAndGivesTheIcon() {
        // Each number is also the failure message, so a wrong type names the number that gave it.
        mapOf(
                "4111111111111111" to "Visa",
                "5555555555554444" to "MasterCard",
                "2223003122003222" to "MasterCard",
                "378282246310005" to "American Express",
                "6011111111111117" to "Discover",
                "9999999999999999" to "Unknown"
        ).forEach { (number, type) -> assertEquals(number, type, CardUtils.getCardType(number)) }

        assertEquals(R.drawable.v_card_amex, PaymentUtils.getCardIcon(CardUtils.getCardType("378282246310005")))
        assertEquals(R.drawable.v_card_googlepay, PaymentUtils.getCardIcon("GooglePay"))
        assertEquals(R.drawable.v_card_generic, PaymentUtils.getCardIcon(null))
    }

    @Test
    fun cardNumberMustPassTheLuhnCheck() {
        assertTrue(CardUtils.isCreditCardReal("4111111111111111"))
        assertTrue(CardUtils.isCreditCardReal("378282246310005"))
        // One digit off from a number that passes moves the Luhn sum by one, so the sum can no
        // longer be a multiple of ten.
        assertFalse(CardUtils.isCreditCardReal("4111111111111112"))
        assertFalse(CardUtils.isCreditCardReal("4111"))
    }
}
