/*
 * Helpers over Moshi's JsonReader and JsonWriter that turn a JSON null into a Kotlin null when
 * reading, and write keyed values and arrays when writing. Each reader helper consumes exactly one
 * value, its null token included. That keeps callers looping inside startObject in step with the
 * stream.
 */
package com.zalrofen.services.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/*
Reads an object: block is called once for each of its properties, and must read or skip the property's value.
 */
fun JsonReader.startObject(block: (JsonReader) -> Unit) {
    beginObject()
    while (hasNext()) {
        // Each turn block must consume one name and its value; if it reads nothing, hasNext stays
        // true and the loop never ends.
        block(this)
    }
    endObject()
}

fun JsonReader.getName(): String? = nextName()

/**
 * nextNull moves the reader past the null; nextString on a null token would throw instead.
 */
fun JsonReader.getString(): String? = if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

fun JsonReader.getDouble(): Double? = if (peek() == JsonReader.Token.NULL) nextNull() else nextDouble()

fun JsonReader.getInt(): Int? = if (peek() == JsonReader.Token.NULL) nextNull() else nextInt()

fun JsonReader.getStringArray(): ArrayList<String>? {
    if (peek() == JsonReader.Token.NULL) {
        return nextNull()
    }
    val list = ArrayList<String>()
    beginArray()
    while (hasNext()) {
        // Null elements are consumed but left out, so ["a", null] gives a list holding only "a".
        getString()?.let { list.add(it) }
    }
    endArray()
    return list
}

fun <T> JsonReader.getArray(adapter: JsonAdapter<T>): ArrayList<T>? {
    if (peek() == JsonReader.Token.NULL) {
        return nextNull()
    }
    val list = ArrayList<T>()
    beginArray()
    while (hasNext()) {
        // Elements the adapter reads as null are left out, so the list can be shorter than the
        // JSON array.
        adapter.fromJson(this)?.let { list.add(it) }
    }
    endArray()
    return list
}

fun <T> JsonReader.getObject(adapter: JsonAdapter<T>): T? =
        if (peek() == JsonReader.Token.NULL) nextNull() else adapter.fromJson(this)

fun JsonWriter.startObject(block: (JsonWriter) -> Unit) {
    beginObject()
    block(this)
    endObject()
}

fun JsonWriter.setKeyValue(key: String, value: String?) {
    name(key).value(value)
}

fun JsonWriter.setKeyValue(key: String, value: Number?) {
    name(key).value(value)
}

fun <T> JsonWriter.setArray(key: String, list: List<T>?, adapter: JsonAdapter<T>) {
    name(key)
    // A null list is written as JSON null under the key, so the name isn't left without a value.
    if (list == null) {
        nullValue()
        return
    }
    beginArray()
    list.forEach { adapter.toJson(this, it) }
    endArray()
}
