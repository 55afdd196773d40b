/*
 * Fetches a restaurant's detail and, when the response has a body, fills in its computed state and
 * fulfilment text before the Single emits.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.application.MyApplication
import com.garrero.utils.api.API
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.RestaurantUtils

import io.reactivex.Single

import retrofit2.Response

object GetRestaurantDetail {
    fun execute(restaurantId: String): Single<Response<Restaurant>> =
        API.restaurant
            .getRestaurantDetail(restaurantId)
            .map(::updateRestaurantDetails)

    /**
     * Mutates the body in place and returns the same Response, so subscribers see the filled
     * fields. A null body passes through untouched.
     */
    private fun updateRestaurantDetails(response: Response<Restaurant>): Response<Restaurant> {
        response.body()?.let {
            it.state = RestaurantUtils.getRestaurantState(it)
            // Runs after state is assigned and uses the application context, so no activity is
            // needed here.
            it.fulfilmentText = RestaurantUtils.getFulfilmentTextForDetailsAPI(MyApplication.appContext, it)
        }
        return response
    }
}
