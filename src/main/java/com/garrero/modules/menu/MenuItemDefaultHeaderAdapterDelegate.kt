/*
 * Draws a category header in the default style. The title is set from the item's data only when
 * that data is a MenuCategory. Every click is forwarded to the listener, if there is one, with the
 * bound position. equalsItemViewType claims exactly the DefaultHeaderData items, and getViewHolder
 * pairs the header layout's binding with the listener.
 */
package com.garrero.modules.menu

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuHeaderDefaultBinding
import com.garrero.models.DefaultHeaderData
import com.zalrofen.models.MenuCategory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuItemDefaultHeaderAdapterDelegate : BaseAdapterDelegate<DefaultHeaderData>() {
    inner class MenuItemDefaultHeaderViewHolder(
        binding: ItemMenuHeaderDefaultBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<DefaultHeaderData>(binding, itemListener) {

        override fun bind(item: DefaultHeaderData, position: Int) {
            // The binding is looked up again from itemView on each bind instead of being kept from
            // the constructor argument.
            val binding = getViewBinding(itemView)
            // If data is not a MenuCategory the title is left untouched, so a reused view keeps
            // its earlier text.
            val menuCategoryUI = item.data as? MenuCategory
            menuCategoryUI?.let {
                binding.imhTitle.text = menuCategoryUI.name
            }

            // The click handler is always set. A null listener makes the click do nothing.
            binding.root.setOnSafeClickListener {
                if (itemListener != null) {
                    itemListener.onClick(binding.root, position)
                }
            }
        }
    }

    override fun equalsItemViewType(item: Any): Boolean {
        // The double negation returns true only when the item is a DefaultHeaderData.
        val filteredData = item !is DefaultHeaderData
        return !filteredData
    }

    override fun getLayoutId(): Int {
        return R.layout.item_menu_header_default
    }

    override fun getViewBinding(itemView: View): ItemMenuHeaderDefaultBinding {
        return ItemMenuHeaderDefaultBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<DefaultHeaderData> {
        return MenuItemDefaultHeaderViewHolder(getViewBinding(itemView), itemListener)
    }
}
