/*
 * Before sending, sets serverResponse to 7 and an android_v3 Meta on the given Authentication,
 * changing the caller's object. The reset-password screen filters replies on the same 7.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import com.zalrofen.models.Authentication
import com.zalrofen.models.Meta
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

object ResetPassword {
    fun execute(authentication: Authentication): Single<Response<ResponseBody>> {
        authentication.apply {
            this.serverResponse = 7
            this.meta = Meta("android_v3")
        }
        return API.customer.resetPassword(authentication)
    }
}
