/*
 * Renders Address items with the saved-address row layout. Each view holder shows the formatted
 * delivery address as the title and the delivery instructions as a body that is hidden when
 * absent. Row clicks pass their position to an optional listener.
 */
package com.garrero.modules.navBarMenu.savedAddresses

import android.view.View
import androidx.core.view.isVisible
import com.garrero.R
import com.garrero.databinding.ItemSavedAddressLocationBinding
import com.zalrofen.models.Address
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class SavedAddressAdapterDelegate : BaseAdapterDelegate<Address>() {
    override fun getLayoutId(): Int = R.layout.item_saved_address_location

    /**
     * Claims every Address item, whatever its fields hold.
     */
    override fun equalsItemViewType(item: Any): Boolean = item is Address

    override fun getViewBinding(itemView: View): ItemSavedAddressLocationBinding {
        return ItemSavedAddressLocationBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<Address> {
        return SavedAddressViewHolder(
            getViewBinding(itemView),
            itemListener
        )
    }

    inner class SavedAddressViewHolder(
        private val binding: ItemSavedAddressLocationBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Address>(binding, itemListener) {
        override fun bind(item: Address, position: Int) {
            binding.apply {
                isalTitle.text = item.deliveryAddressFormat
                isalBody.apply {
                    text = item.deliveryInstructions
                    // Both null instructions and an empty string hide the body.
                    isVisible = item.deliveryInstructions?.let { str ->
                        str.isNotEmpty()
                    } ?: false
                }
            }
            // With no listener no click handler is set; with one, a click reports the position
            // passed to this bind call.
            if (itemListener != null) {
                binding.root.setOnSafeClickListener {
                    itemListener.onClick(binding.root, position)
                }
            }
        }
    }
}
