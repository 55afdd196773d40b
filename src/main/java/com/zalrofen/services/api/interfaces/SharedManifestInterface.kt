/*
 * Two Retrofit calls for app settings and help content, each a Single of the raw Response.
 */
package com.zalrofen.services.api.interfaces

import com.zalrofen.models.Help
import com.zalrofen.models.ManifestInfo
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server's app settings and help entries.
 */
interface SharedManifestInterface {

    @GET("manifest")
    fun getManifest(): Single<Response<ManifestInfo>>

    /**
     * Retrofit drops the restaurant_id query when restaurantId is null.
     */
    @GET("help/{helpTypeKey}")
    fun getHelp(@Path("helpTypeKey") helpTypeKey: String, @Query("restaurant_id") restaurantId: String?): Single<Response<Help>>
}
