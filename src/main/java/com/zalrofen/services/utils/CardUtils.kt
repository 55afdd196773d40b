package com.zalrofen.services.utils

object CardUtils {

    /*
    The brand of a card number from its first digits, "Unknown" when none fits
     */
    fun getCardType(cardNumber: String): String {
        val digits = cardNumber.filter { it.isDigit() }
        val prefix2 = digits.take(2).toIntOrNull() ?: -1
        val prefix3 = digits.take(3).toIntOrNull() ?: -1
        val prefix4 = digits.take(4).toIntOrNull() ?: -1
        return when {
            digits.startsWith("4") -> "Visa"
            prefix2 in 51..55 || prefix4 in 2221..2720 -> "MasterCard"
            prefix2 == 34 || prefix2 == 37 -> "American Express"
            prefix4 == 6011 || prefix2 == 65 || prefix3 in 644..649 -> "Discover"
            else -> "Unknown"
        }
    }

    /*
    Whether the number passes the Luhn check of card numbers
     */
    fun isCreditCardReal(cardNumber: String): Boolean {
        val digits = cardNumber.filter { it.isDigit() }
        if (digits.length !in 12..19) {
            return false
        }
        val sum = digits.reversed().mapIndexed { index, char ->
            val digit = char - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum()
        return sum % 10 == 0
    }
}
