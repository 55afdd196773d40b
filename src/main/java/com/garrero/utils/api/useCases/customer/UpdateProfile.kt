/*
 * Updates the user's profile. On success it makes the returned user the cached MemoryStorage.user
 * and sends it to mParticle.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.API
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response

object UpdateProfile {
    fun execute(userId: String, user: User): Single<Response<User>> {
        return API.customer.updateProfile(userId, user).map {
            it.body()?.serverResponse = 9
            // A failed update leaves both the cache and analytics on the previous profile.
            if (it.isSuccessful) {
                MemoryStorage.user = it.body()
                MParticleAnalytics.updateUser(it.body())
            }
            it
        }
    }
}
