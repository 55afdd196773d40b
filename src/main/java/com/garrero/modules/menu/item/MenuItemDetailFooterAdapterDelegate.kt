/*
 * Supplies a list row showing a read-only text field, filled from either a hint and text pair or a
 * plain hint string. The delegate inflates the footer layout, binds it and builds the holder. The
 * holder's bind fills the field and then wires three tap paths, all of which report the holder's
 * view and position to the same adapter listener.
 */
package com.garrero.modules.menu.item

import android.view.MotionEvent
import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuItemDetailFooterBinding
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuItemDetailFooterAdapterDelegate : BaseAdapterDelegate<Any>()
{

    override fun getLayoutId(): Int
    {
        return R.layout.item_menu_item_detail_footer
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<Any>
    {
        return MenuItemDetailFooterViewHolder(
            getViewBinding(itemView), itemListener
        )
    }

    /**
     * Accepts every item, whatever its type.
     */
    override fun equalsItemViewType(item: Any): Boolean
    {
        return true
    }

    override fun getViewBinding(itemView: View): ItemMenuItemDetailFooterBinding
    {
        return ItemMenuItemDetailFooterBinding.bind(itemView)
    }

    inner class MenuItemDetailFooterViewHolder(
        private val binding: ItemMenuItemDetailFooterBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Any>(
        binding,
        itemListener
    )
    {
        override fun bind(item: Any, position: Int)
        {
            (item as? Pair<*, *>)?.let {
                // For a Pair, first becomes the hint and second the text; both are cast, so each
                // must be a CharSequence or null.
                binding.imidfEdittext.hint = it.first as CharSequence?
                binding.imidfEdittext.setText(it.second as CharSequence?)
            } ?: run {
                // Items that are neither a Pair nor a String leave the field's hint and text
                // unchanged.
                if (item is String) {
                    binding.imidfEdittext.hint = item
                    binding.imidfEdittext.setText(null)
                }
            }

            // Returning true consumes every touch event on the root, and a click is reported only
            // when the finger lifts.
            binding.root.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    itemListener?.onClick(itemView, position)
                }
                true
            }

            binding.imidfEdittext.setOnSafeClickListener {
                itemListener?.onClick(itemView, position)
            }
            // With focus turned off the field cannot take input focus, so tapping it only runs its
            // click listener.
            binding.imidfEdittext.isFocusable = false

            // The root also gets a click listener, so taps on the row outside the field reach the
            // same callback.
            binding.root.setOnSafeClickListener {
                itemListener?.onClick(itemView, position)
            }
        }
    }
}
