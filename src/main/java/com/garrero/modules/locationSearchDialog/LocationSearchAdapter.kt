/*
 * Feeds a RecyclerView in the location search dialog from one mixed list that can hold the current
 * location, saved Address entries and Places autocomplete predictions. Setting currentLocation or
 * savedLocations merges them into resultList, and updateList rebuilds the list around new search
 * results; both paths end with a full notifyDataSetChanged. getItemViewType returns a layout
 * resource id as the view type. onCreateViewHolder inflates that id directly, and onBindViewHolder
 * switches on it to pick the binding class. Row clicks are passed to listener with their adapter
 * position.
 */
package com.garrero.modules.locationSearchDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.databinding.ItemSearchLocationCurrentBinding
import com.garrero.databinding.ItemSearchLocationDefaultBinding
import com.garrero.databinding.ItemSearchLocationSavedBinding
import com.zalrofen.models.Address
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.EmptyViewHolder
import com.google.android.libraries.places.api.model.AutocompletePrediction
import timber.log.Timber

class LocationSearchAdapter(
    context: Context,
    var listener: AdapterClickListener? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items are SearchLocation, Address or AutocompletePrediction objects, and order matters:
     * index 0 holds the current location whenever one is set.
     */
    var resultList: ArrayList<Any> = ArrayList()
    /**
     * Assigning this re-runs the merge, so the current location appears at the top without waiting
     * for a new search.
     */
    var currentLocation: SearchLocation? = null
        set(currentLocation) {
            field = currentLocation
            updateListWithCurrentAndSavedLocations()
        }
    /**
     * Assigning this re-runs the merge. These addresses are shown whenever there are no search
     * results (see updateList and the empty-list branch of the merge).
     */
    var savedLocations: List<Address>? = null
        set(savedLocations) {
            field = savedLocations
            updateListWithCurrentAndSavedLocations()
        }
    /**
     * When null, both view-type selection and holder creation fall back to
     * R.layout.item_empty_view.
     */
    private var emptyLayout: Int? = null

    /**
     * Current-location entries, and any item that is not a prediction, get id 0. A prediction's id
     * is its placeId string parsed as a Long.
     */
    override fun getItemId(position: Int): Long {
        val searchLocation = resultList[position]
        return if (searchLocation is SearchLocation)
            return 0
        else if (searchLocation is AutocompletePrediction)
            return searchLocation.placeId.toLong()
        else
            0
    }

    /**
     * Rebuilds from scratch: the current location goes first if set, then newList, or the saved
     * locations when newList is empty. Example: with a current location set, an empty newList and
     * two saved addresses, the list has three rows, with the current location at index 0.
     */
    fun updateList(newList: List<Any>) {
        resultList.clear()
        if (currentLocation != null) {
            resultList.add(currentLocation!!)
        }
        if (newList.isEmpty()) {
            if (savedLocations != null) {
                resultList.addAll(savedLocations!!)
            }
        } else {
            resultList.addAll(newList)
        }
        notifyDataSetChanged()
    }

    /**
     * Merges without clearing, so existing rows stay. For a non-empty list, the current location
     * is prepended unless the first row is already a current-location SearchLocation. If that
     * current-location row is alone, the saved locations are appended after it. For an empty list,
     * the saved locations are added first and the current location is then put in front, e.g.
     * [current, saved1, saved2].
     */
    fun updateListWithCurrentAndSavedLocations() {
        if (!resultList.isEmpty()) {
            val firstItem = resultList.firstOrNull()
            if (firstItem is SearchLocation) {
                // Only prepend when the list does not already start with the current location
                if (!firstItem.isCurrentLocation) {
                    if (currentLocation != null) {
                        resultList.add(0, currentLocation!!)
                    }
                } else if (resultList.size == 1 && savedLocations != null) {
                    resultList.addAll(savedLocations!!)
                }
            } else if (firstItem is Address) {
                if (currentLocation != null) {
                    resultList.add(0, currentLocation!!)
                }
            } else {
                if (currentLocation != null) {
                    resultList.add(0, currentLocation!!)
                }
            }
        } else {
            if (savedLocations != null) {
                resultList.addAll(savedLocations!!)
            }
            if (currentLocation != null) {
                resultList.add(0, currentLocation!!)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are layout ids, so this compares against the same fallback value that
        // getItemViewType returns for the empty case.
        return if (viewType == emptyLayout ?: R.layout.item_empty_view) {
            EmptyViewHolder(
                inflater.inflate(
                    emptyLayout ?: R.layout.item_empty_view,
                    parent,
                    false
                )
            )
        } else when (viewType) {
            R.layout.item_search_location_current ->
                return LocationSearchViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_location_current, parent, false)
                )
            R.layout.item_search_location_saved ->
                return LocationSearchViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_location_saved, parent, false)
                )
            R.layout.item_search_location_default ->
                return LocationSearchViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_location_default, parent, false)
                )
            else ->
                return EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty_view, parent, false)
                )
        }
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    /**
     * The checks run in order, so a SearchLocation flagged as current wins over one flagged as
     * saved. Addresses share the saved layout. Anything else, predictions included, gets the
     * default layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (resultList.isEmpty()) {
            emptyLayout ?: R.layout.item_empty_view
        } else {
            val searchLocation = resultList[position]
            when {
                searchLocation is SearchLocation && searchLocation.isCurrentLocation ->
                    R.layout.item_search_location_current
                searchLocation is SearchLocation && searchLocation.isSaved ->
                    R.layout.item_search_location_saved
                searchLocation is Address ->
                    R.layout.item_search_location_saved
                else ->
                    R.layout.item_search_location_default
            }
        }
    }

    /**
     * Each branch binds only when the item has the type that branch reads. For example, a saved
     * SearchLocation gets the saved layout, but its text is not set here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val searchLocation = resultList[position]
            when (getItemViewType(position)) {
                R.layout.item_search_location_current -> {
                    val binding = ItemSearchLocationCurrentBinding.bind(
                        holder.itemView
                    )
                    if (searchLocation is SearchLocation) {
                        binding.islcBody.text = searchLocation.secondLine

                        binding.root.setOnSafeClickListener {
                            // The listener receives the position this row had when it was bound.
                            listener?.onClick(holder.itemView, position)
                        }
                    }
                }
                R.layout.item_search_location_saved -> {
                    if (searchLocation is Address) {
                        val binding = ItemSearchLocationSavedBinding.bind(
                            holder.itemView
                        )

                        binding.islsBody.text = searchLocation.street1Street2

                        binding.root.setOnSafeClickListener {
                            listener?.onClick(holder.itemView, position)
                        }
                    }
                }
                R.layout.item_search_location_default -> {
                    if (searchLocation is AutocompletePrediction) {
                        val binding = ItemSearchLocationDefaultBinding.bind(
                            holder.itemView
                        )
                        // Passing null as the style returns the text without any highlighting of
                        // the matched query.
                        binding.isldTitle.text =
                            searchLocation.getPrimaryText(null)
                        binding.isldBody.text =
                            searchLocation.getSecondaryText(null)

                        binding.root.setOnSafeClickListener {
                            listener?.onClick(holder.itemView, position)
                        }
                    }
                }
            }
        } catch (e: NullPointerException) {
            // A NullPointerException during binding is only logged, so the row stays as far as it
            // had been bound.
            Timber.e(e)
        }
    }
}
