package com.zalrofen.models

import com.zalrofen.services.extensions.convertToLocalTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import java.io.Serializable
import java.util.Locale

// the hours, "H:mm" from and to, that a restaurant is open in a day
data class TimeRange(
        var from: String = "",
        var to: String = ""
) : Serializable {

    val openingHour: String
        get() = display(fromTime)

    val fromTime: LocalTime
        get() = from.convertToLocalTime()

    val toTime: LocalTime
        get() = to.convertToLocalTime()

    // a range that ends at 23:59 closes at midnight
    fun getClosingHour(): String = display(if (toTime.minute == 59) toTime.plusMinutes(1) else toTime)

    private fun display(time: LocalTime) = time.format(DateTimeFormatter.ofPattern("h:mma", Locale.US)).lowercase(Locale.US)
}
