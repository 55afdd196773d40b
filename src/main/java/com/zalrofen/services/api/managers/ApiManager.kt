/*
 * One ApiManager owns a single Moshi, cookie jar and OkHttp client, and every service from
 * createAPI shares them, so cookies set by one call go out on the next. A request passes the 666
 * interceptor, then the User-Agent interceptor, then the network. Moshi then parses the answer
 * into the Single's Response.
 */
package com.zalrofen.services.api.managers

import android.content.Context
import com.zalrofen.models.DinerFee
import com.zalrofen.models.DinerSavings
import com.zalrofen.models.Error
import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.models.ManagedDelivery
import com.zalrofen.models.RestaurantSavings
import com.zalrofen.models.UserSelection
import com.zalrofen.services.api.jsonAdapters.ArrayListJsonAdapter
import com.zalrofen.services.api.jsonAdapters.DinerFeeJsonAdapter
import com.zalrofen.services.api.jsonAdapters.DinerSavingsJsonAdapter
import com.zalrofen.services.api.jsonAdapters.ErrorJsonAdapter
import com.zalrofen.services.api.jsonAdapters.HelpDestinationJsonAdapter
import com.zalrofen.services.api.jsonAdapters.HelpJsonAdapter
import com.zalrofen.services.api.jsonAdapters.ManagedDeliveryJsonAdapter
import com.zalrofen.services.api.jsonAdapters.RestaurantSavingsJsonAdapter
import com.zalrofen.services.api.jsonAdapters.UserSelectionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the server's Retrofit services: OkHttp with the [cookieManager] and the [userAgent] on every
 * call, code 666 for a call that can't reach the server, Moshi with the hand-written adapters of the models, and Single results.
 */
class ApiManager(context: Context, baseUrl: String, private val userAgent: String, val isDebug: Boolean) {

    /**
     * Factories are asked in the order added: ArrayList first, then the hand-written model
     * adapters. KotlinJsonAdapterFactory works by reflection, only for types no earlier factory
     * took.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(ArrayListJsonAdapter.FACTORY)
        .add(JsonAdapter.Factory { type, annotations, moshi ->
            if (annotations.isNotEmpty()) return@Factory null
            // Matches exact classes only, so subclasses of these types go on to later factories.
            when (type) {
                DinerFee::class.java -> DinerFeeJsonAdapter(moshi)
                DinerSavings::class.java -> DinerSavingsJsonAdapter(moshi)
                Error::class.java -> ErrorJsonAdapter(moshi)
                Help::class.java -> HelpJsonAdapter(moshi)
                HelpDestination::class.java -> HelpDestinationJsonAdapter(moshi)
                ManagedDelivery::class.java -> ManagedDeliveryJsonAdapter(moshi)
                RestaurantSavings::class.java -> RestaurantSavingsJsonAdapter(moshi)
                UserSelection::class.java -> UserSelectionJsonAdapter(moshi)
                else -> null
            }?.nullSafe()
        })
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * applicationContext lets the manager outlive any Activity it was built from.
     */
    val cookieManager = CookieManager(context.applicationContext)

    /**
     * Retrofit requires baseUrl to end in a slash; the interfaces' relative paths resolve under
     * it.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder()
            .cookieJar(cookieManager)
            .addInterceptor { chain ->
                // A call that can't reach the server answers 666, which the app reads as no connection
                try {
                    // Added first, this interceptor wraps the User-Agent one and the network, so
                    // their IOExceptions land here; other exceptions still propagate.
                    chain.proceed(chain.request())
                } catch (e: IOException) {
                    // Retrofit treats a code outside 200-299 as an error Response, so the Single
                    // succeeds with isSuccessful false and an empty errorBody instead of failing.
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(666)
                        .message(e.message.orEmpty()).body("".toResponseBody()).build()
                }
            }
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
            }
            .build())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Each call builds a proxy; services made here share the client, cookie jar and Moshi.
     */
    fun <T> createAPI(service: Class<T>): T = retrofit.create(service)
}
