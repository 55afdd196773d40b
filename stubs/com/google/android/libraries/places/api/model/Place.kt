/*
 * Stand-in for Google Places' results (com.google.android.libraries.places:places, whose searches are Google's
 * servers, which can't be had here): a place with the fields that were asked for, its address components, and a
 * prediction of a search, with the types that the app filters by.
 */
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng

object PlaceTypes {
    const val ESTABLISHMENT = "establishment"
    const val GEOCODE = "geocode"
    const val LOCALITY = "locality"
    const val NEIGHBORHOOD = "neighborhood"
    const val PREMISE = "premise"
    const val STREET_ADDRESS = "street_address"
}

class AddressComponent(val name: String, val shortName: String?, val types: List<String>)

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList() = components
}

class Place(
    val id: String?,
    val displayName: String?,
    val formattedAddress: String?,
    val location: LatLng?,
    val addressComponents: AddressComponents?
) {
    enum class Field { ID, ADDRESS_COMPONENTS, PLUS_CODE, FORMATTED_ADDRESS, LOCATION, DISPLAY_NAME }
}

class AutocompletePrediction(
    val placeId: String,
    val types: List<String>,
    private val primaryText: String,
    private val secondaryText: String
) {
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(primaryText)

    fun getSecondaryText(style: CharacterStyle?) = SpannableString(secondaryText)
}
