/*
 * Serializable savings amount; it defaults to null, so a missing amount can be represented.
 */
package com.zalrofen.models

import java.io.Serializable

data class DinerSavings(
    var amount: Double? = null
) : Serializable
