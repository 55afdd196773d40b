/*
 * Checks OrderUtils on orders built by the order helper. It covers progress by status, the three
 * flags that checkForProgressAndCalendarIcon sets for open and finished orders, and which time
 * getFulfillmentTime reads for pickup and for delivery. Times go in as yyyyMMddHHmm strings, so
 * the times compared in the last test are whole minutes and come back unchanged.
 */
package com.zalrofen.services.utils

import com.zalrofen.models.FulfillmentTimes
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.format
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDateTime

class OrderUtilsTest {

    private fun order(status: String, method: String = "pickup", pickup: LocalDateTime? = null, arrival: LocalDateTime? = null) =
            OrderHistory().apply {
                this.status = status
                fulfillmentMethod = method
                fulfillmentTimes = FulfillmentTimes(estimatedArrival = arrival?.format("yyyyMMddHHmm"), estimatedPickup = pickup?.format("yyyyMMddHHmm"))
            }

    private fun flags(order: OrderHistory) = order.let {
        // Returns nothing the test uses; the flags are read off the order afterwards.
        OrderUtils.checkForProgressAndCalendarIcon(it)
        Triple(it.isCurrentOrder, it.shouldShowProgressBar, it.shouldShowCalendarIcon)
    }

    @Test
    fun progressGrowsWithTheStatus() {
        val progress = listOf("Submitted", "Accepted", "Completed", "Canceled").map { OrderUtils.getProgress(order(it)) }
        // Canceled gives 0 rather than carrying on past Completed.
        assertEquals(listOf(33, 66, OrderUtils.progressbarMax, 0), progress)
    }

    @Test
    fun openOrdersAreCurrentWithProgressTodayAndACalendarForALaterDay() {
        val today = LocalDateTime.now()
        val nextWeek = today.plusDays(7)
        assertEquals(Triple(true, true, false), flags(order("Submitted", pickup = today)))
        assertEquals(Triple(true, false, true), flags(order("Accepted", pickup = nextWeek)))
        // A finished order gets no flags, whether its pickup is today or later.
        assertEquals(Triple(false, false, false), flags(order("Completed", pickup = today)))
        assertEquals(Triple(false, false, false), flags(order("Canceled", pickup = nextWeek)))
    }

    @Test
    fun deliveriesAreTimedByTheirArrival() {
        val pickup = LocalDateTime.of(2025, 3, 7, 18, 0)
        val arrival = LocalDateTime.of(2025, 3, 7, 18, 30)
        assertEquals(arrival, OrderUtils.getFulfillmentTime(order("Accepted", "delivery", pickup, arrival)))
        assertEquals(pickup, OrderUtils.getFulfillmentTime(order("Accepted", "pickup", pickup, arrival)))
    }
}
