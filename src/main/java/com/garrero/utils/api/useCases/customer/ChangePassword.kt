/*
 * Sends a password change and, when the returned user has an id, treats it like a new sign-in.
 * That user becomes the cached MemoryStorage.user, cookies are persisted, and the id is linked in
 * Amplitude, mParticle, Sift and Embrace.
 */
package com.garrero.utils.api.useCases.customer

import com.amplitude.api.Amplitude
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.API
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Authentication
import com.zalrofen.models.Meta
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response
import siftscience.android.Sift

object ChangePassword {
    fun execute(emailAuthentication: Authentication): Single<Response<User>> {
        // Sets serverResponse and meta on the caller's Authentication in place before sending, so
        // the caller's object changes too.
        emailAuthentication.apply {
            this.serverResponse = 20
            this.meta = Meta("android_v3")
        }
        return API.customer.changePassword(emailAuthentication).map {
            it.body()?.let { user ->
                if (user.id != null) {
                    user.serverResponse = 1
                    MemoryStorage.user = user
                    API.cookieManager.persistCookies()
                    Amplitude.getInstance().setUserId(user.id)
                    MParticleAnalytics.login(user)
                    Sift.setUserId(user.id)
                    EmbraceUtils.linkUser(user)
                }
            }
            it
        }
    }
}
