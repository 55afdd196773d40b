package com.zalrofen.models

/**
 * Quantity and totals default to null, not zero; modifierCategories starts empty, never null.
 */
data class UserSelection(
        var selectedSizeId: String? = null,

        // the modifier categories of the item, each holding its selected options
        var modifierCategories: ArrayList<MenuItemCategory> = arrayListOf(),

        var specialInstructions: String? = null,
        var quantity: Int? = null,
        var perItemTotal: Double? = null,
        var itemSumTotal: Double? = null
) : BaseModel()
