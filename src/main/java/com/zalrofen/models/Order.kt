/*
 * A placed order in full, as the submit and order detail calls answer it: the OrderHistory fields
 * plus the cart, customer, managed delivery and every money line.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

class Order : OrderHistory() {
    @Json(name = "managed_delivery") var managedDelivery: ManagedDelivery? = null
    @Json(name = "order_shopping_cart") var orderShoppingCart: ShoppingCart? = null
    var customer: User? = null
    @Json(name = "delivery_instructions") var deliveryInstructions: String? = null
    @Json(name = "item_total") var itemTotal: Double? = null
    var subtotal: Double? = null
    @Json(name = "sales_tax") var salesTax: Double? = null
    @Json(name = "delivery_fee") var deliveryFee: Double? = null
    /**
     * Read by DinerFeeJsonAdapter, which ApiManager registers for the DinerFee type.
     */
    @Json(name = "misc_fee") var miscFee: DinerFee? = null
    var discounts: List<Discount>? = null
    var credits: List<Discount>? = null
    var tip: Double? = null
    @Json(name = "total_due") var totalDue: Double? = null
}
