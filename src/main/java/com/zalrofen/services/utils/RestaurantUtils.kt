/*
 * Works out, for one restaurant, which of the fulfilment types "pickup", "curbside" and "delivery"
 * can be ordered now or ahead, and turns that into localized labels, time-picker days and slots,
 * address strings and a distance-sorted list. isAvailableNowForASAP is the central check: it
 * requires allowsOrderForNow, the type's isAvailableNow flag and one of today's hour ranges
 * covering the device clock (isRestaurantOpen). Most text and slot methods branch on that check.
 * getTimePickerList feeds getNextOrderAheadTime, which getMenuDateTime and getMenuTime use only
 * when ASAP is off, and getMenuTime writes the chosen slot back into OrderOptions. Every "today"
 * and "now" comparison uses the device's LocalDate.now() and LocalTime.now(), so results change
 * with the time of the call.
 */
package com.zalrofen.services.utils

import android.content.Context
import android.location.Location
import com.zalrofen.R
import com.zalrofen.application.SharedApplication
import com.zalrofen.models.Day
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantState
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.extensions.DateTimeFormatterCaseInsensitive
import com.zalrofen.services.extensions.convertToLocalDate
import com.zalrofen.services.extensions.convertToLocalDateTime
import com.zalrofen.services.extensions.convertToLocalTime
import com.zalrofen.services.extensions.format
import com.zalrofen.services.extensions.getFulfillmentDateWithTime
import com.zalrofen.services.extensions.round
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import java.util.Locale

/**
 * Stateless helpers. Fulfilment types are passed as the plain strings "pickup", "curbside" and
 * "delivery", and each method decides for itself how it treats any other string.
 */
object RestaurantUtils {

    /**
     * ASAP entries come from isAvailableNowForASAP, which checks hours against the device clock,
     * while order-ahead entries copy the orderAhead flags. Both lists are filled in the order
     * pickup, delivery, curbside. Example: pickup open now plus delivery order-ahead only gives
     * asapAvailability [pickup] and orderAheadAvailability [delivery].
     */
    fun getRestaurantState(restaurant: Restaurant): RestaurantState {
        val deliveryAsapAvailability = isAvailableNowForASAP(restaurant, "delivery")
        val curbsideAsapAvailability = isAvailableNowForASAP(restaurant, "curbside")
        val pickupAsapAvailability = isAvailableNowForASAP(restaurant, "pickup")
        val deliveryOrderAheadAvailability = restaurant.orderAhead.isDeliveryAheadAvailable
        val curbsideOrderAheadAvailability = restaurant.orderAhead.isCurbsideAheadAvailable
        val pickupOrderAheadAvailability = restaurant.orderAhead.isPickupAheadAvailable
        val restaurantState = RestaurantState()
        if (pickupAsapAvailability) {
            restaurantState.asapAvailability.add("pickup")
        }
        if (pickupOrderAheadAvailability) {
            restaurantState.orderAheadAvailability.add("pickup")
        }
        if (deliveryAsapAvailability) {
            restaurantState.asapAvailability.add("delivery")
        }
        if (deliveryOrderAheadAvailability) {
            restaurantState.orderAheadAvailability.add("delivery")
        }
        if (curbsideAsapAvailability) {
            restaurantState.asapAvailability.add("curbside")
        }
        if (curbsideOrderAheadAvailability) {
            restaurantState.orderAheadAvailability.add("curbside")
        }
        return restaurantState
    }

    /**
     * Same layout as getRestaurantState, but the ASAP part trusts the restaurant's own
     * *AvailableNow flags. No hour range is checked against the device clock here.
     */
    fun getRestaurantStateForSearchAPI(restaurant: Restaurant): RestaurantState {
        val deliveryAsapAvailability = restaurant.isDeliveryAvailableNow
        val curbsideAsapAvailability = restaurant.isCurbsideAvailableNow
        val pickupAsapAvailability = restaurant.isPickupAvailableNow
        val deliveryOrderAheadAvailability = restaurant.orderAhead.isDeliveryAheadAvailable
        val curbsideOrderAheadAvailability = restaurant.orderAhead.isCurbsideAheadAvailable
        val pickupOrderAheadAvailability = restaurant.orderAhead.isPickupAheadAvailable
        val restaurantState = RestaurantState()
        if (pickupAsapAvailability) {
            restaurantState.asapAvailability.add("pickup")
        }
        if (pickupOrderAheadAvailability) {
            restaurantState.orderAheadAvailability.add("pickup")
        }
        if (deliveryAsapAvailability) {
            restaurantState.asapAvailability.add("delivery")
        }
        if (deliveryOrderAheadAvailability) {
            restaurantState.orderAheadAvailability.add("delivery")
        }
        if (curbsideAsapAvailability) {
            restaurantState.asapAvailability.add("curbside")
        }
        if (curbsideOrderAheadAvailability) {
            restaurantState.orderAheadAvailability.add("curbside")
        }
        return restaurantState
    }

