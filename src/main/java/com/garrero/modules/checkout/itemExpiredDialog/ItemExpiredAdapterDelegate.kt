/*
 * Gives a BaseAdapterDelegate the row layout, a type test and a view-holder factory for
 * ShoppingCartItem rows in the expired-items list. The holder writes the item's quantity, name and
 * priced selections into the row's text views.
 */
package com.garrero.modules.checkout.itemExpiredDialog

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemItemExpiredBinding
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class ItemExpiredAdapterDelegate : BaseAdapterDelegate<ShoppingCartItem>() {

    override fun getLayoutId(): Int {
        return R.layout.item_item_expired
    }

    /**
     * Claims every ShoppingCartItem, with no test on its content.
     */
    override fun equalsItemViewType(item: Any): Boolean {
        return item is ShoppingCartItem
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<ShoppingCartItem> {
        // The binding is made once per holder here, not on each bind.
        return ItemExpiredViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemItemExpiredBinding {
        return ItemItemExpiredBinding.bind(itemView)
    }

    inner class ItemExpiredViewHolder(
        private val binding: ItemItemExpiredBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<ShoppingCartItem>(binding, itemListener) {

        override fun bind(item: ShoppingCartItem, position: Int) {
            // A null quantity shows as empty text; a quantity of 2 shows "2".
            binding.iieOrderQuantity.text = (item.quantity ?: "").toString()

            binding.iieOrderTitle.text = item.name

            binding.iieOrderBody.text = item.menuItemSelectionsWithPrice
        }
    }
}
