/*
 * Pages through fulfilment options, one page per FulfilmentDelivery in the list, each page a
 * RecyclerView of that entry's displayHours rows. instantiateItem inflates the page, adds it to
 * the container and returns its root view as the page key, and destroyItem removes that same view
 * again.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garrero.databinding.ViewRestaurantInfoHoursBinding
import com.zalrofen.models.FulfilmentDelivery
import com.zalrofen.models.Hour
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview

class PickupDeliveryHoursAdapter(
    private val context: Context,
    private val list: ArrayList<FulfilmentDelivery>
) : PagerAdapter() {

    override fun getCount(): Int = list.size

    /**
     * Key and view are the same object, because instantiateItem returns binding.root, so an
     * identity match is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ViewRestaurantInfoHoursBinding.inflate(LayoutInflater.from(context), container, false)
        val hoursAdapter = NonPaginatedAdapterRecyclerview<Hour>(null, FulfilmentDisplayHoursAdapterDelegate())
        hoursAdapter.updateList(list[position].displayHours)
        binding.vrihListview.adapter = hoursAdapter
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
