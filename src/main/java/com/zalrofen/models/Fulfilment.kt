/*
 * A restaurant's hours and availability, one optional FulfilmentDelivery per way of fulfilment.
 */
package com.zalrofen.models

import java.io.Serializable

data class Fulfilment(
        var pickup: FulfilmentDelivery? = null,
        var curbside: FulfilmentDelivery? = null,
        var delivery: FulfilmentDelivery? = null
) : Serializable
