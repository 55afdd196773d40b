/*
 * Registers a new customer. When the response carries an id, that customer becomes the cached
 * user, cookies are persisted and the id is linked to Amplitude, mParticle, Sift and Embrace.
 */
package com.garrero.utils.api.useCases.customer

import com.amplitude.api.Amplitude
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.API
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.User
import io.reactivex.Single
import retrofit2.Response
import siftscience.android.Sift

object Signup {
    fun execute(user: User): Single<Response<User>> {
        val country = MemoryStorage.company?.address?.country
        // Reads the cached company's country before sending, so the company must already be
        // loaded. Signups for a company whose country is "CAN" go out with isOptout set to true.
        if (country == "CAN") {
            user.isOptout = true
        }

        user.serverResponse = 8

        return API.customer.signUp(user).map {
            val customer = it.body()

            if (customer?.id != null) {
                customer.serverResponse = 8
                MemoryStorage.user = customer
                API.cookieManager.persistCookies()

                Amplitude.getInstance().setUserId(customer.id)
                MParticleAnalytics.login(customer)
                Sift.setUserId(customer.id)
                EmbraceUtils.linkUser(customer)
            }
            it
        }
    }
}
