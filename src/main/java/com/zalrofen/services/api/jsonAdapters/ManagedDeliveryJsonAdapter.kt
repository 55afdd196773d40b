/*
 * Reads a managed delivery JSON object into ManagedDelivery, mapping tracking_url, status, id,
 * label and message and skipping other keys. Every field except id keeps its existing value when
 * the extension returns null, while id is assigned the result as is. A null reader or an
 * IOException still returns the instance with whatever was read.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ManagedDelivery
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class ManagedDeliveryJsonAdapter(private val moshi: Moshi) : JsonAdapter<ManagedDelivery?>() {

    override fun fromJson(jsonReader: JsonReader?): ManagedDelivery? {
        val instance = ManagedDelivery()
        try {
            jsonReader?.startObject { jr ->
                val name = jr.getName() ?: return@startObject

                when (name) {
                    "tracking_url" -> instance.trackingUrl = jr.getString() ?: instance.trackingUrl
                    "status" -> instance.status = jr.getString() ?: instance.status
                    "id" -> instance.id = jr.getString()
                    "label" -> instance.label = jr.getString() ?: instance.label
                    "message" -> instance.message = jr.getString() ?: instance.message
                    else -> {
                        jr.skipValue()
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
        // The instance is returned even after a logged failure, so callers cannot tell a partial
        // parse from a full one.
        return instance
    }

    override fun toJson(jsonWriter: JsonWriter, t: ManagedDelivery?) {
    }
}
