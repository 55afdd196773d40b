/*
 * Asks the restaurant API whether an address falls inside a restaurant's delivery range; the
 * answer is a DeliveryArea.
 */
package com.garrero.utils.api.useCases.restaurant

import com.garrero.utils.api.API
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import io.reactivex.Single
import retrofit2.Response

object ValidateDeliveryRange {
    fun execute(restaurantId: String, address: Address): Single<Response<DeliveryArea>> =
        API.restaurant.validateDeliveryRange(restaurantId, address)
}
