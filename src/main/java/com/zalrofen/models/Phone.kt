/*
 * A customer's phone number, nested in User; null when not given.
 */
package com.zalrofen.models

import java.io.Serializable

data class Phone(
        var number: String? = null
) : Serializable
