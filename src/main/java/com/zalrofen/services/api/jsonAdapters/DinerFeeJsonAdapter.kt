/*
 * Reads a diner fee JSON object into a DinerFee one key at a time, using the startObject and get*
 * reader extensions. Unknown keys are skipped so the reader stays aligned on names. The errors
 * array is read element by element with the adapter moshi gives for Error. Parsing runs only when
 * SharedApplication.appType is 1.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.application.SharedApplication
import com.zalrofen.models.DinerFee
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.zalrofen.models.Error
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class DinerFeeJsonAdapter(val moshi: Moshi) : JsonAdapter<DinerFee?>() {

    override fun fromJson(jsonReader: JsonReader): DinerFee? {
        // The value is skipped before returning null so the reader moves past this object and an
        // enclosing parse can go on with the next token.
        if (SharedApplication.appType != 1) {
            Timber.i("Bypass json parsing, only used by marketplace app")
            jsonReader.skipValue()
            return null
        }
        val instance = DinerFee()

        // An IOException partway through is logged, and the fields read before it are still
        // returned, so this path yields a non-null DinerFee.
        try {
            jsonReader.startObject { jr ->
                val name = jr.getName() ?: return@startObject

                when (name) {
                    "description" -> instance.description = jr.getString()
                    "amount" -> instance.amount = jr.getDouble()
                    "errors" -> {
                        val adapter = moshi.adapter(Error::class.java)
                        instance.errors = jr.getArray(adapter)
                    }
                    "id" -> instance.id = jr.getString()
                    "label" -> instance.label = jr.getString()
                    else -> {
                        jr.skipValue()
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        return instance
    }

    override fun toJson(jsonWriter: JsonWriter, t: DinerFee?) {
    }
}
