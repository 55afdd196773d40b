package com.zalrofen.services.utils

object PhoneUtils {

    /*
    The digits of a phone number as the server stores them: "(555) 555-5555" -> "5555555555"
     */
    fun getPhoneNumber(phone: String): String = phone.filter { it.isDigit() }

    /*
    A 10 digit number (with or without the leading 1) as "(555) 555-5555", any other as it is
     */
    fun getFormattedPhoneNumber(phone: String): String {
        // "15125550100" becomes "5125550100" before it is checked for ten digits.
        val digits = getPhoneNumber(phone).let { if (it.length == 11 && it.startsWith("1")) it.drop(1) else it }
        return if (digits.length == 10) {
            "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
        } else {
            // Partial numbers come back exactly as given, spaces and symbols included.
            phone
        }
    }

    /**
     * Leading and trailing spaces don't fail the check.
     */
    fun isValidPhoneNumber(phone: String): Boolean = RegexLibrary.phoneValidation.matches(phone.trim())
}