    /**
     * The answer depends only on what was stored in restaurant.state, not on a fresh availability
     * check.
     */
    fun isFulfillmentMethodValid(restaurant: Restaurant, orderOptions: OrderOptions) =
            restaurant.state.availability.contains(orderOptions.selectedDeliveryType)

    /**
     * Chooses among three texts: fulfilment names when anything is ASAP, "ordering unavailable"
     * when no next time is known, and otherwise an optional order-ahead label plus the next
     * opening time.
     */
    fun getFulfilmentTextForSearchAPI(context: Context, restaurant: Restaurant, restaurantState: RestaurantState): String {
        return when {
            restaurantState.asapAvailability.isNotEmpty() -> {
                val availability = restaurantState.availability
                        .mapNotNull {
                            when (it) {
                            "pickup" -> context.getString(R.string.fulfillmentOption_pickup)
                            "delivery" -> context.getString(R.string.fulfillmentOption_delivery)
                            else -> null
                        }
                    }.toList()
                availability.joinToString(separator = context.getString(R.string.fulfillmentOption_separator))
            }
            // Both next times missing means nothing can be scheduled, so the branch shows no
            // opening time at all.
            restaurant.nextPickupTime == null && restaurant.nextDeliveryTime == null -> context.getString(R.string.fulfillmentOption_ordering_unavailable)
            else -> {
                // Pickup's next time wins when both are present. The string must follow
                // yyyyMMddHHmm, the pattern getRestaurantNextOpenHoursForSearchAPI parses.
                val firstNextTime = restaurant.nextPickupTime ?: restaurant.nextDeliveryTime
                val nextTime = getRestaurantNextOpenHoursForSearchAPI(context, firstNextTime)
                val availability = ArrayList<String>()
                // When order-ahead is possible its label comes first, so the result is two parts
                // joined by the separator resource; otherwise it is the opening-time text alone.
                if (restaurantState.orderAheadAvailability.isNotEmpty()) {
                    availability.add(context.getString(R.string.fulfillmentOption_orderahead))
                }
                availability.add(nextTime)
                availability.joinToString(separator = context.getString(R.string.fulfillmentOption_separator))
            }
        }
    }

    /**
     * Lists a type when it is either ASAP-available now or has order-ahead, in the order pickup,
     * curbside, delivery. With no type at all it falls back to the "unavailable" string rather
     * than returning an empty string.
     */
    fun getFulfilmentTextForDetailsAPI(context: Context, restaurant: Restaurant): String {
        val availability = ArrayList<String>()
        if (isAvailableNowForASAP(restaurant, "pickup") || restaurant.orderAhead.isPickupAheadAvailable) {
            availability.add(context.getString(R.string.fulfillmentOption_pickup))
        }
        if (isAvailableNowForASAP(restaurant, "curbside") || restaurant.orderAhead.isCurbsideAheadAvailable) {
            availability.add(context.getString(R.string.fulfillmentOption_curbside))
        }
        if (isAvailableNowForASAP(restaurant, "delivery") || restaurant.orderAhead.isDeliveryAheadAvailable) {
            availability.add(context.getString(R.string.fulfillmentOption_delivery))
        }
        return if (availability.isEmpty()) {
            context.getString(R.string.fulfillmentOption_unavailable)
        } else {
            availability.joinToString(separator = context.getString(R.string.fulfillmentOption_separator))
        }
    }

