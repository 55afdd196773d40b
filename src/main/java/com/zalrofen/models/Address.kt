/*
 * JSON address model that the Moshi annotations map to snake_case fields. A secondary constructor
 * builds an Address from a Google Places Place. The getters join the non-empty parts into display
 * strings. latLng, which needs both coordinates, drives both the validity check and the distance
 * in miles.
 */
package com.zalrofen.models

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.squareup.moshi.Json
import com.zalrofen.services.extensions.METERS_PER_MILE

data class Address(
        @Json(name = "street_address1") var streetAddress1: String = "",
        @Json(name = "street_address2") var streetAddress2: String = "",
        var city: String = "",
        var state: String = "",
        var zip: String? = null,
        var country: String? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        @Json(name = "google_place") var googlePlace: Boolean = false,
        @Json(name = "delivery_instructions") var deliveryInstructions: String? = null,
        @Json(name = "server_response") var serverResponse: Int = 0,
        var meta: Meta? = null
) : BaseModel() {

    /**
     * Builds from a Place's address components, taking the first component whose types include the
     * wanted type.
     */
    constructor(place: Place) : this() {
        val components = place.addressComponents?.asList().orEmpty()
        fun component(type: String, short: Boolean = false) =
                components.firstOrNull { type in it.types }?.let { if (short) it.shortName else it.name }
        // Joins street number and route, so "123" and "Main St" become "123 Main St". If neither
        // exists, it falls back to the place's display name, or "".
        streetAddress1 = listOfNotNull(component("street_number"), component("route")).joinToString(" ")
                .ifEmpty { place.displayName ?: "" }
        // Uses locality, then sublocality, then "".
        city = component("locality") ?: component("sublocality") ?: ""
        // Takes the short name, such as "TX", rather than the long state name.
        state = component("administrative_area_level_1", true) ?: ""
        zip = component("postal_code")
        // Maps the two-letter codes US to USA and CA to CAN. Any other code stays as its short
        // name, and a missing country stays null.
        country = when (component("country", true)) {
            "US" -> "USA"
            "CA" -> "CAN"
            else -> component("country", true)
        }
        latitude = place.location?.latitude
        longitude = place.location?.longitude
        googlePlace = true
    }

    /**
     * Null unless both latitude and longitude are set.
     */
    val latLng: LatLng?
        get() = if (latitude != null && longitude != null) LatLng(latitude!!, longitude!!) else null

    /**
     * Valid only with a non-blank first street line and both coordinates.
     */
    fun isValidAddress() = streetAddress1.isNotBlank() && latLng != null

    // distance in miles from [location] to this address
    fun getDistanceFrom(location: Location): Double? = latLng?.let {
        // distanceBetween writes the distance in meters into results[0]; dividing by
        // METERS_PER_MILE converts it to miles. With no coordinates the result is null.
        val results = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, results)
        results[0] / METERS_PER_MILE
    }

    /**
     * Skips empty lines: "123 Main St" with "" gives "123 Main St", and adding "Apt 4" gives "123
     * Main St, Apt 4".
     */
    val street1Street2: String
        get() = listOf(streetAddress1, streetAddress2).filter { it.isNotEmpty() }.joinToString(", ")

    /**
     * State and zip join with a space, then city joins with a comma: "Austin", "TX", "78701" gives
     * "Austin, TX 78701". An empty state and a null zip give "Austin".
     */
    private val cityStateZip: String
        get() = listOf(city, listOfNotNull(state, zip).filter { it.isNotEmpty() }.joinToString(" "))
                .filter { it.isNotEmpty() }.joinToString(", ")

    /**
     * The same two parts as deliveryAddressFormat, but on separate lines.
     */
    val restaurantDetailAddress: String
        get() = listOf(street1Street2, cityStateZip).filter { it.isNotEmpty() }.joinToString("\n")

    val deliveryAddressFormat: String
        get() = listOf(street1Street2, cityStateZip).filter { it.isNotEmpty() }.joinToString(", ")

    val deliveryLine1: String
        get() = street1Street2

    val deliveryLine2: String
        get() = cityStateZip

    val pickupLine2: String
        get() = cityStateZip
}
