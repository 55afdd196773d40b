/*
 * Shows each TipButton as one tip option in a list, with its percentage (or the word "Other") and
 * its amount as currency. The delegate claims only TipButton items, binds views from item_tip and
 * builds a TipAdapterViewHolder that shares the adapter's click listener. On each bind, the holder
 * colours the row and shows or hides the check mark from the item's checked flag, then passes taps
 * to that listener.
 */
package com.garrero.modules.checkout.tip

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemTipBinding
import com.zalrofen.models.TipButton
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

// Delegate used in tip adapter
class TipAdapterDelegate : BaseAdapterDelegate<TipButton>() {

    override fun equalsItemViewType(item: Any): Boolean {
        // Returns true only for TipButton instances, so this check decides which items this
        // delegate binds.
        return item is TipButton
    }

    override fun getViewBinding(itemView: View): ItemTipBinding {
        return ItemTipBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<TipButton> {
        // The binding is built from the passed itemView, so that view must be inflated from the
        // layout returned by getLayoutId.
        return TipAdapterViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_tip
    }

    // Class to bind and set up views
    inner class TipAdapterViewHolder(
        private val binding: ItemTipBinding,
        private val itemListener: AdapterClickListener?,

    ) : BaseViewHolder<TipButton>(binding, itemListener) {

        override fun bind(item: TipButton, position: Int) {
            // Set text accordingly
            binding.itPercentage.text =
                if (item.isOther) "Other" else item.percentage
            binding.itAmount.text = item.amount.convertToCurrency()

            // Highlight the selected tip and pop in the check mark
            if (item.isChecked) {
                binding.itPercentage.setTextColor(itemView.context.getColor(R.color.BA5))
                binding.itAmount.setTextColor(itemView.context.getColor(R.color.BA5))
                // The check mark starts at zero width and grows to full width over 100 ms, so the
                // pop plays again each time a checked item is rebound.
                binding.itCheckedView.scaleX = 0f
                binding.itCheckedView.visibility = View.VISIBLE
                binding.itCheckedView.animate().scaleX(1f).setDuration(100L)
            } else {
                binding.itPercentage.setTextColor(itemView.context.getColor(R.color.PE8))
                binding.itAmount.setTextColor(itemView.context.getColor(R.color.PE6))
                // INVISIBLE rather than GONE keeps the check mark's space, so the row keeps the
                // same layout when selected or not.
                binding.itCheckedView.visibility = View.INVISIBLE
            }

            // The click is wired only when a listener exists. It reports the position captured at
            // this bind, not one read at tap time.
            itemListener?.let { listener ->
                itemView.setOnSafeClickListener {
                    listener.onClick(itemView, position = position)

                }
            }
        }
    }
}
