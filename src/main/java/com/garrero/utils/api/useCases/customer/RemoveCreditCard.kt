/*
 * Deletes a stored card on the server. On success it also removes the matching card from the
 * cached user's billing cards, so local state matches without a refetch.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.utils.api.API
import com.garrero.utils.storage.MemoryStorage
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

object RemoveCreditCard {
    fun execute(userId: String, cardId: String): Single<Response<ResponseBody>> {
        return API.customer.removeCreditCard(userId, cardId).map {
            if (it.isSuccessful) {
                MemoryStorage.user?.billing?.cards?.let { cards ->
                    val paymentMethod = cards.find { paymentMethod ->
                        paymentMethod.id == cardId
                    } ?: return@map it
                    cards.remove(paymentMethod)
                }
            }
            it
        }
    }
}
