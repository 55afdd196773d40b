package com.zalrofen.models

/**
 * Represents a destination to dispatch a Help item to.
 * [type] is one of the [DestinationType] values, with the [requiredValues]
 * and the optional [smsPrefix] used for that destination.
 */
data class HelpDestination(
        @DestinationType var type: String = "",
        var requiredValues: List<String> = listOf(),
        var smsPrefix: String? = null
) : BaseModel()
