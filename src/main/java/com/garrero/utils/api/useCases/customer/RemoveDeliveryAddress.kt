/*
 * Deletes one delivery address, by user id and address id, through the customer API.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

object RemoveDeliveryAddress {
    fun execute(userId: String, addressId: String): Single<Response<ResponseBody>> {
        return API.customer.removeDeliveryAddress(userId, addressId)
    }
}
