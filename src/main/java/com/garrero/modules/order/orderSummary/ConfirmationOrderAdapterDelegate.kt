/*
 * Renders shopping cart items as rows of an order confirmation list. The adapter framework routes
 * items here through equalsItemViewType and uses getLayoutId for the row layout. getViewHolder
 * binds the row view and wraps that binding in the view holder. The holder's bind fills quantity,
 * title, selections, price and optional instructions, and passes row taps to the listener with the
 * bound position.
 */
package com.garrero.modules.order.orderSummary

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemCheckoutOrderBinding
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import java.text.DecimalFormat

class ConfirmationOrderAdapterDelegate : BaseAdapterDelegate<ShoppingCartItem>() {
    override fun equalsItemViewType(item: Any): Boolean {
        return item is ShoppingCartItem
    }

    override fun getViewBinding(itemView: View): ItemCheckoutOrderBinding {
        return ItemCheckoutOrderBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<ShoppingCartItem> {
        return ConfirmationOrderViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_checkout_order
    }

    inner class ConfirmationOrderViewHolder(private val binding: ItemCheckoutOrderBinding, private val itemListener: AdapterClickListener?)
        : BaseViewHolder<ShoppingCartItem>(binding, itemListener) {
        override fun bind(item: ShoppingCartItem, position: Int) {
            // A null quantity shows empty text instead of "null".
            binding.icoOrderQuantity.text = item.quantity?.toString() ?: ""
            binding.icoOrderTitle.text = item.name
            binding.icoOrderBody.text = item.menuItemSelectionsWithPrice

            // Always shows two decimals and no grouping separator, so 1234.5 becomes "1234.50".
            val priceFormat = DecimalFormat("###0.00")
            // A null total falls back to 0.0, which is shown as "0.00".
            binding.icoOrderPrice.text = priceFormat.format(item.getItemSumTotal() ?: 0.0)

            val specialInstructions = item.specialInstructions

            // Setting visibility in both branches keeps a reused row from keeping a previous
            // item's instructions.
            if (specialInstructions.isNullOrEmpty()) {
                binding.icoOrderSpecialInstructions.visibility = View.GONE
            } else {
                binding.icoOrderSpecialInstructions.visibility = View.VISIBLE
                binding.icoOrderSpecialInstructions.text = item.specialInstructions
            }
            // With no listener the row gets no click handler, and the position is the one captured
            // at bind time.
            itemListener?.also { listener ->
                binding.root.setOnSafeClickListener {
                    listener.onClick(binding.root, position)
                }
            }
        }
    }
}
