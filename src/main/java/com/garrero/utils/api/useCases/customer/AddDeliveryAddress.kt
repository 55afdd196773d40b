/*
 * Sends a new delivery address for a user. First it writes server_response 19 and an android_v3
 * Meta into the caller's Address object, changing that object.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import com.zalrofen.models.Address
import com.zalrofen.models.Meta
import io.reactivex.Single
import retrofit2.Response

object AddDeliveryAddress {
    fun execute(userId: String, address: Address): Single<Response<Address>> {
        address.apply {
            this.serverResponse = 19
            this.meta = Meta("android_v3")
        }
        return API.customer.addDeliveryAddress(userId, address)
    }
}
