/*
 * Stand-in for Google Places' client (com.google.android.libraries.places:places, whose searches are Google's servers,
 * which can't be had here): it searches an address book, a JSON file of places with their types, coordinates and
 * address components. A search predicts each place of the request's countries whose text holds every typed word;
 * fetching a place answers the fields asked for. Answers come as play-services-tasks' Tasks.
 */
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class FindAutocompletePredictionsRequest private constructor(val query: String, val countries: List<String>) {

    class Builder {
        private var query = ""
        private var countries = listOf<String>()

        fun setQuery(query: String?) = apply { this.query = query ?: "" }

        fun setCountries(vararg countries: String) = apply { this.countries = countries.toList() }

        fun build() = FindAutocompletePredictionsRequest(query, countries)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {

    class Builder(private val placeId: String, private val placeFields: List<Place.Field>) {
        fun build() = FetchPlaceRequest(placeId, placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

/**
 * The stub is a class built on an address-book file, whereas the library's PlacesClient is an
 * interface obtained from Places.createClient.
 */
class PlacesClient(private val addressBook: File) {

    private val places: List<JSONObject> by lazy {
        JSONArray(addressBook.readText()).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
    }

    private fun JSONObject.components(): List<AddressComponent> {
        val components = getJSONObject("components")
        return components.keys().asSequence().map { type ->
            val names = components.get(type) as? JSONArray
            AddressComponent(names?.getString(0) ?: components.getString(type), names?.getString(1), listOf(type))
        }.toList()
    }

    private fun JSONObject.types() = getJSONArray("types").let { types -> (0 until types.length()).map { types.getString(it) } }

    // the prediction's second line: the address, without the name where it starts with it
    private fun JSONObject.secondaryText() = getString("address").removePrefix(getString("name") + ", ")

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val words = request.query.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        val predictions = if (words.isEmpty()) emptyList() else places.filter { place ->
            val country = place.components().firstOrNull { "country" in it.types }?.shortName
            val text = (place.getString("name") + ", " + place.secondaryText()).lowercase()
            (request.countries.isEmpty() || country in request.countries) && words.all { it in text }
        }.map { AutocompletePrediction(it.getString("id"), it.types(), it.getString("name"), it.secondaryText()) }
        // The task is already complete when returned, whereas the library's task completes only
        // after Google's servers answer.
        return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        // An unknown id fails the task with an IllegalArgumentException, not with the ApiException
        // the library's client fails with.
        val place = places.firstOrNull { it.getString("id") == request.placeId }
            ?: return Tasks.forException(IllegalArgumentException("No place ${request.placeId}"))
        fun <T> field(field: Place.Field, value: () -> T) = if (field in request.placeFields) value() else null
        return Tasks.forResult(FetchPlaceResponse(Place(
            field(Place.Field.ID) { place.getString("id") },
            field(Place.Field.DISPLAY_NAME) { place.getString("name") },
            field(Place.Field.FORMATTED_ADDRESS) { place.getString("address") },
            field(Place.Field.LOCATION) { place.getJSONArray("location").let { LatLng(it.getDouble(0), it.getDouble(1)) } },
            field(Place.Field.ADDRESS_COMPONENTS) { AddressComponents(place.components()) }
        )))
    }
}
