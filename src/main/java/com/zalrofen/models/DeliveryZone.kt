package com.zalrofen.models

import java.io.Serializable

// a restaurant's delivery area: "radius" (miles around it), "polygon" ([lat, lng] points) or "zipcode"
data class DeliveryZone(
        var type: String? = null,
        var radius: Double? = null,
        var points: List<List<Double>>? = null
) : Serializable
