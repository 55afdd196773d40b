/*
 * Sends a ShoppingCart for validation and returns the server's ShoppingCart response.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.utils.api.API
import com.zalrofen.models.ShoppingCart
import io.reactivex.Single
import retrofit2.Response

object ValidateOrder {
    fun execute(shoppingCart: ShoppingCart): Single<Response<ShoppingCart>> =
        API.restaurant.validateOrder(shoppingCart)
}
