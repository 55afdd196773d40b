/*
 * A serializable record of a managed delivery, whose status is limited to ManagedDeliveryStatus
 * strings.
 */
package com.zalrofen.models

import java.io.Serializable

data class ManagedDelivery(
        var id: String? = null,
        var label: String = "",
        var message: String = "",
        var trackingUrl: String = "",
        @ManagedDeliveryStatus var status: String = ""
) : Serializable