    /**
     * A non-null orderTime is formatted into the type's "for <date>" string, with any type other
     * than delivery and curbside using the pickup wording. A null orderTime defers to
     * getHomePageDeliveryText, so the shown paths never return null.
     */
    fun getFulfilmentTextForMenuWithDate(context: Context, restaurant: Restaurant, fulfilmentType: String, orderTime: LocalDateTime?): String? {
        val date = orderTime?.getFulfillmentDateWithTime()

        val text = when {
            date != null -> when (fulfilmentType) {
                "delivery" -> context.getString(R.string.fulfillmentOption_delivery_for_variable, date)
                "curbside" -> context.getString(R.string.fulfillmentOption_curbside_for_variable, date)
                else -> context.getString(R.string.fulfillmentOption_pickup_for_variable, date)
            }
            else -> null
        }

        return when {
            text == null -> getHomePageDeliveryText(context, restaurant, fulfilmentType)
            else -> text
        }
    }

    /**
     * For each type it shows the ASAP text when ordering now works. Otherwise it shows the first
     * slot of the first order-ahead day, after minLeadTime is applied. No available day yields "",
     * and a day with no slots yields the "unavailable" string. Any type other than delivery and
     * curbside follows the pickup branch.
     */
    fun getHomePageDeliveryText(context: Context, restaurant: Restaurant, fulfilmentType: String): String {
        return when {
            fulfilmentType == "delivery" -> {
                if (isAvailableNowForASAP(restaurant, "delivery")) {
                    context.getString(R.string.fulfillmentOption_delivery_asap)
                } else {
                    // First available day, then its first slot. The two fallbacks differ, so
                    // callers can tell "no days" ("") from "day without slots" (unavailable text).
                    restaurant.orderAhead.getAvailableDaysWithTimeRange(fulfilmentType)
                            .firstOrNull()
                            ?.let { day ->
                                day.getTimeRangeWithoutAsap(fulfilmentType, restaurant.orderAhead.minLeadTime)
                                        .firstOrNull()
                                        ?.run { context.getString(R.string.fulfillmentOption_delivery_for_variable, getFulfillmentDateWithTime()) }
                                        ?: context.getString(R.string.fulfillmentOption_unavailable)
                            } ?: ""
                }
            }
            fulfilmentType == "curbside" -> {
                if (isAvailableNowForASAP(restaurant, "curbside")) {
                    context.getString(R.string.fulfillmentOption_curbside_asap)
                } else {
                    restaurant.orderAhead.getAvailableDaysWithTimeRange(fulfilmentType)
                            .firstOrNull()
                            ?.let { day ->
                                day.getTimeRangeWithoutAsap(fulfilmentType, restaurant.orderAhead.minLeadTime)
                                        .firstOrNull()
                                        ?.run { context.getString(R.string.fulfillmentOption_curbside_for_variable, getFulfillmentDateWithTime()) }
                                        ?: context.getString(R.string.fulfillmentOption_unavailable)
                            } ?: ""
                }
            }
            else -> {
                if (isAvailableNowForASAP(restaurant, "pickup")) {
                    // An estimated time, when present, is put into the pickup ASAP string as it
                    // is; without one the plain ASAP text is used.
                    val date = restaurant.fulfillment?.pickup?.estimatedFulfillmentTime

                    when {
                        date != null -> context.getString(R.string.fulfillmentOption_pickup_asap_estimated, date)
                        else -> context.getString(R.string.fulfillmentOption_pickup_asap)
                    }
                } else {
                    // Same first-day, first-slot lookup as the delivery and curbside branches, but
                    // the pickup string is filled through the format extension instead of
                    // getString arguments.
                    restaurant.orderAhead.getAvailableDaysWithTimeRange(fulfilmentType)
                            .firstOrNull()
                            ?.let { day ->
                                day.getTimeRangeWithoutAsap(fulfilmentType, restaurant.orderAhead.minLeadTime)
                                        .firstOrNull()
                                        ?.run { context.getString(R.string.fulfillmentOption_pickup_for_variable).format(getFulfillmentDateWithTime()) }
                                        ?: context.getString(R.string.fulfillmentOption_unavailable)
                            } ?: ""
                }
            }
        }
    }

    /**
     * True if any of the three order-ahead flags is set, whatever the current hours.
     */
    fun isAvailableForOrderAhead(restaurant: Restaurant): Boolean {
        return (restaurant.orderAhead.isDeliveryAheadAvailable
                || restaurant.orderAhead.isPickupAheadAvailable
                || restaurant.orderAhead.isCurbsideAheadAvailable)
    }

