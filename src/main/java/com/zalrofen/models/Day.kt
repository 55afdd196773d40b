package com.zalrofen.models

import com.zalrofen.services.extensions.convertToTimePickerDate
import com.zalrofen.services.extensions.getDeliveryDate
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import java.io.Serializable

// a day, "yyyy-MM-dd", that orders can be placed ahead for, with its hours per way of fulfilment
data class Day(
        var date: String = "",
        var pickup: List<TimeRange> = listOf(),
        var delivery: List<TimeRange> = listOf(),
        var curbside: List<TimeRange> = listOf()
) : Serializable {

    private fun getRanges(fulfilmentType: String) = when (fulfilmentType) {
        "delivery" -> delivery
        "curbside" -> curbside
        else -> pickup
    }

    // the times of this day that an order can be placed for, every 15 minutes, [minLeadTime] minutes from now at the earliest
    fun getTimeRangeWithoutAsap(fulfilmentType: String, minLeadTime: Int): List<LocalDateTime> {
        val day = LocalDate.parse(date)
        val earliest = LocalDateTime.now().plusMinutes(minLeadTime.toLong())
        val times = ArrayList<LocalDateTime>()
        getRanges(fulfilmentType).forEach { range ->
            var time = LocalDateTime.of(day, range.fromTime)
            val end = LocalDateTime.of(day, range.toTime)
            while (!time.isAfter(end)) {
                if (!time.isBefore(earliest)) times.add(time)
                time = time.plusMinutes(SLOT_MINUTES)
            }
        }
        return times
    }

    fun getTimePickerDate(): String = convertToTimePickerDate(LocalDate.parse(date).atStartOfDay())

    fun getOrderOptionDeliveryText(fulfilmentType: String, minLeadTime: Int): String? =
            getTimeRangeWithoutAsap(fulfilmentType, minLeadTime).firstOrNull()?.getDeliveryDate()

    companion object {
        private const val SLOT_MINUTES = 15L
    }
}
