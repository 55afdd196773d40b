/*
 * Adapter delegate for plain String items that inflates item_item_expired_header. Its holder
 * copies the string into the title view on each bind and sets up no click handling.
 */
package com.garrero.modules.checkout.itemExpiredDialog

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemItemExpiredHeaderBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

// The title above the items: the row's text is the String item
class ItemExpiredHeaderAdapterDelegate : BaseAdapterDelegate<String>() {

    override fun getLayoutId(): Int {
        return R.layout.item_item_expired_header
    }

    override fun equalsItemViewType(item: Any): Boolean {
        // Any String matches. This test and the ShoppingCartItem test in the item delegate cannot
        // both match the same object, so each list entry goes to exactly one of the two delegates.
        return item is String
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<String> {
        // The binding is made once per holder, and bind only swaps in the text.
        return ItemExpiredHeaderViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemItemExpiredHeaderBinding {
        return ItemItemExpiredHeaderBinding.bind(itemView)
    }

    inner class ItemExpiredHeaderViewHolder(
        private val binding: ItemItemExpiredHeaderBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<String>(binding, itemListener) {

        override fun bind(item: String, position: Int) {
            binding.iehItemsTitle.text = item
        }
    }
}