    /**
     * All three conditions must hold. A null allowsOrderForNow or a missing fulfillment entry
     * counts as false, and an unknown type is always false.
     */
    fun isAvailableNowForASAP(restaurant: Restaurant, fulfilmentType: String): Boolean {
        return when (fulfilmentType) {
            "pickup" -> {
                (restaurant.allowsOrderForNow == true
                        && restaurant.fulfillment?.pickup?.isAvailableNow == true
                        && isRestaurantOpen(restaurant, "pickup"))
            }
            "curbside" -> {
                (restaurant.allowsOrderForNow == true
                        && restaurant.fulfillment?.curbside?.isAvailableNow == true
                        && isRestaurantOpen(restaurant, "curbside"))
            }
            "delivery" -> {
                (restaurant.allowsOrderForNow == true
                        && restaurant.fulfillment?.delivery?.isAvailableNow == true
                        && isRestaurantOpen(restaurant, "delivery"))
            }
            else -> false
        }
    }

    /**
     * Starts from the order-ahead days and puts today in front when ASAP is possible today but
     * today is not already the first entry. This lets the picker offer "now" even on a day with no
     * order-ahead slots.
     */
    fun getTimePickerDates(restaurant: Restaurant, fulfilmentType: String): List<Day> {
        val dayList = ArrayList<Day>()

        val availableDays = restaurant.orderAhead.getAvailableDays(fulfilmentType)
        dayList.addAll(availableDays)
        // Today is found by parsing each day's yyyy-MM-dd date and comparing it with the device
        // date. If no day matches, the list is returned unchanged.
        val today = restaurant.orderAhead.days.find {
            it.date.convertToLocalDate("yyyy-MM-dd") == LocalDate.now()
        }
        today?.let { todayDay ->
            val isTodayMissing = availableDays.firstOrNull() != todayDay
            val isAvailable = isAvailableNowForASAP(restaurant, fulfilmentType)
            if (isTodayMissing && isAvailable) {
                dayList.add(0, todayDay)
            }
        }
        return dayList
    }

    /**
     * Builds one slot list per day in the same day order as getTimePickerDates. Today's list may
     * start with a null entry that stands for ASAP.
     */
    fun getTimePickerList(restaurant: Restaurant, fulfilmentType: String): ArrayList<ArrayList<LocalDateTime?>> {
        val timeList = ArrayList<ArrayList<LocalDateTime?>>()

        val availableDaysWithTimeRange = restaurant.orderAhead.getAvailableDaysWithTimeRange(fulfilmentType)
        // A result that is not an ArrayList ends the method with an empty list, because add(0, …)
        // below needs a mutable ArrayList.
        val availableDays = availableDaysWithTimeRange as? ArrayList<Day> ?: return timeList
        val today = restaurant.orderAhead.days.find {
            it.date.convertToLocalDate("yyyy-MM-dd") == LocalDate.now()
        }
        today?.let { todayDay ->
            val isTodayMissing = availableDays.firstOrNull() != todayDay
            val isAvailable = isAvailableNowForASAP(restaurant, fulfilmentType)
            if (isTodayMissing && isAvailable) {
                availableDays.add(0, todayDay)
            }
        }
        // Days whose slot list is not an ArrayList are skipped, so the outer list can be shorter
        // than availableDays.
        availableDays.forEachIndexed { index, day ->
            val availableTime = day.getTimeRangeWithoutAsap(fulfilmentType, restaurant.orderAhead.minLeadTime) as? ArrayList<LocalDateTime?>
            if (availableTime != null) {
                // Only the first day, only when it is today, and only when ASAP holds. Example:
                // today with slots [18:00, 18:30] becomes [null, 18:00, 18:30].
                val isAsapSlotNeeded = isAvailableNowForASAP(restaurant, fulfilmentType)
                        && index == 0
                        && day.date.convertToLocalDate("yyyy-MM-dd") == LocalDate.now()
                if (isAsapSlotNeeded) {
                    // A leading null entry stands for the ASAP option
                    availableTime.add(0, null)
                }
                timeList.add(availableTime)
            }
        }
        return timeList
    }

