/*
 * Request body for the authentication calls. serverResponse tags the request kind, for example 7
 * for a password reset.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class Authentication(
        @Json(name = "server_response") var serverResponse: Int = 0,
        var email: String? = null,
        var password: String? = null,
        @Json(name = "verification_code") var verificationCode: String? = null,
        var meta: Meta? = null
)
