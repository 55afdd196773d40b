/*
 * Reads a restaurant and a shopping cart from snake_case JSON with a Moshi built from the app's
 * adapters. It checks that nested objects, lists and derived values come out as expected.
 */
package com.zalrofen.models

import com.squareup.moshi.Moshi
import com.zalrofen.services.api.jsonAdapters.ArrayListJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelJsonTest {

    /**
     * Moshi consults factories in the order they were added, so ArrayListJsonAdapter.FACTORY is
     * asked before the reflective Kotlin adapter for every type.
     */
    private val moshi = Moshi.Builder().add(ArrayListJsonAdapter.FACTORY).add(KotlinJsonAdapterFactory()).build()

    @Test
    fun readsARestaurantFromSnakeCaseJson() {
        // Each snake_case key fills a camelCase property, for example locale_name becomes
        // localeName and min_lead_time becomes minLeadTime.
        val json = """{"id": "r1", "locale_name": "Downtown", "company_id": "c1",
            "address": {"street_address1": "1 Main St", "city": "Austin", "state": "TX", "latitude": 30.2, "longitude": -97.7},
            "fulfillment": {"pickup": {"is_available_now": true, "hours": [{"date": "2026-12-10", "dow": "thursday", "ranges": [{"from": "9:00", "to": "21:00"}]}]}},
            "order_ahead": {"is_pickup_ahead_available": true, "min_lead_time": 20, "days": [{"date": "2026-12-11", "pickup": [{"from": "9:00", "to": "21:00"}]}]},
            "display_properties": {"enable_special_instructions": true},
            "delivery_zone_array": [{"type": "radius", "radius": 5.0}]}"""

        val restaurant = moshi.adapter(Restaurant::class.java).fromJson(json)!!

        assertEquals("r1", restaurant.id)
        assertEquals("Downtown", restaurant.localeName)
        assertEquals("1 Main St", restaurant.address.streetAddress1)
        // With street, city, state and coordinates all present, isValidAddress holds.
        assertTrue(restaurant.address.isValidAddress())
        // The 24-hour "9:00" from the JSON comes back as opening hour text with an am or pm
        // suffix.
        assertEquals("9:00am", restaurant.fulfillment.pickup!!.hours.single().ranges.single().openingHour)
        assertEquals(20, restaurant.orderAhead.minLeadTime)
        assertTrue(restaurant.orderAhead.isPickupAheadAvailable)
        assertEquals(true, restaurant.displayProperties?.enableSpecialInstructions)
        assertEquals(5.0, restaurant.deliveryZoneArray.single().radius!!, 0.0)
    }

    @Test
    fun readsAShoppingCartFromSnakeCaseJson() {
        val json = """{"restaurant_id": "r1", "fulfillment_method": "delivery", "promo_code": "TACO10", "reorder_id": "o1",
            "items": [{"id": "s2", "name": "Taco", "quantity": 2, "price_per_item": 4.5, "client_id": "c",
                "modifier_categories": [{"id": "sauces", "selections": [{"id": "m2"}]}]}],
            "subtotal": 9.0, "sales_tax": 0.74, "delivery_fee": 2.0, "tip": 1.0, "total_due": 12.74,
            "discounts": [{"name": "Ten off", "amount": 0.9}], "warnings": [{"code": "35003", "message": "Promo unavailable"}]}"""

        val cart = moshi.adapter(ShoppingCart::class.java).fromJson(json)!!

        assertEquals("r1", cart.restaurantId)
        assertEquals("delivery", cart.fulfillmentMethod)
        assertEquals("TACO10", cart.promoCode)
        // With a reorder_id present, isReorder is true.
        assertTrue(cart.isReorder)
        val item = cart.items.single()
        // The item total is quantity times price per item: 2 × 4.5 = 9.0.
        assertEquals(9.0, item.getItemSumTotal()!!, 0.0)
        assertEquals("m2", item.modifierCategories.single().selections.single().id)
        assertEquals(12.74, cart.totalDue!!, 0.0)
        // Warnings keep their code as a string.
        assertEquals("35003", cart.warnings!!.single().code)
    }
}