    fun getLocationPickerAddress(restaurant: Restaurant): String {
        restaurant.address.let {
            var address = it.streetAddress1
            if (it.streetAddress2.isNotEmpty() && it.city.isNotEmpty()) {
                address = "$address\n${it.streetAddress2}, ${it.city}"
            } else if (it.streetAddress2.isNotEmpty()) {
                address = "$address\n${it.streetAddress2}"
            } else if (it.city.isNotEmpty()) {
                address = "$address, ${it.city}"
            }
            return address
        }
    }

    /**
     * Builds "city, state" and leaves out whichever part is empty, for example "C, S", "C" or "S".
     * Both empty gives "".
     */
    fun getRestaurantAddressForDeliveryOnly(restaurant: Restaurant): String {
        restaurant.address.let {
            var address = ""
            if (it.city.isNotEmpty()) {
                address = it.city
            }
            if (it.state.isNotEmpty()) {
                address = if (address.isNotEmpty()) {
                    "$address, ${it.state}"
                } else {
                    it.state
                }
            }
            return address
        }
    }

    /**
     * Uses the type's fulfillment entry (an unknown type uses pickup), takes today's hours by
     * their yyyy-MM-dd date and reports open if the current time lies in any range, both ends
     * included.
     */
    fun isRestaurantOpen(restaurant: Restaurant, fulfilmentType: String): Boolean {
        val fulfillment = when (fulfilmentType) {
            "pickup" -> restaurant.fulfillment?.pickup
            "curbside" -> restaurant.fulfillment?.curbside
            "delivery" -> restaurant.fulfillment?.delivery
            else -> restaurant.fulfillment?.pickup
        }
        // A missing entry, no hours for today or no ranges all end in false. A range whose end is
        // earlier than its start matches no time.
        fulfillment?.hours?.find {
            it.date.convertToLocalDate("yyyy-MM-dd") == LocalDate.now()
        }?.ranges?.forEach { currentHour ->
            val isOpenNow = ((currentHour.from.convertToLocalTime())..(currentHour.to.convertToLocalTime()))
                    .contains(LocalTime.now())
            if (isOpenNow) {
                return true
            }
        }
        return false
    }

    /**
     * Delivery or curbside is chosen only when it is the single stored type; an empty list or
     * several types give "pickup".
     */
    fun getFulfillmentType(restaurant: Restaurant): String {
        val fulfillmentTypes = restaurant.state.availability
        return when {
            fulfillmentTypes.size == 1 && fulfillmentTypes.contains("delivery") -> "delivery"
            fulfillmentTypes.size == 1 && fulfillmentTypes.contains("curbside") -> "curbside"
            else -> "pickup"
        }
    }

    /**
     * Parses a yyyyMMddHHmm string into an "opens" text. A null input, or a conversion that yields
     * null, shows the "closed" string.
     */
    fun getRestaurantNextOpenHoursForSearchAPI(context: Context, fulfilmentTime: String?): String {
        val fulfillmentDateTime = fulfilmentTime?.convertToLocalDateTime("yyyyMMddHHmm")
        val date = fulfillmentDateTime?.toLocalDate()
        val time = fulfillmentDateTime?.toLocalTime()

        val text = when {
            date == null || time == null -> null
            // Today gives "opens today at" with the time in h:mma, lowercased, for example 17:30
            // becoming "5:30pm". Any other date also passes the weekday abbreviation (EEE).
            date == LocalDate.now() -> {
                time.format(DateTimeFormatterCaseInsensitive("h:mma", Locale.getDefault())).lowercase(Locale.getDefault())
                        .run { context.getString(R.string.restaurant_opens_today_at_variable).format(this) }
            }
            else -> {
                val day = date.format("EEE")
                time.format(DateTimeFormatterCaseInsensitive("h:mma", Locale.getDefault())).lowercase(Locale.getDefault())
                        .run { context.getString(R.string.restaurant_opens_at_variables).format(day, this) }
            }
        }

        return text ?: context.getString(R.string.restaurant_closed)
    }

