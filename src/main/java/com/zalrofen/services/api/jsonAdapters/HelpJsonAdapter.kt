/*
 * Reads a help entry JSON object into Help, including a nested destination object and a children
 * array read through the adapter moshi gives for Help. The reader is made lenient before any token
 * is read, so looser JSON is accepted. The setting stays on the reader for whatever reads it
 * afterwards.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Help
import com.zalrofen.models.HelpDestination
import com.zalrofen.services.extensions.getArray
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

class HelpJsonAdapter(val moshi: Moshi) : JsonAdapter<Help?>() {

    override fun fromJson(jsonReader: JsonReader?): Help? {
        val instance = Help()

        try {
            jsonReader?.isLenient = true

            jsonReader?.startObject { jr ->
                val name = jr.getName()

                when (name) {
                    "destination" -> {
                        val adapter = moshi.adapter(HelpDestination::class.java)
                        instance.destination = jr.getObject(adapter)
                    }
                    "children" -> {
                        // Each element of children is parsed with the adapter moshi resolves for
                        // Help, so the parse recurses one level per nesting whenever that adapter
                        // is this class.
                        val adapter = moshi.adapter(Help::class.java)
                        instance.children = jr.getArray(adapter)
                    }
                    "title" -> instance.title = jr.getString() ?: instance.title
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

    override fun toJson(jsonWriter: JsonWriter, t: Help?) {
    }
}
