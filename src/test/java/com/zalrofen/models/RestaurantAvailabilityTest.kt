/*
 * Checks how RestaurantUtils reads a restaurant's hours: whether a fulfilment method is open now,
 * which days and times the time picker offers, and the texts shown for them. The fixture is built
 * around LocalDate.now, so the expected days stay relative to the day the test runs.
 */
package com.zalrofen.models

import android.app.Application
import com.zalrofen.services.utils.RestaurantUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

// A restaurant open all day today for pickup, with delivery only from tomorrow and no curbside.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class RestaurantAvailabilityTest {

    private val today = LocalDate.now()
    private val tomorrow = today.plusDays(1)
    private val allDay = listOf(TimeRange("0:00", "23:59"))
    private val nineToFive = listOf(TimeRange("9:00", "17:00"))

    /**
     * Gives each day its ISO date and its lowercase weekday name, the same form the JSON carries,
     * such as thursday.
     */
    private fun hour(date: LocalDate, ranges: List<TimeRange>) = Hour(date.toString(), date.dayOfWeek.name.lowercase(), ranges)

    /**
     * Delivery has an empty list of ranges today, which keeps it closed until tomorrow's opening
     * at 9:00.
     */
    private val restaurant = Restaurant(
            allowsOrderForNow = true,
            fulfillment = Fulfilment(
                    pickup = FulfilmentDelivery(hours = listOf(hour(today, allDay)), isAvailableNow = true),
                    delivery = FulfilmentDelivery(hours = listOf(hour(today, listOf()), hour(tomorrow, nineToFive)), isAvailableNow = false)),
            orderAhead = OrderAhead(
                    isPickupAheadAvailable = true,
                    isDeliveryAheadAvailable = true,
                    days = listOf(Day(today.toString(), pickup = allDay), Day(tomorrow.toString(), pickup = allDay, delivery = nineToFive)),
                    minLeadTime = 30))

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pickupOpenNowOffersAsapThenTimesAfterTheLeadTime() {
        // Taken before the calls, so it is slightly earlier than the now the code reads, and the
        // check still holds on a slow run.
        val earliest = LocalDateTime.now().plusMinutes(30)

        assertTrue(RestaurantUtils.isAvailableNowForASAP(restaurant, "pickup"))
        val todaysTimes = RestaurantUtils.getTimePickerList(restaurant, "pickup").first()
        // The first slot of today's list is null, which stands for as soon as possible.
        assertNull(todaysTimes.first())
        assertTrue(todaysTimes.drop(1).all { it!!.toLocalDate() == today && !it.isBefore(earliest) })
        assertEquals(context.getString(com.zalrofen.R.string.fulfillmentOption_pickup_asap),
                RestaurantUtils.getHomePageDeliveryText(context, restaurant, "pickup"))
    }

    @Test
    fun deliveryClosedTodayIsOfferedFromTomorrowsOpening() {
        assertFalse(RestaurantUtils.isAvailableNowForASAP(restaurant, "delivery"))
        // Today is left out of delivery's dates because it has no ranges.
        assertEquals(listOf(tomorrow.toString()), RestaurantUtils.getTimePickerDates(restaurant, "delivery").map { it.date })
        assertEquals(tomorrow.atTime(9, 0), RestaurantUtils.getTimePickerList(restaurant, "delivery").first().first())
        assertEquals("Opens tomorrow at 9:00am", RestaurantUtils.getRestaurantNextOpenHours(context, restaurant, "delivery"))
    }

    @Test
    fun curbsideNotOfferedIsLeftOutOfTheRestaurantsState() {
        val state = RestaurantUtils.getRestaurantState(restaurant)

        // Curbside has no entry in the fulfilment, so it appears neither in the state nor in the
        // picker.
        assertEquals(setOf("pickup", "delivery"), state.availability.toSet())
        assertEquals(listOf("pickup"), state.asapAvailability)
        assertTrue(RestaurantUtils.getTimePickerList(restaurant, "curbside").isEmpty())
        assertEquals("Pickup · Delivery", RestaurantUtils.getFulfilmentTextForDetailsAPI(context, restaurant))
    }

    @Test
    fun aRangeOverMidnightBegunYesterdayIsOpenUntilItsEnd() {
        val now = LocalTime.now()
        val format = DateTimeFormatter.ofPattern("H:mm")
        // A range whose start is later than its end runs over midnight. At 14:00 the range is
        // 16:00 to 15:00: it began at 16:00 yesterday and is open until 15:00 today, so 14:00
        // falls in it.
        assertTrue(RestaurantUtils.isWithinRange(now.plusHours(2).format(format), now.plusHours(1).format(format)))
    }
}
