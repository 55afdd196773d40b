package com.zalrofen.services.api.interfaces

import com.zalrofen.models.Company
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The server's company call: the company with its locations.
 */
interface SharedCompanyInterface {

    @GET("companies/{companyId}")
    fun getCompany(@Path("companyId") companyId: String): Single<Response<Company>>
}
