/*
 * Fills the opening-hours pager with one page each for pickup and delivery, in that order, keeping
 * only those with non-empty displayHours. The page list and adapter are built in the calling
 * context. The adapter, tab binding and tab labels are then applied inside uiThread. The
 * constructor's fragment is used throughout, not the invoke argument.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import com.garrero.R
import com.zalrofen.models.Fulfilment
import com.zalrofen.models.FulfilmentDelivery
import com.zalrofen.services.utils.AsyncContext
import com.zalrofen.services.utils.uiThread
import com.google.android.material.tabs.TabLayout

internal class SetUpHoursPagerTask(private val fulfilment: Fulfilment, private val fragment: RestaurantInfoFragment): (AsyncContext<RestaurantInfoFragment>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<RestaurantInfoFragment>) {
        val arrayList = ArrayList<FulfilmentDelivery>()

        // == false passes only a non-null, non-empty list; a null pickup or null displayHours
        // yields null and is skipped.
        if (fulfilment.pickup?.displayHours?.isNullOrEmpty() == false) {
            arrayList.add(fulfilment.pickup!!)
        }
        if (fulfilment.delivery?.displayHours?.isNullOrEmpty() == false) {
            arrayList.add(fulfilment.delivery!!)
        }
        val viewPagerAdapter = PickupDeliveryHoursAdapter(fragment.requireContext(), arrayList)
        asyncContext.uiThread {
            fragment.binding.restaurantinfoViewpager.adapter = viewPagerAdapter

            // Tabs are created from the adapter here, so getTabAt below only finds tabs after this
            // call.
            fragment.binding.restaurantinfoTablayout.setupWithViewPager(fragment.binding.restaurantinfoViewpager)

            // The delivery tab follows the pickup tab when both are present
            var tabIndex = 0

            // Uses the same tests as the page list, so labels land on matching indexes.
            if (fulfilment.pickup?.displayHours?.isNullOrEmpty() == false) {
                fragment.binding.restaurantinfoTablayout.getTabAt(tabIndex)
                    ?.setText(fragment.getString(R.string.restaurantinfo_pickup))
                tabIndex += 1
            }

            if (fulfilment.delivery?.displayHours?.isNullOrEmpty() == false) {
                fragment.binding.restaurantinfoTablayout.getTabAt(tabIndex)
                    ?.setText(fragment.getString(R.string.restaurantinfo_delivery))
            }

            if (arrayList.size == 1) {
                fragment.binding.restaurantinfoTablayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }
}
