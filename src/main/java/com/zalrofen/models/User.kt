/*
 * A customer account as sent to and returned by the customer calls, with phone, billing, curbside
 * car and delivery addresses.
 */
package com.zalrofen.models

import com.squareup.moshi.Json

data class User(
        @Json(name = "first_name") var firstName: String = "",
        @Json(name = "last_name") var lastName: String = "",
        var email: String? = null,
        var password: String? = null,
        var phone: Phone = Phone(),
        @Json(name = "optout") var isOptout: Boolean = false,
        var billing: Billing = Billing(),
        var curbside: Curbside? = null,
        var delivery: UserDelivery? = null,
        @Json(name = "server_response") var serverResponse: Int = 0
) : BaseModel() {

    /**
     * Null when the account has no delivery block; otherwise whatever delivery.addresses holds.
     */
    val savedAddresses: List<Address>?
        get() = delivery?.addresses
}
