/*
 * Shows a PriceCellUI as a row with a label and a currency-formatted price, routed and built the
 * same way as the other checkout delegates. bind sets both texts and installs the click handler.
 * Rows whose type is PROMO or PROMO_AUTOMATIC get an info icon after the label and the bs_primary
 * title color. Every other type string, including GENERAL, falls back to PE6.
 */
package com.garrero.modules.checkout.price

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.garrero.R
import com.garrero.databinding.ItemCheckoutPriceCellBinding
import com.zalrofen.services.extensions.addIconAfterWord
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class CheckoutPriceCellAdapterDelegate : BaseAdapterDelegate<PriceCellUI>() {
    override fun getLayoutId(): Int {
        return R.layout.item_checkout_price_cell
    }

    override fun equalsItemViewType(item: Any): Boolean {
        return item is PriceCellUI
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<PriceCellUI> {
        return CheckoutPriceCellViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemCheckoutPriceCellBinding {
        return ItemCheckoutPriceCellBinding.bind(itemView)
    }

    inner class CheckoutPriceCellViewHolder(
        private val binding: ItemCheckoutPriceCellBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<PriceCellUI>(binding, itemListener) {

        override fun bind(item: PriceCellUI, position: Int) {
            binding.icpcTitle.text = item.label
            // The price may be null here; the convertToCurrency extension decides how that is
            // shown.
            binding.icpcPrice.text = item.price.convertToCurrency()
            setupInteractions()

            // Both branches set the title color because a recycled holder would otherwise keep the
            // promo color on a general row.
            if (item.priceCellType == PriceCellType.PROMO || item.priceCellType == PriceCellType.PROMO_AUTOMATIC) {
                // The label itself is the word the icon follows, so the icon lands at the end of
                // the title text.
                addIcon(R.drawable.v_info, item.label)
                binding.icpcTitle.setTextColor(itemView.context.getColor(R.color.bs_primary))
            } else {
                binding.icpcTitle.setTextColor(itemView.context.getColor(R.color.PE6))
            }
        }

        // Appends the drawable right after the given word in the title
        private fun addIcon(
            resId: Int,
            label: String,
        ) {
            // If the drawable cannot be loaded, no icon is added and the title is left unchanged.
            // The Triple carries the word, the drawable and a color resolved from BA5.
            AppCompatResources.getDrawable(itemView.context, resId)?.let { icon ->
                binding.icpcTitle.addIconAfterWord(
                    Triple(
                        label, icon, itemView.context.getColor(R.color.BA5)
                    )
                )
            }
        }

        private fun setupInteractions() {
            itemListener?.let {
                itemView.setOnClickListener {
                    // bindingAdapterPosition is read when the click happens, so it reflects moves
                    // since bind, and it can be RecyclerView.NO_POSITION (-1) if the item was
                    // removed.
                    itemListener.onClick(itemView, bindingAdapterPosition)
                }
            }
        }
    }
}
