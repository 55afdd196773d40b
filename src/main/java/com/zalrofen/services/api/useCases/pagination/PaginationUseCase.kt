package com.zalrofen.services.api.useCases.pagination

import io.reactivex.Single
import retrofit2.Response

/**
 * A server call that returns one page of a list: [limit] items from [offset], with optional query
 * parameters and path parameter.
 */
abstract class PaginationUseCase<T> {

    abstract fun execute(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any>? = null,
        pathParam: String? = null
    ): Single<Response<T>>
}
