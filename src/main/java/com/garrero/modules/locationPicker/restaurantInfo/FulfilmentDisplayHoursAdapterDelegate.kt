/*
 * Renders one weekday row of a restaurant's opening hours, showing the capitalised day name and
 * its hours text. Today's row, judged by day of week, is bold and every other row is regular. The
 * row height follows the number of time ranges for that day.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemRestaurantInfoHoursBinding
import com.zalrofen.models.Hour
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class FulfilmentDisplayHoursAdapterDelegate : BaseAdapterDelegate<Hour>() {

    override fun equalsItemViewType(item: Any): Boolean = item is Hour

    override fun getLayoutId(): Int = R.layout.item_restaurant_info_hours

    override fun getViewBinding(itemView: View) = ItemRestaurantInfoHoursBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<Hour> {
        return FulfilmentDisplayViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class FulfilmentDisplayViewHolder(
        private val binding: ItemRestaurantInfoHoursBinding,
        itemListener: AdapterClickListener?
    ) : BaseViewHolder<Hour>(binding, itemListener) {
        override fun bind(item: Hour, position: Int) {
            binding.run {
                // Both branches set the style because recycled holders would otherwise keep bold
                // text from an earlier row.
                if (item.isTodayByDOW) {
                    irihWeekday.setTextAppearance(R.style.Text_15_Bold)
                    irihWeekdayHours.setTextAppearance(R.style.Text_15_Bold)
                } else {
                    irihWeekday.setTextAppearance(R.style.Text_15_Regular)
                    irihWeekdayHours.setTextAppearance(R.style.Text_15_Regular)
                }

                irihWeekday.text = item.dow.capitalized()
                irihWeekdayHours.text = item.getHours(itemView.context)
                // One line is allowed per time range, with a minimum of one, so two ranges give
                // two lines and a day with no ranges still shows one line.
                irihWeekdayHours?.maxLines =
                    if (item.ranges.size > 0) item.ranges.size else 1
            }
        }
    }
}
