/*
 * A server warning or error; ErrorJsonAdapter reads it, typing value by shape.
 */
package com.zalrofen.models

import java.io.Serializable

data class Error(
        var code: String? = null,
        var message: String? = null,
        var value: Any? = null
) : Serializable
