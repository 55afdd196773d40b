/*
 * Fetches a company through the API and fills in each location's state and fulfilment text using
 * RestaurantUtils before subscribers see it. The Retrofit response object itself is passed on as
 * received.
 */
package com.garrero.utils.api.useCases.company

import com.garrero.application.MyApplication
import com.garrero.utils.api.API
import com.zalrofen.models.Company
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.RestaurantUtils
import io.reactivex.Single
import retrofit2.Response

object GetCompany {
    fun execute(companyId: String): Single<Response<Company>> {
        return API.company.getCompany(companyId).map {
            // If the body is empty or has no locations list, the enrichment is skipped without
            // error.
            it.body()?.let { company ->
                company.locations?.forEach { restaurant: Restaurant ->
                    restaurant.state = RestaurantUtils.getRestaurantState(restaurant)
                    restaurant.fulfilmentText = RestaurantUtils.getFulfilmentTextForDetailsAPI(MyApplication.appContext, restaurant)
                }
            }
            it
        }
    }
}
