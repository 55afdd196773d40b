/*
 * Sends a DeviceToken to the customer API and returns the raw response body as a Single.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import com.zalrofen.models.DeviceToken
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

object UpdateDeviceToken {
    fun execute(deviceToken: DeviceToken): Single<Response<ResponseBody>> {
        return API.customer.updateDeviceToken(deviceToken)
    }
}
