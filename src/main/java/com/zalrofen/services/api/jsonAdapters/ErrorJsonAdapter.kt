/*
 * Reads an Error field by field and picks value's type from the next token. An object becomes a
 * Discount through Moshi, anything else is read as a string, and keys other than code, message and
 * value are skipped.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Discount
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

/**
 * An error's value is the discount that can't be applied (code 35003) or the id of the cart item
 * that can't be had (code 34002).
 */
class ErrorJsonAdapter(val moshi: Moshi) : JsonAdapter<Error?>() {

    override fun fromJson(jsonReader: JsonReader): Error? {
        val instance = Error()

        try {
            jsonReader.startObject { jr ->
                when (jr.getName()) {
                    "code" -> instance.code = jr.getString()
                    "message" -> instance.message = jr.getString()
                    "value" -> instance.value = if (jr.peek() == JsonReader.Token.BEGIN_OBJECT) {
                        jr.getObject(moshi.adapter(Discount::class.java))
                    } else {
                        // For example, {"code":"34002","value":"abc"} leaves value as the string
                        // abc.
                        jr.getString()
                    }
                    else -> jr.skipValue()
                }
            }
        } catch (e: IOException) {
            // A read failure is logged, not thrown: fields read so far stay set and the rest keep
            // their nulls.
            Timber.e(e)
        }

        // Never returns null; ApiManager wraps this adapter in nullSafe, so a JSON null never
        // reaches it.
        return instance
    }

    override fun toJson(jsonWriter: JsonWriter, t: Error?) {
    }
}
