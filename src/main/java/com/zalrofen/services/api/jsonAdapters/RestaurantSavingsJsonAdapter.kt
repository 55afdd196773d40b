/*
 * Converts a savings JSON object to a RestaurantSavings model and back with Moshi's streaming
 * reader and writer. Reading happens only for one app type and otherwise yields null. Writing
 * emits only the description and dollar amount, so id and errors are read but never written.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.application.SharedApplication
import com.zalrofen.models.Error
import com.zalrofen.models.RestaurantSavings
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class RestaurantSavingsJsonAdapter(val moshi: Moshi) : JsonAdapter<RestaurantSavings>() {

    override fun fromJson(jsonReader: JsonReader): RestaurantSavings? {
        // Savings are only parsed by the marketplace app (app type 1)
        if (SharedApplication.appType != 1) {
            Timber.i("Bypass json parsing, only used by marketplace app")
            // Skipping the whole value moves the reader past this object, so the enclosing parse
            // can carry on.
            jsonReader.skipValue()
            return null
        }

        val restaurantSavings = RestaurantSavings()
        try {
            jsonReader.startObject { reader ->
                val name = reader.getName() ?: return@startObject
                // Unknown keys are skipped so the next name is read from the right place. For
                // description and dollar amount, a null read keeps the model's existing value,
                // while id and errors take whatever the read returns.
                when (name) {
                    "id" -> restaurantSavings.id = reader.getString()
                    "description" -> restaurantSavings.description = reader.getString() ?: restaurantSavings.description
                    "dollar_amount" -> restaurantSavings.dollarAmount = reader.getDouble() ?: restaurantSavings.dollarAmount
                    "errors" -> restaurantSavings.errors = reader.getArray(moshi.adapter(Error::class.java))
                    else -> reader.skipValue()
                }
            }
        } catch (ioException: IOException) {
            // A read failure is only logged, so the caller gets the partly filled object rather
            // than an exception.
            Timber.e(ioException)
        }

        return restaurantSavings
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantSavings?) {
        // A null value writes nothing at all. Otherwise serializeNulls makes the writer emit null
        // fields instead of dropping them.
        value?.let { restaurantSavings ->
            jsonWriter.serializeNulls = true
            jsonWriter.startObject { writer ->
                writer.setKeyValue("description", restaurantSavings.description)
                writer.setKeyValue("dollar_amount", restaurantSavings.dollarAmount)
            }
        }
    }
}
