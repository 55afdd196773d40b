/*
 * Renders plain String items as rows of the nav bar menu. equalsItemViewType claims any String
 * item, and getViewHolder binds the item_nav_bar view through getViewBinding and wraps it in
 * NavBarViewHolder. That holder's bind writes the string into the row and, if a listener was
 * supplied, wires a click that reports the row's position.
 */
package com.garrero.modules.navBarMenu.navbarViewHolder

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemNavBarBinding
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class NavBarAdapterDelegate : BaseAdapterDelegate<String>() {

    override fun getLayoutId(): Int = R.layout.item_nav_bar

    override fun getViewBinding(itemView: View): ItemNavBarBinding {
        return ItemNavBarBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<String> {
        return NavBarViewHolder(getViewBinding(itemView), itemListener)
    }

    /**
     * Inner class for NavBar view holder
     */
    inner class NavBarViewHolder(private val binding: ItemNavBarBinding, private val itemListener: AdapterClickListener?): BaseViewHolder<String>(binding, itemListener) {
        override fun bind(item: String, position: Int) {
            with(binding) {
                binding.inbText.text = item
                // With a null listener the row gets no click handler. The position is captured
                // when bind runs, so a click reports the index passed to the most recent bind.
                itemListener?.let { listener ->
                    binding.root.setOnSafeClickListener { listener.onClick(binding.root, position) }
                }
            }
        }
    }

    override fun equalsItemViewType(item: Any): Boolean {
        return item is String
    }
}
