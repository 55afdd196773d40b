/*
 * Supplies a heading row built from a Pair of title and body strings. The delegate claims any
 * Pair, inflates the heading layout and builds a holder. The holder's bind writes the title, shows
 * or hides the body, and forwards root taps to the adapter listener when one exists.
 */
package com.garrero.modules.menu.item

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuItemDetailTopheaderBinding
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuItemDetailTopHeaderAdapterDelegate : BaseAdapterDelegate<Pair<String, String>>()
{

    override fun getLayoutId(): Int
    {
        return R.layout.item_menu_item_detail_topheader
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<Pair<String, String>>
    {
        return MenuItemDetailTopHeaderViewHolder(
            getViewBinding(itemView), itemListener
        )
    }

    /**
     * Checks only that the item is a Pair, not the types of its components, though the holder is
     * typed for Pair<String, String>.
     */
    override fun equalsItemViewType(item: Any): Boolean
    {
        return item is Pair<*, *>
    }

    override fun getViewBinding(itemView: View): ItemMenuItemDetailTopheaderBinding
    {
        return ItemMenuItemDetailTopheaderBinding.bind(itemView)
    }

    inner class MenuItemDetailTopHeaderViewHolder(
        private val binding: ItemMenuItemDetailTopheaderBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Pair<String, String>>(
        binding,
        itemListener
    )
    {
        override fun bind(item: Pair<String, String>, position: Int)
        {
            binding.imidthTitle.text = item.first

            // An empty body is hidden with GONE so it takes no space; for example, Pair("Size",
            // "") shows only the title.
            if (item.second.isNotEmpty()) {
                binding.imidthBody.text = item.second
                binding.imidthBody.visibility = View.VISIBLE
            } else {
                binding.imidthBody.visibility = View.GONE
            }

            // With no listener, no click handler is set on the root.
            itemListener?.let { binding.root.setOnSafeClickListener { itemListener.onClick(binding.root, position) } }
        }
    }
}
