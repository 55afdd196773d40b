/*
 * Wraps Moshi's List adapter for the same element type and turns its result into an ArrayList; the
 * factory hands it out only for unannotated ArrayList types.
 */
package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes the models' ArrayList properties as JSON arrays, which Moshi does only for List.
 */
class ArrayListJsonAdapter<T>(private val listAdapter: JsonAdapter<List<T>>) : JsonAdapter<ArrayList<T>>() {

    /**
     * Reading copies the parsed list into a new ArrayList.
     */
    override fun fromJson(jsonReader: JsonReader): ArrayList<T>? = listAdapter.fromJson(jsonReader)?.let { ArrayList(it) }

    override fun toJson(jsonWriter: JsonWriter, list: ArrayList<T>?) {
        listAdapter.toJson(jsonWriter, list)
    }

    companion object {
        /**
         * Annotated types get null, so other factories handle them. nullSafe lets a JSON null read
         * and write as null without reaching the adapter.
         */
        val FACTORY = Factory { type: Type, annotations, moshi: Moshi ->
            if (annotations.isEmpty() && Types.getRawType(type) == ArrayList::class.java) {
                val elementType = Types.collectionElementType(type, ArrayList::class.java)
                ArrayListJsonAdapter<Any?>(moshi.adapter(Types.newParameterizedType(List::class.java, elementType))).nullSafe()
            } else null
        }
    }
}
