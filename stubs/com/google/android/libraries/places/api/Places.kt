/*
 * Stand-in for Google Places (com.google.android.libraries.places:places, whose searches are Google's servers, which
 * can't be had here): it hands out a client that searches the address book beside it, address_book.json.
 */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient
import java.io.File

object Places {

    private var apiKey: String? = null

    @JvmStatic
    fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(apiKey != null) { "Places must be initialized first." }
        return PlacesClient(File("stubs/com/google/android/libraries/places/address_book.json"))
    }
}
