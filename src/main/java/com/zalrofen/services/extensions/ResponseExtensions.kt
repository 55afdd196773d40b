package com.zalrofen.services.extensions

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.models.InternalErrorTypes
import okio.BufferedSource
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

/*
The errors of a failed response, from the "errors" list of its body
 */
fun Response<*>.getErrors(moshi: Moshi): List<Error>? = readErrorBody { source ->
    var errors: List<Error>? = null
    JsonReader.of(source).startObject { reader ->
        if (reader.getName() == "errors") {
            errors = reader.getArray(moshi.adapter(Error::class.java))
        } else {
            reader.skipValue()
        }
    }
    errors
}

/*
The model that a failed response's body holds (e.g. the cart with its errors)
 */
fun <T> Response<*>.getModel(moshi: Moshi, clazz: Class<T>): T? = readErrorBody { moshi.adapter(clazz).fromJson(it) }

// reads the body of a failed response; null when there is none or it isn't the JSON expected
private fun <T> Response<*>.readErrorBody(read: (BufferedSource) -> T?): T? {
    val source = errorBody()?.source() ?: return null
    return try {
        read(source)
    } catch (e: IOException) {
        Timber.e(e)
        null
    } catch (e: JsonDataException) {
        Timber.e(e)
        null
    }
}

/*
CNSuccess with the body (handed to onSuccess first), else CNFailure: the HTTP code of a failed response, or no data
 */
fun <T> Response<T>.toCNResult(onSuccess: (T) -> Unit): CNResultBase<T, T> {
    val body = body()
    return when {
        !isSuccessful -> CNFailure(CNError.InternalError(message(), code()))
        body == null -> CNFailure(CNError.InternalError("No data", InternalErrorTypes.NO_DATA))
        else -> {
            onSuccess(body)
            CNSuccess(body)
        }
    }
}
