package com.zalrofen.services.utils

import android.content.Context
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.convertToLocalDateTime
import com.zalrofen.services.extensions.format
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.util.Locale

/*
The state of an order: "Submitted", then "Accepted", then "Completed"; or "Canceled"
 */
object OrderUtils {

    const val progressbarMax = 100

    /*
    A third of the bar once submitted, two thirds once accepted, all of it once completed
     */
    fun getProgress(order: OrderHistory): Int = when (order.status) {
        "Submitted" -> progressbarMax / 3
        "Accepted" -> progressbarMax * 2 / 3
        "Completed" -> progressbarMax
        else -> 0
    }

    /*
    When the order is to be delivered, or else picked up
     */
    fun getFulfillmentTime(order: OrderHistory): LocalDateTime? = order.fulfillmentTimes?.run {
        val time = if (order.fulfillmentMethod == "delivery") estimatedArrival ?: estimatedPickup else estimatedPickup ?: estimatedArrival
        time?.convertToLocalDateTime("yyyyMMddHHmm")
    }

    /*
    The time of day of the fulfilment, e.g. "6:30pm"
     */
    fun getFulfilmentTimeText(context: Context, order: OrderHistory): String? =
            getFulfillmentTime(order)?.format("h:mma")?.lowercase(Locale.getDefault())

    /*
    An order is current until it is completed or canceled. A current order shows its progress on the day it is for,
    and a calendar icon with its date before that day
     */
    fun checkForProgressAndCalendarIcon(order: OrderHistory) {
        val isForLaterDay = getFulfillmentTime(order)?.toLocalDate()?.isAfter(LocalDate.now()) == true
        order.isCurrentOrder = order.status == "Submitted" || order.status == "Accepted"
        order.shouldShowProgressBar = order.isCurrentOrder && !isForLaterDay
        order.shouldShowCalendarIcon = order.isCurrentOrder && isForLaterDay
    }
}
