/*
 * Holds app-wide API clients in a singleton, all created from one ApiManager when initApi runs.
 * Each lateinit property throws UninitializedPropertyAccessException if read before initApi, so
 * initApi must run before any client is used.
 */
package com.garrero.utils.api

import android.content.Context
import com.zalrofen.services.api.interfaces.SharedCompanyInterface
import com.zalrofen.services.api.interfaces.SharedCustomerInterface
import com.zalrofen.services.api.interfaces.SharedManifestInterface
import com.zalrofen.services.api.interfaces.SharedRestaurantInterface
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.squareup.moshi.Moshi

object API {

    lateinit var moshi: Moshi
    lateinit var customer: SharedCustomerInterface
    lateinit var company: SharedCompanyInterface
    lateinit var restaurant: SharedRestaurantInterface
    lateinit var manifest: SharedManifestInterface
    lateinit var cookieManager: CookieManager

    private lateinit var apiManager: ApiManager

    /**
     * Calling this again replaces every client with ones from the new manager. Moshi and the
     * cookie manager come from that same manager.
     */
    fun initApi(context: Context, apiManager: ApiManager) {
        this.apiManager = apiManager

        customer = apiManager.createAPI(SharedCustomerInterface::class.java)
        company = apiManager.createAPI(SharedCompanyInterface::class.java)
        restaurant = apiManager.createAPI(SharedRestaurantInterface::class.java)
        manifest = apiManager.createAPI(SharedManifestInterface::class.java)
        moshi = apiManager.moshi
        cookieManager = apiManager.cookieManager
    }

}
