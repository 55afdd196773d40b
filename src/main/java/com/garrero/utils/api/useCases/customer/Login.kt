/*
 * Signs a user in, caches the returned user in MemoryStorage, persists cookies and links the user
 * to the analytics and monitoring tools.
 */
package com.garrero.utils.api.useCases.customer

import com.amplitude.api.Amplitude
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.API
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Authentication
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response
import siftscience.android.Sift

object Login {
    fun execute(authentication: Authentication): Single<Response<User>> {
        return API.customer.login(authentication).map {
            it.body()?.serverResponse = 1
            val user = it.body()
            // This assignment runs even when the body is null, so an empty response clears any
            // previously cached user.
            MemoryStorage.user = user
            API.cookieManager.persistCookies()
            // Amplitude, mParticle and Sift are only set when there is an id, while the Embrace
            // link below needs only a non-null user.
            user?.id?.let {
                Amplitude.getInstance().setUserId(it)
                MParticleAnalytics.login(user)
                Sift.setUserId(it)
            }
            user?.let {
                EmbraceUtils.linkUser(it)
            }
            it
        }
    }
}
