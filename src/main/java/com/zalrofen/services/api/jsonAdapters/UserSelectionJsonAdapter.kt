/*
 * Maps a selected menu item, with its size, modifier categories, instructions, quantity and
 * totals, between JSON and a UserSelection model through Moshi's streaming API. Reading and
 * writing use the same seven keys. Nested modifier categories are passed to Moshi's
 * MenuItemCategory adapter in both directions. Unlike the savings adapter, reading is not gated by
 * app type and never returns null.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.MenuItemCategory
import com.zalrofen.models.UserSelection
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class UserSelectionJsonAdapter(val moshi: Moshi) : JsonAdapter<UserSelection>() {

    override fun toJson(jsonWriter: JsonWriter, userSelection: UserSelection?) {
        userSelection?.let {
            // Setting serializeNulls before the object starts means null fields, such as absent
            // special instructions, still appear as explicit nulls.
            jsonWriter.serializeNulls = true
            jsonWriter.startObject { writer ->
                writer.setKeyValue("id", userSelection.id)
                writer.setKeyValue("selected_size_id", userSelection.selectedSizeId)
                writer.setArray("modifier_categories", userSelection.modifierCategories, moshi.adapter(MenuItemCategory::class.java))
                writer.setKeyValue("special_instructions", userSelection.specialInstructions)
                writer.setKeyValue("quantity", userSelection.quantity)
                writer.setKeyValue("per_item_total", userSelection.perItemTotal)
                writer.setKeyValue("item_sum_total", userSelection.itemSumTotal)
            }
        }
    }

    /**
     * A null reader yields a default UserSelection, so callers always get a non-null object.
     */
    override fun fromJson(jsonReader: JsonReader?): UserSelection {
        val userSelection = UserSelection()

        jsonReader?.let {
            try {
                jsonReader.startObject { reader ->
                    val name = reader.getName() ?: return@startObject
                    // For each key except id, a null read keeps the value already in
                    // userSelection, while id is assigned directly. Unrecognized keys are skipped
                    // so the stream stays aligned.
                    when (name) {
                        "id" -> userSelection.id = reader.getString()
                        "selected_size_id" -> userSelection.selectedSizeId = reader.getString() ?: userSelection.selectedSizeId
                        "modifier_categories" -> userSelection.modifierCategories = reader.getArray(moshi.adapter(MenuItemCategory::class.java)) ?: userSelection.modifierCategories
                        "special_instructions" -> userSelection.specialInstructions = reader.getString() ?: userSelection.specialInstructions
                        "quantity" -> userSelection.quantity = reader.getInt() ?: userSelection.quantity
                        "per_item_total" -> userSelection.perItemTotal = reader.getDouble() ?: userSelection.perItemTotal
                        "item_sum_total" -> userSelection.itemSumTotal = reader.getDouble() ?: userSelection.itemSumTotal
                        else -> reader.skipValue()
                    }
                }
            } catch (ioException: IOException) {
                // A read failure is logged, and the partly filled selection is still returned.
                Timber.e(ioException)
            }
        }

        return userSelection
    }
}
