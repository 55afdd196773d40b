/*
 * Data for one price row; by default a cell is a zero-priced general cell with an empty
 * description.
 */
package com.garrero.modules.checkout.price

data class PriceCellUI(
    val label: String,
    val price: Double? = 0.0,
    val priceCellType: String = PriceCellType.GENERAL,
    val description: String = "",
)
