/*
 * Submits a ShoppingCart to the restaurant API and returns the created Order's response as a
 * Single.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.utils.api.API
import com.zalrofen.models.Order
import com.zalrofen.models.ShoppingCart
import io.reactivex.Single
import retrofit2.Response

object SubmitOrder {
    fun execute(shoppingCart: ShoppingCart): Single<Response<Order>> =
        API.restaurant.submitOrder(shoppingCart)
}
