package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import com.garrero.BuildConfig
import com.garrero.R
import com.garrero.databinding.ItemOrderHistoryBinding
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.getFulfillmentDateWithTime
import com.zalrofen.services.extensions.getFulfillmentDateWithoutTime
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.utils.OrderUtils

class OrderHistoryAdapterDelegate: BaseAdapterDelegate<OrderHistory>() {

    override val layoutId: Int
        get() = R.layout.item_order_history

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<OrderHistory> {
        return OrderHistoryViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemOrderHistoryBinding {
        return ItemOrderHistoryBinding.bind(itemView)
    }

    /**
     * Inner class for OrderHistory view holder
     */
    inner class OrderHistoryViewHolder(private val binding: ItemOrderHistoryBinding, private val itemListener: AdapterClickListener?): BaseViewHolder<OrderHistory>(binding, itemListener) {
        override fun bind(item: OrderHistory, position: Int) {
            with(binding) {
                if (!BuildConfig.BUILD_TYPE.contains("release")) {
                    binding.iohQaId.text = "#${item.id}"
                    binding.iohQaId.visibility = View.VISIBLE
                }
                if (item.status == "Canceled") {
                    binding.iohPickupOrDelivery.text = itemView.context.getString(R.string.order_status_cancelled)
                    binding.iohPickupOrDelivery.setTextColor(itemView.context.getColor(R.color.RE1))
                } else {
                    binding.iohPickupOrDelivery.text = when (item.fulfillmentMethod) {
                        "pickup" -> itemView.context.getString(R.string.order_status_pickup)
                        "curbside" -> itemView.context.getString(R.string.order_status_curbside)
                        "delivery" -> itemView.context.getString(R.string.order_status_delivery)
                        "dine_in" -> itemView.context.getString(R.string.order_status_dinein)
                        else -> item.fulfillmentMethod?.capitalized() ?: ""
                    }
                    binding.iohPickupOrDelivery.setTextColor(itemView.context.getColor(R.color.BA5))
                }
                binding.iohRestaurantLocation.text = item.restaurant?.localeName ?: ""
                binding.iohItems.text = item.items.joinToString(", ") { it.name }

                if (item.shouldShowProgressBar) {
                    showWithProgress(item)
                } else {
                    showWithoutProgress(item)
                }

                itemListener?.let { listener ->
                    binding.root.setOnSafeClickListener { listener.onClick(binding.root, position) }
                }
            }
        }

        private fun showWithProgress(item: OrderHistory) {
            with(binding) {
                binding.iohProgressGroup.visibility = View.VISIBLE
                binding.iohPickupOrDelivery.visibility = View.GONE
                binding.iohDate.visibility = View.GONE

                binding.iohEstimationTitle.text = when (item.fulfillmentMethod) {
                    "pickup" -> {
                        if (item.isOrderAhead) itemView.context.getString(R.string.fulfillmentOption_scheduled_pickup_time)
                        else itemView.context.getString(R.string.fulfillmentOption_estimated_pickup_time)
                    }
                    "curbside" -> {
                        if (item.isOrderAhead) itemView.context.getString(R.string.fulfillmentOption_scheduled_curbside_time)
                        else itemView.context.getString(R.string.fulfillmentOption_estimated_curbside_time)
                    }
                    "delivery" -> {
                        if (item.isOrderAhead) itemView.context.getString(R.string.fulfillmentOption_scheduled_delivery_time)
                        else itemView.context.getString(R.string.fulfillmentOption_estimated_delivery_time)
                    }
                    "dine_in" -> {
                        if (item.isOrderAhead) itemView.context.getString(R.string.fulfillmentOption_scheduled_dinein_time)
                        else itemView.context.getString(R.string.fulfillmentOption_estimated_dinein_time)
                    }
                    else -> itemView.context.getString(R.string.fulfillmentOption_estimated_pickup_time)
                }

                OrderUtils.getFulfilmentTimeText(itemView.context, item)?.let {
                    binding.iohEstimationTime.text = it
                    binding.iohProgressbar.max = OrderUtils.progressbarMax
                    binding.iohProgressbar.progress = OrderUtils.getProgress(item)
                }
            }
        }

        private fun showWithoutProgress(item: OrderHistory) {
            with(binding) {
                binding.iohProgressGroup.visibility = View.GONE
                binding.iohPickupOrDelivery.visibility = View.VISIBLE
                binding.iohDate.visibility = View.VISIBLE

                if (item.shouldShowCalendarIcon) {
                    binding.iohDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_calendar, 0, 0, 0)
                    binding.iohDate.compoundDrawableTintList = itemView.context.resources.getColorStateList(R.color.PE5, null)
                } else {
                    binding.iohDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                binding.iohDate.text = if (item.isCurrentOrder) {
                    OrderUtils.getFulfillmentTime(item)?.getFulfillmentDateWithTime(relativeDay = true)
                } else {
                    OrderUtils.getFulfillmentTime(item)?.getFulfillmentDateWithoutTime(relativeDay = true, abbreviated = true)
                }
            }
        }
    }

    override fun equalsItemViewType(item: Any): Boolean {
        return item is OrderHistory
    }
}
