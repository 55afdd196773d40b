/*
 * Adapter delegate for the legal list, taking Pair items. The holder shows the pair's first value
 * as the row title. When a click listener is present, it reports taps on the whole row together
 * with the bound position.
 */
package com.garrero.modules.navBarMenu.legal

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemLegalBinding
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Rows of the legal list: each item is a link's title and its url.
 */
class LegalAdapterDelegate : BaseAdapterDelegate<Pair<String, String>>() {

    override fun getLayoutId(): Int = R.layout.item_legal

    override fun getViewBinding(itemView: View): ItemLegalBinding {
        return ItemLegalBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<Pair<String, String>> {
        return LegalViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class LegalViewHolder(private val binding: ItemLegalBinding, private val itemListener: AdapterClickListener?): BaseViewHolder<Pair<String, String>>(binding, itemListener) {
        /**
         * The click handler is set only when a listener exists. Without one, no handler is set in
         * bind.
         */
        override fun bind(item: Pair<String, String>, position: Int) {
            binding.ilTitle.text = item.first
            // The listener receives the row's root view and the position passed to bind.
            itemListener?.let { listener ->
                binding.root.setOnSafeClickListener { listener.onClick(binding.root, position) }
            }
        }
    }

    override fun equalsItemViewType(item: Any): Boolean {
        // The type arguments are erased at runtime, so this matches any Pair, whatever its element
        // types.
        return item is Pair<*, *>
    }
}