    /**
    Get the next open hours for restaurant
     */
    fun getRestaurantNextOpenHours(context: Context, restaurant: Restaurant, fulfilmentType: String, includeCurrentlyOpen: Boolean = false): String {
        // Picks the type's fulfillment entry (an unknown type uses pickup). It then walks days and
        // their ranges in order and returns the text of the first range that produces one; each
        // continue moves on to the next range.
        val fulfillment = when (fulfilmentType) {
            "pickup" -> restaurant.fulfillment?.pickup
            "curbside" -> restaurant.fulfillment?.curbside
            "delivery" -> restaurant.fulfillment?.delivery
            else -> restaurant.fulfillment?.pickup
        }

        fulfillment?.let {
            val closedText = context.getString(R.string.restaurant_closed)

            // A null or empty hours list means there is nothing to open next, so it returns
            // "closed" at once.
            if (it.hours.isNullOrEmpty()) {
                return closedText
            }

            for (dayIndex in 0 until it.hours.size) {
                val day = it.hours[dayIndex]

                for (timeRangeIndex in 0 until day.ranges.size) {
                    val currentRange = day.ranges[timeRangeIndex]

                    // For today, a range that starts later gives "opens today at". A range already
                    // running is shown only when includeCurrentlyOpen is set and the range has not
                    // ended. Other ranges of today are skipped.
                    return if (day.isTodayByDate) {
                        when {
                            currentRange.from.convertToLocalTime().isAfter(LocalTime.now()) -> {
                                val text = context.getString(R.string.restaurant_opens_today_at_variable)
                                String.format(text, currentRange.openingHour)
                            }

                            includeCurrentlyOpen -> {
                                // A range ending at 23:59 reaches midnight after one more minute,
                                // so it is treated as running on into the next day.
                                val endsAtMidnight = currentRange.to.convertToLocalTime().plusMinutes(1) == LocalTime.MIDNIGHT
                                if (endsAtMidnight) {
                                    // Example: with 3 days, dayIndex 2 is greater than 1, so the
                                    // last day has no next day to extend into and its range is
                                    // skipped.
                                    if (dayIndex > it.hours.size - 2) { //Last Iteration
                                        continue
                                    }
                                    // If the next day's first range starts at midnight, for
                                    // example 00:00 to 02:00, its closing hour is shown, so
                                    // overnight hours read as one span. Otherwise the current
                                    // range's own closing hour is used.
                                    val extendedRange = it.hours[dayIndex + 1].ranges.firstOrNull()
                                    val range = if (extendedRange != null
                                            && extendedRange.from.convertToLocalTime() == LocalTime.MIDNIGHT) {
                                        extendedRange
                                    } else {
                                        currentRange
                                    }
                                    val text = context.getString(R.string.restaurant_opens_until_variable)
                                    String.format(text, range.getClosingHour())
                                } else if (currentRange.to.convertToLocalTime().isAfter(LocalTime.now())) {
                                    val text = context.getString(R.string.restaurant_opens_until_variable)
                                    String.format(text, currentRange.getClosingHour())
                                } else {
                                    continue
                                }
                            }

                            else -> continue
                        }
                    } else if (SharedApplication.appType == 1) {
                        val text = context.getString(R.string.restaurant_opens_at_variables)
                        val date = day.date.convertToLocalDate("yyyy-MM-dd")
                        String.format(text, date?.format("EEE"), currentRange.openingHour)
                    } else {
                        if (day.isTomorrowByDOW) {
                            val text = context.getString(R.string.restaurant_opens_tomorrow_variable)
                            String.format(text, currentRange.openingHour)
                        } else {
                            val text = context.getString(R.string.restaurant_opens_at_variables)
                            String.format(text, day.dow, currentRange.openingHour)
                        }
                    }
                }
            }
            // Reached when every range was skipped, for example when today's ranges have all ended
            // and no later day is listed.
            return closedText

        } ?: run {
            // Having no fulfillment entry for the type reads as "closed".
            return context.getString(R.string.restaurant_closed)
        }
    }

    /**
     * Null means "order now": ASAP works for the selected type, or the type is null or unknown.
     * Otherwise it returns the earliest order-ahead slot.
     */
    fun getMenuDateTime(restaurant: Restaurant, orderOptions: OrderOptions): LocalDateTime? {
        return when (orderOptions.selectedDeliveryType) {
            "pickup" -> {
                if (!isAvailableNowForASAP(restaurant, "pickup")) {
                    getNextOrderAheadTime(restaurant, orderOptions)
                } else null
            }
            "curbside" -> {
                if (!isAvailableNowForASAP(restaurant, "curbside")) {
                    getNextOrderAheadTime(restaurant, orderOptions)
                } else null
            }
            "delivery" -> {
                if (!isAvailableNowForASAP(restaurant, "delivery")) {
                    getNextOrderAheadTime(restaurant, orderOptions)
                } else null
            }
            else -> null
        }
    }

