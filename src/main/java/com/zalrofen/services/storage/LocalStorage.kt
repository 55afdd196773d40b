/*
 * Saves a Serializable object to a private app file with Java serialization and reads it back; a
 * failed save is logged, and a failed read returns null.
 */
package com.zalrofen.services.storage

import android.content.Context
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import timber.log.Timber

object LocalStorage {

    const val LAST_USED_ADDRESS = "lastUsedAddress"
    const val SELECTED_FULFILLMENT_TYPE = "selectedFulfillmentType"

    fun saveToFile(context: Context, fileName: String, data: Serializable) {
        try {
            // MODE_PRIVATE replaces any existing file with the same name instead of appending to
            // it.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                ObjectOutputStream(it).use {
                    it.writeObject(data)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun <T: Serializable> retrieveFromFile(context: Context, fileName: String): T? {
        return try {
            context.openFileInput(fileName).use {
                ObjectInputStream(it).use {
                    it.readObject() as? T
                }
            }
        } catch (e: Exception) {
            // A missing file, a corrupt stream or an unknown class all return null without being
            // logged.
            null
        }
    }
}
