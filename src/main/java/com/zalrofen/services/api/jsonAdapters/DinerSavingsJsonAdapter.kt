/*
 * Reads a savings JSON object into DinerSavings, taking only the amount key and skipping all
 * others. A null reader or an IOException still yields a DinerSavings, so callers get a non-null
 * result with defaults for anything that was not read.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.DinerSavings
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class DinerSavingsJsonAdapter(private val moshi: Moshi) : JsonAdapter<DinerSavings?>() {

    override fun fromJson(jsonReader: JsonReader?): DinerSavings? {
        val instance = DinerSavings()
        try {
            jsonReader?.startObject { jr ->
                val name = jr.getName() ?: return@startObject

                when (name) {
                    "amount" -> instance.amount = jr.getDouble()
                    else -> {
                        // Unknown keys must be skipped, or the next getName would land on a value
                        // instead of a name.
                        jr.skipValue()
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        return instance
    }

    override fun toJson(jsonWriter: JsonWriter, t: DinerSavings?) {
    }
}
