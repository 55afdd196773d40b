/*
 * Checks the validation patterns, each with inputs that must match and inputs that must not.
 * Names, emails and passwords go through RegexLibrary, and phone numbers go through PhoneUtils.
 */
package com.zalrofen.services.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RegexLibraryTest {

    @Test
    fun namesTakeLettersSpacesApostrophesAndHyphensOnly() {
        listOf("Ana", "Mary Jo", "O'Neil", "Jean-Luc", "José").forEach {
            assertTrue(it, RegexLibrary.getNameValidation().matches(it))
        }
        // Empty input, a leading space, digits and an @ are all refused.
        listOf("", " Ana", "R2D2", "ana@x").forEach {
            assertFalse(it, RegexLibrary.nameValidation.matches(it))
        }
    }

    @Test
    fun emailsNeedAUserADomainAndATopLevelDomain() {
        assertTrue(RegexLibrary.emailValidation.matches("jo.doe+menu@garrero.com"))
        listOf("jo.doe", "jo@garrero", "@garrero.com", "jo doe@garrero.com").forEach {
            assertFalse(it, RegexLibrary.emailValidation.matches(it))
        }
    }

    @Test
    fun passwordsNeedEightCharacters() {
        // Eight characters match and seven do not.
        assertTrue(RegexLibrary.passwordValidation.matches("12345678"))
        assertFalse(RegexLibrary.passwordValidation.matches("1234567"))
    }

    @Test
    fun phoneNumbersAreTenDigitsInTheUsualWritings() {
        listOf("5555555555", "(555) 555-5555", "555-555-5555", "555.555.5555").forEach {
            assertTrue(it, PhoneUtils.isValidPhoneNumber(it))
        }
        // Seven digits, eleven digits and a letter in place of the last digit are refused.
        listOf("555-5555", "55555555555", "(555) 555-555a").forEach {
            assertFalse(it, PhoneUtils.isValidPhoneNumber(it))
        }
    }
}
