/*
 * Loads the current user's profile, tags it with serverResponse 11 and caches it in MemoryStorage
 * only on a successful response.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.API
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response

object GetMyProfile {
    fun execute(): Single<Response<User>> {
        return API.customer.getMyProfile().map {
            it.body()?.serverResponse = 11
            if (it.isSuccessful) MemoryStorage.user = it.body()
            // This call runs whether or not the request succeeded, so it may receive a null body.
            MParticleAnalytics.updateUser(it.body())
            it
        }
    }
}
