package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemOrderHistoryTitleBinding
import com.garrero.models.HeaderData
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Order History Screen [BaseAdapterDelegate]
 */
class OrderHistoryTitleAdapterDelegate :
    BaseAdapterDelegate<HeaderData>() {

    /**
     * Returns the layout ID value
     * @return the layout ID value as Int
     */
    override fun getLayoutId(): Int = R.layout.item_order_history_title

    /**
     * Returns true if the item is an instance of [HeaderData]
     *
     * @param item object
     *
     * @return true if the item is an instance of [HeaderData]
     */
    override fun equalsItemViewType(item: Any): Boolean {
        // Every HeaderData matches, whatever its data holds, so this delegate takes all HeaderData
        // items in the list.
        return item is HeaderData
    }

    /**
     * Return the View binding for [BaseAdapterDelegate]
     * @param itemView inflated view
     * @return Return the View binding for [BaseAdapterDelegate]
     */
    override fun getViewBinding(itemView: View): ItemOrderHistoryTitleBinding =
        ItemOrderHistoryTitleBinding.bind(itemView)


    /**
     * Return the View Holder
     * @return the View Holder
     */
    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<HeaderData> {
        // The binding is bound to the inflated view once here, and the holder keeps it for every
        // later bind.
        return OrderHistoryTitleViewHolder(
            getViewBinding(itemView),
            itemListener
        )
    }

    inner class OrderHistoryTitleViewHolder(
        private val binding: ItemOrderHistoryTitleBinding,
        itemListener: AdapterClickListener?
    ) : BaseViewHolder<HeaderData>(binding, itemListener) {

        override fun bind(item: HeaderData, position: Int) {
            // A non-String or null data value leaves the title blank rather than showing its
            // toString() or throwing a cast error.
            binding.iohtTitle.text = item.data as? String ?: ""
        }
    }
}
