package com.zalrofen.models

/**
 * The outcome of a request for the UI: [type] is the request's code, [statusCode] the HTTP code.
 */
data class ServerResponse(
        val isSuccessful: Boolean? = null,
        val reason: String? = null,
        val type: Int = 0,
        val statusCode: Int = 0
)
