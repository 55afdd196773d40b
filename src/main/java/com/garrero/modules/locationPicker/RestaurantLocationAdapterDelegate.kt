/*
 * Renders one restaurant row in the location picker list, showing its name, fulfilment text,
 * distance from the stored current location, next opening hours coloured by open state, and
 * address. The delegate supplies the layout, the view binding and a view holder, and the adapter
 * calls the holder's bind for each row it shows. Because holders are recycled, every view is set
 * in both branches of each choice. Taps on the row and on the hours link go to the shared listener
 * as onClick and onSecondaryClick with the bound position.
 */
package com.garrero.modules.locationPicker

import android.location.Location
import android.view.View
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.databinding.ItemRestaurantLocationBinding
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.enableUnderline
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.utils.RestaurantUtils
import java.text.DecimalFormat

class RestaurantLocationAdapterDelegate : BaseAdapterDelegate<Restaurant>() {

    /**
     * Only Restaurant items are claimed, so the adapter can send other item types to other
     * delegates.
     */
    override fun equalsItemViewType(item: Any): Boolean = item is Restaurant

    override fun getLayoutId(): Int = R.layout.item_restaurant_location

    override fun getViewBinding(itemView: View) = ItemRestaurantLocationBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<Restaurant> {
        return RestaurantLocationViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class RestaurantLocationViewHolder(
        private val binding: ItemRestaurantLocationBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Restaurant>(binding, itemListener) {

        override fun bind(item: Restaurant, position: Int) {
            binding.irlTitle.text = item.localeName
            binding.irlPickup.text = item.fulfilmentText
            // The text ends up empty when no current location is stored, when the distance is
            // null, or when the format string cannot be fetched, because each of those cases makes
            // the let chain yield null.
            binding.irlMiles.text = MemoryStorage.currentLocation?.let {
                // If the stored location has no latLng, this Location keeps its default
                // coordinates and the distance is measured from them.
                val location = Location("currentLocation").apply {
                    it.latLng?.let { latLong ->
                        latitude = latLong.latitude
                        longitude = latLong.longitude
                    }
                }
                val distance: Double? =
                    item.address.getDistanceFrom(location)
                distance?.let {
                    MyApplication.appContext?.getString(R.string.distance_miles_variable)
                        ?.format(DecimalFormat("######.##").format(it))
                }
            } ?: ""

            // The fulfilment type is worked out again here and in the open check below, so the
            // hours text and its colour use the same type.
            binding.irlWorkingHours.text =
                RestaurantUtils.getRestaurantNextOpenHours(
                    context = itemView.context,
                    restaurant = item,
                    fulfilmentType = RestaurantUtils.getFulfillmentType(item),
                    includeCurrentlyOpen = true
                )

            if (RestaurantUtils.isRestaurantOpen(
                    item,
                    RestaurantUtils.getFulfillmentType(item)
                )
            ) {
                // The `!!` throws if the application context or its resources are null.
                binding.irlWorkingHours?.setTextColor(
                    MyApplication.appContext?.resources?.getColor(
                        R.color.homepage_hours_open,
                        null
                    )!!
                )
            } else {
                binding.irlWorkingHours?.setTextColor(
                    MyApplication.appContext?.resources?.getColor(
                        R.color.homepage_hours_closed,
                        null
                    )!!
                )
            }

            // The address text is cleared as well as hidden, so a recycled row never keeps the
            // previous restaurant's address.
            if (MemoryStorage.company?.isDeliveryOnly == true) {
                binding.irlAddress.text = ""
                binding.irlAddress.visibility = View.GONE
            } else {
                binding.irlAddress.text = RestaurantUtils.getLocationPickerAddress(item)
                binding.irlAddress.visibility = View.VISIBLE
            }

            binding.irlViewHours.run {
                enableUnderline()
                // The hours link reports a secondary click, so the listener can tell it apart from
                // a tap on the whole row.
                setOnSafeClickListener { itemListener?.onSecondaryClick(itemView, position) }
            }

            binding.root.setOnSafeClickListener { itemListener?.onClick(itemView, position) }
        }
    }
}
