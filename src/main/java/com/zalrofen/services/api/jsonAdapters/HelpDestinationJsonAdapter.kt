/*
 * Reads a help destination JSON object into HelpDestination, mapping required_values, type and
 * sms_prefix and skipping other keys. Each field keeps its current value when its extension
 * returns null, through the elvis fallback. An IOException is logged and the partly filled object
 * is returned.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.HelpDestination
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.getStringArray
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class HelpDestinationJsonAdapter(private val moshi: Moshi) : JsonAdapter<HelpDestination?>() {

    override fun fromJson(jsonReader: JsonReader?): HelpDestination? {
        val instance = HelpDestination()
        try {
            jsonReader?.startObject { jr ->
                val name = jr.getName()

                when (name) {
                    "required_values" -> instance.requiredValues = jr.getStringArray() ?: instance.requiredValues
                    "type" -> instance.type = jr.getString() ?: instance.type
                    "sms_prefix" -> instance.smsPrefix = jr.getString() ?: instance.smsPrefix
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

    override fun toJson(jsonWriter: JsonWriter, t: HelpDestination?) {
    }
}
