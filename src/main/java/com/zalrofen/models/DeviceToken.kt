/*
 * Body the customer device-token call sends: an email and a token.
 */
package com.zalrofen.models

data class DeviceToken(
        var email: String? = null,
        var token: String = ""
)
