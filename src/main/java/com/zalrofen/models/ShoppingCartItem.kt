package com.zalrofen.models

import com.squareup.moshi.Json
import com.zalrofen.services.extensions.convertToCurrency
import java.util.UUID

/**
 * A line of the cart. [clientId] is the same for lines of the same item with the same choices, so
 * they can be merged; [internalUuid] tells one line from another.
 */
class ShoppingCartItem(
        var name: String = "",
        var size: String? = null,
        @Json(name = "special_instructions") var specialInstructions: String? = null,
        rawMenuItem: MenuItemUI? = null
) : BaseModel() {
    var quantity: Int? = 1
    @Json(name = "modifier_categories") var modifierCategories: ArrayList<MenuItemCategory> = arrayListOf()
    @Json(name = "price_per_item") var pricePerItem: Double? = null
    @Json(name = "internal_uuid") var internalUuid: String = UUID.randomUUID().toString()
    @Json(name = "client_id") var clientId: String? = null
    @Json(ignore = true) var menuItemUI: MenuItemUI? = rawMenuItem
    // the menu category's id and the item's id
    @Json(ignore = true) var menuItemInfo: Pair<String, String>? = null

    fun getItemSumTotal(): Double? = pricePerItem?.times(quantity ?: 1)

    // the chosen size and modifiers, each modifier with its price
    val menuItemSelectionsWithPrice: String
        get() {
            val ui = menuItemUI ?: return size.orEmpty()
            val sizeName = ui.sizeOptions.firstOrNull { it.isChecked }?.name
            val modifierNames = ui.modifiers.flatMap { it.second }.filter { it.isChecked }.map {
                if ((it.price ?: 0.0) > 0.0) "${it.name} (+${it.price.convertToCurrency()})" else it.name
            }
            return (listOfNotNull(sizeName) + modifierNames).joinToString(", ")
        }

    fun generateUniqueId() {
        val modifiers = modifierCategories.sortedBy { it.id }.joinToString(";") { "${it.id}:${it.modifiers.sorted()}" }
        clientId = listOf(id, modifiers, specialInstructions.orEmpty()).joinToString("|")
    }
}
