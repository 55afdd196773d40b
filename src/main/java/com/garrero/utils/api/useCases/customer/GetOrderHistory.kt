/*
 * Supplies one page of order history for PaginationUseCase. It sends limit, offset and the app's
 * company id as query parameters, then runs OrderUtils.checkForProgressAndCalendarIcon on every
 * returned order.
 */
package com.garrero.utils.api.useCases.customer

import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.utils.api.API
import com.zalrofen.models.PaginationOrderHistory
import com.zalrofen.services.api.useCases.pagination.PaginationUseCase
import com.zalrofen.services.utils.OrderUtils
import io.reactivex.Single
import retrofit2.Response

object GetOrderHistory : PaginationUseCase<PaginationOrderHistory>() {

    override fun execute(limit: Int, offset: Int, queryMap: Map<String, Any>?, pathParam: String?): Single<Response<PaginationOrderHistory>> {
        val extraParams = hashMapOf<String, Any>(
                "company_id" to MyApplication.appContext.applicationContext.getString(R.string.company_id),
                "limit" to limit,
                "offset" to offset
        )

        // The caller's queryMap is merged last, so its keys win over the defaults. For example,
        // passing "limit" to 5 replaces the limit argument.
        queryMap?.let { extraParams.putAll(it) }

        return API.customer.getOrderHistory(extraParams).map {
            it.body()?.results?.forEach { result ->
                OrderUtils.checkForProgressAndCalendarIcon(result)
            }
            it
        }
    }
}
