package com.zalrofen.models

import android.content.Context
import com.zalrofen.R
import org.threeten.bp.LocalDate
import java.io.Serializable

// a day of a restaurant's opening hours for one way of fulfilment; [dow] is the day's name, "monday"
data class Hour(
        var date: String = "",
        var dow: String = "",
        var ranges: List<TimeRange> = listOf()
) : Serializable {

    val isTodayByDate: Boolean
        get() = date == LocalDate.now().toString()

    val isTodayByDOW: Boolean
        get() = dow.equals(LocalDate.now().dayOfWeek.name, ignoreCase = true)

    val isTomorrowByDOW: Boolean
        get() = dow.equals(LocalDate.now().plusDays(1).dayOfWeek.name, ignoreCase = true)

    fun getHours(context: Context): String =
            if (ranges.isEmpty()) context.getString(R.string.restaurant_closed)
            else ranges.joinToString("\n") { "${it.openingHour} - ${it.getClosingHour()}" }
}
