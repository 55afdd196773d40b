/*
 * Checks the extension functions that turn prices and LocalDateTime values into display text and
 * into the 12-digit server form, under a fixed US locale.
 */
package com.zalrofen.services.extensions

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.util.Locale

class FulfilmentTextTest {

    private val defaultLocale = Locale.getDefault()
    private val friday = LocalDateTime.of(2025, 3, 7, 18, 30)
    /**
     * Built from today, so the relative-day texts read Tomorrow whenever the test runs.
     */
    private val tomorrow = LocalDate.now().plusDays(1).atTime(9, 5)

    /**
     * Month names, weekday names and the currency sign depend on the default locale. It is fixed
     * to US for each test and restored afterwards.
     */
    @Before
    fun setUp() = Locale.setDefault(Locale.US)

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    @Test
    fun pricesAreDollarsWithTwoDecimals() {
        assertEquals("$4.50", 4.5.convertToCurrency())
        // A negative amount puts the minus sign before the dollar sign, and a null amount shows as
        // zero.
        assertEquals("-$2.25", (-2.25).convertToCurrency())
        assertEquals("$0.00", (null as Double?).convertToCurrency())
    }

    @Test
    fun orderTimeGoesToTheServerAsCnWhen() {
        // Year, month, day, hour and minute with no separators, read back to the same value with
        // the pattern yyyyMMddHHmm. A null time gives an empty string.
        assertEquals("202503071830", friday.getCnWhen())
        assertEquals("", (null as LocalDateTime?).getCnWhen())
        assertEquals(friday, "202503071830".convertToLocalDateTime("yyyyMMddHHmm"))
    }

    @Test
    fun fulfilmentDateWithTime() {
        // Hours use the 12-hour clock without a leading zero and with a lowercase am or pm.
        assertEquals("Fri, Mar 7 at 6:30pm", friday.getFulfillmentDateWithTime())
        assertEquals("Mar 7, 2025 at 6:30pm", friday.getFulfillmentDateWithTime(isReceipt = true))
        assertEquals("Tomorrow at 9:05am", tomorrow.getFulfillmentDateWithTime(relativeDay = true))
        assertEquals("Tomorrow at 9:05am", tomorrow.getDeliveryDate())
    }

    @Test
    fun fulfilmentDateWithoutTime() {
        assertEquals("Friday, March 7", friday.getFulfillmentDateWithoutTime())
        assertEquals("Fri, Mar 7", friday.getFulfillmentDateWithoutTime(relativeDay = true, abbreviated = true))
        assertEquals("Tomorrow", tomorrow.getFulfillmentDateWithoutTime(relativeDay = true, abbreviated = true))
        assertEquals("Friday", friday.getFulfillmentDateWithoutTime(isSimplifiedOrderDayText = true))
        assertEquals("Tomorrow, ${tomorrow.format("MMMM d")}", tomorrow.getFulfillmentDateWithoutTime(showRelativeDay = true))
    }

    @Test
    fun timePickerItemsMatchTheChosenTime() {
        assertEquals("6:30pm", friday.convertLocalDateTimeToInterval(alreadyFormattedDate = true))
        assertEquals(friday.convertLocalDateTimeToInterval(alreadyFormattedDate = true), friday.convertLocalDateTimeToInterval(forTimePicker = true))
        assertEquals("Tomorrow", convertToTimePickerDate(tomorrow))
        assertEquals("Fri, Mar 7", convertToTimePickerDate(friday))
    }
}
