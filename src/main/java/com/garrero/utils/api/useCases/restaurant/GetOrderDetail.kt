/*
 * Fetches one order by id and, before the Single emits, runs
 * OrderUtils.checkForProgressAndCalendarIcon on any non-null body.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.utils.api.API
import com.zalrofen.models.Order
import com.zalrofen.services.utils.OrderUtils

import io.reactivex.Single

import retrofit2.Response

object GetOrderDetail {
    fun execute(orderId: String): Single<Response<Order>> =
        API.restaurant
            .getOrderDetail(orderId)
            .map(::checkOrderProgress)

    /**
     * Used inside map, so it only runs on success. A null body, as on a Retrofit error response,
     * is skipped and the same Response is still returned.
     */
    private fun checkOrderProgress(response: Response<Order>): Response<Order> {
        response.body()?.let {
            OrderUtils.checkForProgressAndCalendarIcon(it)
        }
        return response
    }
}
