/*
 * Renders MenuCategory rows for the non-paginated adapter. It supplies the row layout, the type
 * check, the binding and the view holder. The holder shows each category's name, colours it by its
 * selected flag, shows its item count and forwards row taps to the adapter's listener.
 */
package com.garrero.modules.menu.category

import android.view.View
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.databinding.ItemMenuCategoryBinding
import com.zalrofen.models.MenuCategory
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuCategoryItemAdapterDelegate : BaseAdapterDelegate<MenuCategory>() {
    override fun getLayoutId(): Int {
        return R.layout.item_menu_category
    }

    /**
     * Any MenuCategory instance is claimed by this delegate, whatever its contents.
     */
    override fun equalsItemViewType(item: Any): Boolean {
        return item is MenuCategory
    }

    override fun getViewBinding(itemView: View): ItemMenuCategoryBinding {
        return ItemMenuCategoryBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<MenuCategory> {
        return MenuCategoryItemViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class MenuCategoryItemViewHolder(
        private val binding: ItemMenuCategoryBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<MenuCategory>(binding, itemListener) {
        override fun bind(item: MenuCategory, position: Int) {
            with(binding) {
                imcTitle.text = item.name
                // The colour is resolved through the application context, so it does not depend on
                // the row's own context.
                imcTitle.setTextColor(
                    if (item.isSelected) MyApplication.appContext.getColor(R.color.BA6)
                    else MyApplication.appContext.getColor(R.color.default_text_color)
                )

                // A category with 3 items shows "3". An empty list shows "-" rather than "0".
                var itemsNo = if (item.items.isEmpty()) "-" else item.items.size.toString()
                imcAmount.text = itemsNo
            }

            // The click handler is set again on each bind and captures the position at bind time.
            // That index is what the listener receives as the position.
            itemListener?.let {
                itemView.setOnSafeClickListener {
                    itemListener.onClick(itemView, position)
                }
            }
        }
    }
}
