package com.zalrofen.services.extensions

import com.zalrofen.services.utils.PhoneUtils
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * The international mile, exactly.
 */
internal const val METERS_PER_MILE = 1609.344

/*
First letter upper case, the rest as it is: "pickup" -> "Pickup"
 */
fun String.capitalized(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/*
"good morning, john" -> "Good Morning, John"
 */
fun String.capitalizeEveryWord(): String = split(" ").joinToString(" ") { it.capitalized() }

/*
"Menu Item ID" -> "menu_item_id"
 */
fun String.snakeCase(): String = trim().lowercase(Locale.getDefault()).replace(Regex("\\s+"), "_")

/*
The image at the given size and quality (0-100), from the image server's resize parameters
 */
fun String.getCustomImageUrl(width: Int, height: Int, quality: Int): String {
    // Appends to a query string that is already there rather than starting a second one.
    val separator = if (contains("?")) "&" else "?"
    return "$this${separator}w=$width&h=$height&q=$quality"
}

fun String.getFormattedPhoneNumber(): String = PhoneUtils.getFormattedPhoneNumber(this)

/*
The last four digits of a card number or of a masked card number ("**** 1234")
 */
fun String.getLastFourFromCardNumber(): String = filter { it.isDigit() }.takeLast(4)

/*
A price as the app shows it: 4.5 -> "$4.50", -2.0 -> "-$2.00", null -> "$0.00"
 */
fun Double?.convertToCurrency(): String {
    val amount = this ?: 0.0
    val sign = if (amount < 0) "-" else ""
    // Formatting the absolute value puts the minus sign before the dollar sign, not after it.
    return sign + "$" + String.format(Locale.US, "%.2f", abs(amount))
}

fun Double.round(decimals: Int): Double {
    val factor = 10.0.pow(decimals)
    // For example, 3.14159.round(2): 314.159 rounds to 314, giving 3.14.
    return (this * factor).roundToLong() / factor
}

fun Double.convertMilesToMeters(): Double = this * METERS_PER_MILE

/**
 * indexOfFirst gives -1 when nothing matches, which becomes null here.
 */
fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? = indexOfFirst(predicate).takeIf { it >= 0 }

fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) {
        put(key, value)
    }
}
