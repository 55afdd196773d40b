package com.zalrofen.models

// a tip the customer can pick at checkout: a [percentage] of the order, or another amount
data class TipButton(
        val percentage: String = "",
        val amount: Double? = null,
        val isOther: Boolean = false,
        var isChecked: Boolean = false
)
