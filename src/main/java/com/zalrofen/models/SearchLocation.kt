/*
 * Describes a search point by optional coordinates and text, with an Address when one is known.
 * The secondary constructors fill it from a Places result or from an Address, and the getters give
 * a map position and two display lines that fall back to the raw street text when there is no
 * Address.
 */
package com.zalrofen.models

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place

/**
 * A place the customer searches restaurants around: the phone's location, a saved address or a found place.
 */
data class SearchLocation(
        val streetAddress: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val isGpsLocation: Boolean = false,
        val isCurrentLocation: Boolean = false,
        val isLocationServiceUpdated: Boolean = false,
        val isSaved: Boolean = false,
        val address: Address? = null
) {

    /**
     * A Places result counts as neither saved nor the current location.
     */
    constructor(place: Place) : this(Address(place), isSaved = false, isCurrentLocation = false)

    constructor(address: Address, isSaved: Boolean, isCurrentLocation: Boolean) : this(
            streetAddress = address.streetAddress1,
            latitude = address.latitude,
            longitude = address.longitude,
            isCurrentLocation = isCurrentLocation,
            isSaved = isSaved,
            address = address
    )

    /**
     * Null unless both coordinates are set.
     */
    val latLng: LatLng?
        get() = if (latitude != null && longitude != null) LatLng(latitude, longitude) else null

    val firstLine: String?
        get() = address?.street1Street2 ?: streetAddress

    val secondLine: String?
        get() = address?.deliveryAddressFormat ?: streetAddress
}
