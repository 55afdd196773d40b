/*
 * Renders Help items as one-line link rows in a delegate-based list. The delegate claims any Help
 * item, inflates item_cn_list_link and builds a view holder. The holder shows the item's title and
 * passes row clicks, with the adapter position, to the optional listener.
 */
package com.garrero.modules.help

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemCnListLinkBinding
import com.zalrofen.models.Help
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class HelpAdapterDelegate : BaseAdapterDelegate<Help>() {

    /**
     * Matches on type only, so every Help object in a mixed list goes to this delegate.
     */
    override fun equalsItemViewType(item: Any): Boolean =
        item is Help

    override fun getViewBinding(itemView: View): ItemCnListLinkBinding =
        ItemCnListLinkBinding.bind(itemView)

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<Help> =
        HelpViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId(): Int =
        R.layout.item_cn_list_link

    inner class HelpViewHolder(private val binding: ItemCnListLinkBinding, private val itemListener: AdapterClickListener?) : BaseViewHolder<Help>(binding, itemListener) {

        override fun bind(item: Help, position: Int) {
            with(binding) {
                listLinkTitle.text = item.title
                // Rows are only clickable when a listener was supplied
                if (itemListener != null) {
                    root.setOnSafeClickListener {
                        // bindingAdapterPosition is read when the click happens, so it gives the
                        // row's current position rather than the position passed to bind.
                        itemListener.onClick(itemView, bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