    /**
     * Has three outcomes: the stored selectedTime formatted as yyyyMMddHHmm; a newly found next
     * slot, or null when none exists; or "" when ASAP is available or the type is null or unknown.
     */
    fun getMenuTime(restaurant: Restaurant, orderOptions: OrderOptions): String? {
        val time = orderOptions.selectedTime?.format("yyyyMMddHHmm")
        return if (time == null) {
            val fulfilmentTypeNeedingTime = when (orderOptions.selectedDeliveryType) {
                "pickup" -> {
                    if (!isAvailableNowForASAP(restaurant, "pickup")) {
                        "pickup"
                    } else null
                }
                "curbside" -> {
                    if (!isAvailableNowForASAP(restaurant, "curbside")) {
                        "curbside"
                    } else null
                }
                "delivery" -> {
                    if (!isAvailableNowForASAP(restaurant, "delivery")) {
                        "delivery"
                    } else null
                }
                else -> null
            }
            if (fulfilmentTypeNeedingTime != null) {
                val nextOrderAheadTime = getNextOrderAheadTime(restaurant, orderOptions)
                nextOrderAheadTime ?: return null
                // Storing the slot means a later call takes the first branch and reuses this time
                // instead of looking it up again.
                orderOptions.selectedTime = nextOrderAheadTime
                nextOrderAheadTime.format("yyyyMMddHHmm")
            } else {
                ""
            }
        } else time
    }

    fun getNextOrderAheadTime(restaurant: Restaurant, orderOptions: OrderOptions): LocalDateTime? {
        // Takes the first non-empty day list and returns its first slot. When ASAP holds, today's
        // list starts with the null ASAP entry, so the result would be null; callers here call it
        // only when ASAP is off.
        return getTimePickerList(restaurant, orderOptions.selectedDeliveryType ?: "pickup").find { it.isNotEmpty() }?.firstOrNull()
    }

    /**
     * Parses both times with H:mm and reports whether now falls between them, both ends included.
     */
    fun isWithinRange(from: String, to: String): Boolean {
        val fromTime = LocalTime.parse(from, DateTimeFormatterCaseInsensitive("H:mm"))
        val toTime = LocalTime.parse(to, DateTimeFormatterCaseInsensitive("H:mm"))

        // An end at or before the start counts as an overnight window. Both today's window and the
        // one shifted a day back are tried. Example: 22:00 to 02:00 at 01:00 matches yesterday
        // 22:00 to today 02:00. Equal times form a 24-hour window, so any moment matches.
        return if (toTime.isBefore(fromTime) || toTime == fromTime) {
            val fromDateTime = LocalDateTime.of(LocalDate.now(), fromTime)
            val toDateTime = LocalDateTime.of(LocalDate.now().plusDays(1), toTime)
            val now = LocalDateTime.now()
            now in fromDateTime..toDateTime || now in fromDateTime.minusDays(1)..toDateTime.minusDays(1)
        } else {
            LocalTime.now() in fromTime..toTime
        }
    }

    /**
     * Returns null when the list, the location or its latLng is missing. Otherwise it returns a
     * new sorted ArrayList and leaves the input list unchanged.
     */
    fun getSortedRestaurantLocations(locations: List<Restaurant>?, sortingLocation: SearchLocation?): ArrayList<Restaurant>? {
        if (sortingLocation == null || locations == null) {
            return null
        }
        // The provider name only labels the Location object; its coordinates come from the search
        // location's latLng.
        val currentLocation = Location("currentLocation")
        sortingLocation.latLng?.let {
            currentLocation.latitude = it.latitude
            currentLocation.longitude = it.longitude
            return ArrayList(locations.sortedWith(DistanceComparator(currentLocation)))
        }
        return null
    }

    fun getRestaurantLocationWithDistance(restaurant: Restaurant, decimalPlace: Int = 2): String {
        // A null distance leaves only the detail address; otherwise the rounded distance and " mi
        // - " come in front of it.
        val distance = restaurant.distance?.let { "${it.round(decimalPlace)} mi - " }.orEmpty()
        return "$distance${restaurant.address.restaurantDetailAddress}"
    }
}
