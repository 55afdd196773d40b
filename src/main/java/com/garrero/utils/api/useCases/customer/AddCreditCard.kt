/*
 * Passes a user's new payment method to the customer API's add-card call and returns its Single as
 * is.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import com.zalrofen.models.PaymentMethod
import io.reactivex.Single
import retrofit2.Response

object AddCreditCard {
    fun execute(userId: String, card: PaymentMethod): Single<Response<PaymentMethod>> {
        return API.customer.addCreditCard(userId, card)
    }
}
