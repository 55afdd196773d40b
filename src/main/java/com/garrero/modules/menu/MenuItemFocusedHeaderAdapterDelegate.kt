/*
 * Draws a category header in the focused style, using a different layout and the FocusedHeaderData
 * type. The title comes from the item's data when it is a MenuCategory, and clicks go to an
 * optional listener with the bound position. equalsItemViewType claims exactly FocusedHeaderData
 * items, and getViewHolder builds the holder from the focused layout's binding.
 */
package com.garrero.modules.menu

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuHeaderFocusedBinding
import com.garrero.models.FocusedHeaderData
import com.zalrofen.models.MenuCategory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuItemFocusedHeaderAdapterDelegate : BaseAdapterDelegate<FocusedHeaderData>() {
    inner class MenuItemDefaultHeaderViewHolder(
        binding: ItemMenuHeaderFocusedBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<FocusedHeaderData>(binding, itemListener) {

        override fun bind(item: FocusedHeaderData, position: Int) {
            // The binding is rebuilt from itemView on every bind rather than kept from the
            // constructor.
            val binding = getViewBinding(itemView)
            // Data that is not a MenuCategory leaves the title as it was, including text from an
            // earlier bind of a reused view.
            val menuCategoryUI = item.data as? MenuCategory
            menuCategoryUI?.let {
                binding.imhTitle.text = menuCategoryUI.name
            }

            // The click handler is installed unconditionally. The listener is checked for null
            // only when a click happens.
            binding.root.setOnSafeClickListener {
                if (itemListener != null) {
                    itemListener.onClick(binding.root, position)
                }
            }
        }
    }

    override fun equalsItemViewType(item: Any): Boolean {
        // Negating the negated check means the method returns true exactly for FocusedHeaderData
        // items.
        val filteredData = item !is FocusedHeaderData
        return !filteredData
    }

    override fun getLayoutId(): Int {
        return R.layout.item_menu_header_focused
    }

    override fun getViewBinding(itemView: View): ItemMenuHeaderFocusedBinding {
        return ItemMenuHeaderFocusedBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<FocusedHeaderData> {
        return MenuItemDefaultHeaderViewHolder(getViewBinding(itemView), itemListener)
    }
}
