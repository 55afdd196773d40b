package com.zalrofen.models

import org.threeten.bp.LocalDateTime
import java.io.Serializable

// how the customer wants the order: "pickup", "delivery" or "curbside", when (null for as soon as possible) and where
data class OrderOptions(
        var selectedDeliveryType: String = "pickup",
        var selectedTime: LocalDateTime? = null,
        var selectedAddress: Address? = null,
        var curbside: Curbside? = null
) : Serializable
