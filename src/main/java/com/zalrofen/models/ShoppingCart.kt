/*
 * The cart the app sends to the validate and submit calls and gets back priced, with items,
 * discounts, fees, totals and warnings that ErrorJsonAdapter reads. Moshi skips orderOptions, so
 * it stays on the app side and never reaches the server.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

/**
 * As a data class, equals and copy cover every constructor property, orderOptions included; copy
 * is shallow, so the copy shares the same items list.
 */
data class ShoppingCart(
        @Json(name = "restaurant_id") var restaurantId: String? = null,
        @Json(name = "restaurant_menu_id") var restaurantMenuId: String? = null,
        @Json(name = "menu_id") var menuId: String? = null,
        var meta: Meta? = null,
        @Json(name = "cn_when") var cnWhen: String? = null,
        @Json(ignore = true) var orderOptions: OrderOptions? = null,
        var items: ArrayList<ShoppingCartItem> = arrayListOf(),
        var warnings: List<Error>? = null,
        @Json(name = "available_discounts") var availableDiscounts: List<Discount>? = null,
        var discounts: List<Discount>? = null,
        @Json(name = "promo_code") var promoCode: String? = null,
        var customer: User? = null,
        @Json(name = "fulfillment_method") var fulfillmentMethod: String? = null,
        @Json(name = "estimated_fulfillment_time") var estimatedFulfillmentTime: String? = null,
        var subtotal: Double? = null,
        var credits: List<Discount>? = null,
        @Json(name = "delivery_fee") var deliveryFee: Double? = null,
        @Json(name = "misc_fee") var miscFee: DinerFee? = null,
        @Json(name = "sales_tax") var salesTax: Double? = null,
        var tip: Double? = null,
        @Json(name = "total_due") var totalDue: Double? = null,
        @Json(name = "reorder_id") var reorderId: String? = null,
        @Json(name = "partial_reorder") var isPartialReorder: Boolean? = null,
        @Json(name = "check_bucks_coupon") var checkBucksCoupon: String? = null,
        @Json(name = "pos_order_ids") var posOrderIds: List<String>? = null,
        @Json(name = "pos_vendor") var posVendor: String? = null
) : BaseModel() {

    // A cart is a reorder exactly when reorderId is set; isPartialReorder is a separate server
    // flag and does not change this.
    val isReorder: Boolean
        get() = reorderId != null
}
