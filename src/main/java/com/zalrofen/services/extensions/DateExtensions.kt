package com.zalrofen.services.extensions

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.DateTimeParseException
import java.util.Locale

/*
Dates and times sent by the server: "yyyyMMddHHmm" for order times, "yyyy-MM-dd" for days and "H:mm" for hours.
 */

fun DateTimeFormatterCaseInsensitive(pattern: String, locale: Locale = Locale.getDefault()): DateTimeFormatter =
        DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendPattern(pattern)
                .toFormatter(locale)

fun LocalDateTime.format(pattern: String): String = format(DateTimeFormatterCaseInsensitive(pattern))

fun LocalDate.format(pattern: String): String = format(DateTimeFormatterCaseInsensitive(pattern))

fun String.convertToLocalDate(pattern: String): LocalDate? = try {
    LocalDate.parse(this, DateTimeFormatterCaseInsensitive(pattern))
} catch (e: DateTimeParseException) {
    null
}

fun String.convertToLocalDateTime(pattern: String): LocalDateTime? = try {
    LocalDateTime.parse(this, DateTimeFormatterCaseInsensitive(pattern))
} catch (e: DateTimeParseException) {
    null
}

fun String.convertToLocalTime(): LocalTime = LocalTime.parse(this, DateTimeFormatterCaseInsensitive("H:mm"))

/*
The order time as the server wants it: "yyyyMMddHHmm", or "" for as soon as possible
 */
fun LocalDateTime?.getCnWhen(): String = this?.format("yyyyMMddHHmm") ?: ""

/*
"Today" or "Tomorrow" for those days, null for any other
 */
private fun LocalDate.getRelativeDay(): String? = when (this) {
    LocalDate.now() -> "Today"
    LocalDate.now().plusDays(1) -> "Tomorrow"
    else -> null
}

/*
The time of day as the app shows it, e.g. "6:30pm"
 */
private fun LocalDateTime.getTimeText(): String = format("h:mma").lowercase(Locale.getDefault())

/*
e.g. "Fri, Dec 11 at 6:30pm"; "Today at 6:30pm" with relativeDay; "Dec 11, 2026 at 6:30pm" on a receipt
 */
fun LocalDateTime.getFulfillmentDateWithTime(isReceipt: Boolean = false, relativeDay: Boolean = false): String {
    val date = when {
        isReceipt -> format("MMM d, yyyy")
        relativeDay -> toLocalDate().getRelativeDay() ?: format("EEE, MMM d")
        else -> format("EEE, MMM d")
    }
    return "$date at ${getTimeText()}"
}

/*
e.g. "Friday, December 11" ("Fri, Dec 11" abbreviated);
showRelativeDay: "Today, December 11"; isSimplifiedOrderDayText: "Today", "Tomorrow" or "Friday";
relativeDay: "Today", "Tomorrow" or the date
 */
fun LocalDateTime.getFulfillmentDateWithoutTime(showRelativeDay: Boolean = false,
                                                isSimplifiedOrderDayText: Boolean = false,
                                                relativeDay: Boolean = false,
                                                abbreviated: Boolean = false): String {
    val relative = toLocalDate().getRelativeDay()
    val dayOfWeek = if (abbreviated) format("EEE") else format("EEEE")
    val dayOfMonth = if (abbreviated) format("MMM d") else format("MMMM d")
    return when {
        isSimplifiedOrderDayText -> relative ?: format("EEEE")
        showRelativeDay -> "${relative ?: dayOfWeek}, $dayOfMonth"
        relativeDay && relative != null -> relative
        else -> "$dayOfWeek, $dayOfMonth"
    }
}

/*
The chosen order time in the order options, e.g. "Today at 6:30pm"
 */
fun LocalDateTime.getDeliveryDate(): String = getFulfillmentDateWithTime(relativeDay = true)

/*
An order time as an item of the time picker: its hour ("6:30pm") when the day is shown beside it, else day and hour
 */
fun LocalDateTime.convertLocalDateTimeToInterval(alreadyFormattedDate: Boolean = false, forTimePicker: Boolean = false): String =
        if (alreadyFormattedDate || forTimePicker) getTimeText() else getFulfillmentDateWithTime(relativeDay = true)

/*
A day as an item of the date picker: "Today", "Tomorrow" or e.g. "Fri, Dec 11"
 */
fun convertToTimePickerDate(dateTime: LocalDateTime): String =
        dateTime.toLocalDate().getRelativeDay() ?: dateTime.format("EEE, MMM d")
