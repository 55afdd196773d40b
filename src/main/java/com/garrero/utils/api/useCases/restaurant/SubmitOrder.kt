package com.garrero.utils.api.useCases.restaurant

import com.garrero.utils.api.API
import com.zalrofen.models.Order
import com.zalrofen.models.OrderHistory
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.utils.OrderUtils
import io.reactivex.Single
import retrofit2.Response

object SubmitOrder {
    fun execute(shoppingCart: ShoppingCart): Single<Response<Order>> =
        API.restaurant
            .submitOrder(shoppingCart)
            .map(::checkOrderProgress)

    private fun checkOrderProgress(response: Response<Order>): Response<Order> {
        response.body()?.let {
            OrderUtils.checkForProgressAndCalendarIcon(it as OrderHistory)
        }
        return response
    }
}
