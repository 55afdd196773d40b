/*
 * Holds the car a customer comes in for curbside pickup.
 */
package com.zalrofen.models

import java.io.Serializable

data class Curbside(
        var vehicle: Vehicle? = null
) : Serializable
