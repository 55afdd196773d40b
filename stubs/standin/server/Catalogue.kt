/**
 * Part of the stand-in of the app's ordering server (see StandInServer): the seed's menu by id, the
 * restaurants as the app reads them at this moment (dated hours of the coming week, open now or not,
 * days to order ahead for), carts priced from the menu, and distances for delivery zones.
 */
package standin.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

// the menu's items by their id and their sizes' ids, with the price of each id, and its modifiers by modifier_id
internal class MenuIndex(val menu: Obj) {
    val items = HashMap<String, Obj>()
    val prices = HashMap<String, Double>()
    val modifiers = HashMap<String, Obj>()

    init {
        menu.objs("menu_categories").flatMap { it.objs("items") }.forEach { item ->
            val id = item.str("id") ?: return@forEach
            val sizes = item.objs("sizes")
            items[id] = item
            (item.num("price") ?: sizes.firstNotNullOfOrNull { it.num("price") })?.let { prices[id] = it }
            sizes.forEach { size ->
                val sizeId = size.str("id") ?: return@forEach
                items[sizeId] = item
                prices[sizeId] = size.num("price") ?: 0.0
            }
        }
        menu.objs("modifier_categories").flatMap { it.objs("modifiers") }.forEach { modifier ->
            modifier.str("modifier_id")?.let { modifiers[it] = modifier }
        }
    }
}

internal class PricedCart(val cart: Obj, val errors: List<Obj>)

// prices carts: items and modifiers from the menu, the promo code, tax, delivery fee and tip
internal class Pricing(seed: Obj, private val menu: MenuIndex) {
    private val taxRate = seed.num("tax_rate") ?: 0.0
    private val deliveryFee = seed.num("delivery_fee") ?: 0.0
    private val promos = seed.objs("promo_codes").associateBy { it.str("code").orEmpty().uppercase() }

    // prices the cart in place, naming each line after its menu item; the items not on the menu or sold out at the
    // restaurant and an unknown promo code are its errors
    fun price(cart: Obj, restaurant: Obj): PricedCart {
        val errors = ArrayList<Obj>()
        val soldOut = (restaurant["sold_out_item_ids"] as? List<*>).orEmpty()
        var subtotal = 0.0
        cart.objs("items").forEach { item ->
            val id = item.str("id")
            val menuItem = id?.let { menu.items[it] }
            val basePrice = id?.takeIf { menuItem?.get("id") !in soldOut }?.let { menu.prices[it] }
            if (basePrice == null) {
                errors += errorOf("34002", "${item.str("name") ?: id ?: "An item"} is no longer available", id)
                return@forEach
            }
            var price: Double = basePrice
            item.objs("modifier_categories").forEach { category ->
                val chosen = (category["modifiers"] as? List<*>).orEmpty().mapNotNull { it?.toString() }.filter { it in menu.modifiers }
                price += chosen.sumOf { menu.modifiers.getValue(it).num("price") ?: 0.0 }
                category["selections"] = chosen.map { obj("id" to it) }
            }
            val quantity = item.num("quantity")?.toInt() ?: 1
            item["quantity"] = quantity
            item["price_per_item"] = round2(price)
            item["name"] = menuItem?.get("name")
            subtotal += round2(price) * quantity
        }
        subtotal = round2(subtotal)

        var discount = 0.0
        val discounts = ArrayList<Obj>()
        cart.str("promo_code")?.trim()?.let { code ->
            val promo = promos[code.uppercase()]
            if (promo == null) {
                errors += errorOf("35001", "Promo code $code is not valid", code)
            } else {
                val off = promo.num("percent_off")?.let { subtotal * it / 100 } ?: promo.num("amount_off") ?: 0.0
                discount = round2(minOf(off, subtotal))
                discounts += (promo.obj("discount") ?: obj()).deepCopy().apply { put("amount", discount) }
            }
        }
        val fee = if (cart.str("fulfillment_method") == "delivery") deliveryFee else 0.0
        val tip = cart.num("tip") ?: 0.0
        val tax = round2(taxRate * (subtotal - discount))
        cart += obj("subtotal" to subtotal, "discounts" to discounts, "sales_tax" to tax, "delivery_fee" to fee, "tip" to tip,
                "total_due" to round2(subtotal - discount + tax + fee + tip),
                "available_discounts" to Json.copy(restaurant["available_discounts"] ?: listOf<Any?>()))
        if (errors.isEmpty()) cart.remove("errors") else cart["errors"] = errors
        return PricedCart(cart, errors)
    }
}

internal object Hours {
    // "H:mm" as the app reads hours, "yyyyMMddHHmm" as it reads order times
    val HOUR: DateTimeFormatter = DateTimeFormatter.ofPattern("H:mm")
    val ORDER_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
    private const val DAYS = 7L
    private val WAYS = listOf("pickup", "delivery", "curbside")

    /*
     * The restaurant as the app reads it now: each way's weekly hours (by "dow") become the dated hours of the
     * coming week from today, the weekly ones kept as its display hours; whether each way is open now; the same days
     * with their ranges to order ahead for.
     */
    fun view(restaurant: Obj, now: LocalDateTime = LocalDateTime.now()): Obj {
        val view = restaurant.deepCopy()
        val week = (0 until DAYS).map { now.toLocalDate().plusDays(it) }
        val fulfillment = view.child("fulfillment")
        val rangesOf = HashMap<String, (LocalDate) -> List<Any?>>()
        WAYS.forEach { way ->
            val hours = fulfillment.obj(way) ?: return@forEach
            val weekly = hours.objs("hours")
            val ranges = { date: LocalDate ->
                weekly.firstOrNull { it.str("dow").equals(date.dayOfWeek.name, ignoreCase = true) }
                        ?.let { Json.copy(it["ranges"]) as? List<*> }.orEmpty()
            }
            rangesOf[way] = ranges
            // the weekly hours as the restaurant's information lists them
            hours["display_hours"] = Json.copy(hours["hours"])
            hours["hours"] = week.map { obj("date" to it.toString(), "dow" to it.dayOfWeek.name.lowercase(), "ranges" to ranges(it)) }
            val open = ranges(now.toLocalDate()).any { isWithin(it.asObj(), now.toLocalTime()) }
            hours["is_available_now"] = open
            view["is_${way}_available_now"] = open && view["allows_order_for_now"] == true
        }
        view.child("order_ahead")["days"] = week.map { date ->
            obj("date" to date.toString()).apply { WAYS.forEach { put(it, rangesOf[it]?.invoke(date).orEmpty()) } }
        }
        return view
    }

    private fun isWithin(range: Obj?, time: LocalTime): Boolean {
        val from = range?.str("from")?.let { LocalTime.parse(it, HOUR) } ?: return false
        val to = range.str("to")?.let { LocalTime.parse(it, HOUR) } ?: return false
        return !time.isBefore(from) && !time.isAfter(to)
    }

    // the minutes a way of fulfilment takes, the last number of its "estimated_fulfillment_time" ("15-20 min")
    fun etaMinutes(restaurant: Obj, way: String): Long =
            restaurant.obj("fulfillment")?.obj(way)?.str("estimated_fulfillment_time")
                    ?.let { Regex("\\d+").findAll(it).lastOrNull()?.value?.toLong() } ?: 20L
}

private const val EARTH_RADIUS_MILES = 3958.8

// the haversine distance in miles
internal fun milesBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * EARTH_RADIUS_MILES * asin(sqrt(a))
}
