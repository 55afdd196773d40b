/*
 * Extensions that turn a CNResultBase into its value or its error, logging failures along the way,
 * or wrap it in an RxJava Single.
 */
package com.zalrofen.services.extensions

import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

fun <V, E> CNResultBase<V, E>.valueOrNull(): V? {
    return when (this) {
        is CNSuccess -> this.value
        is CNFailure -> {
            // Network and internal errors are only logged here, and every failure returns null.
            when (val error = this.error) {
                is CNError.NetworkError -> {
                    Timber.e("Network - ${error.httpCode}")
                }
                is CNError.InternalError -> {
                    Timber.e("Internal - ${error.reason} - ${error.code}")
                }
            }
            null
        }
    }
}

fun <V, E> CNResultBase<V, E>.errorOrNull(): CNError<E>? = if (this is CNFailure) this.error else null

/**
 * The Single emits the result unchanged and never errors; subscribeOn makes that emission happen
 * on the given scheduler.
 */
fun <V, E> CNResultBase<V, E>.toSingle(scheduler: Scheduler) = Single.create<CNResultBase<V, E>> {
    it.onSuccess(this)
}.subscribeOn(scheduler)
