/*
 * Failure cause: a network payload with HTTP code, or an internal reason.
 */
package com.zalrofen.models

sealed class CNError<out T> {
    data class NetworkError<out T>(val value: T, val httpCode: Int = -1) : CNError<T>()
    data class InternalError(val reason : String, val code : Int = InternalErrorTypes.UNKNOWN) : CNError<Nothing>()
}
