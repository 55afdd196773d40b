/*
 * Sends the user's notification settings and, on success, replaces the cached user with the one
 * returned.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response

object UpdateNotification {
    fun execute(user: User): Single<Response<User>> {
        user.serverResponse = 10
        return API.customer.updateNotification(user.id  ?: "", user).map {
            it.body()?.serverResponse = 10
            // Only a successful response replaces the cache, so a failed update keeps the previous
            // settings locally.
            if (it.isSuccessful) MemoryStorage.user = it.body()
            it
        }
    }
}
