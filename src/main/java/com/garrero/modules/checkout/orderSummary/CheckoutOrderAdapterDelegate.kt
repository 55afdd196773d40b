/*
 * Shows one shopping cart item as a checkout order row in a delegate-based list adapter. The
 * adapter picks this delegate through equalsItemViewType, inflates getLayoutId, and builds a
 * holder from the binding made by getViewBinding. bind then fills in the quantity, name,
 * selections, formatted total and optional instructions, and routes clicks to the listener.
 */
package com.garrero.modules.checkout.orderSummary

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemCheckoutOrderBinding
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import java.text.DecimalFormat

class CheckoutOrderAdapterDelegate : BaseAdapterDelegate<ShoppingCartItem>() {

    override fun getLayoutId(): Int {
        return R.layout.item_checkout_order
    }

    override fun equalsItemViewType(item: Any): Boolean {
        return item is ShoppingCartItem
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<ShoppingCartItem> {
        return CheckoutOrderViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemCheckoutOrderBinding {
        return ItemCheckoutOrderBinding.bind(itemView)
    }

    inner class CheckoutOrderViewHolder(
        private val binding: ItemCheckoutOrderBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<ShoppingCartItem>(binding, itemListener) {

        override fun bind(item: ShoppingCartItem, position: Int) {
            // A null quantity shows as an empty string rather than "null"; a quantity of 2 shows
            // as "2".
            binding.icoOrderQuantity.text = (item.quantity ?: "").toString()

            binding.icoOrderTitle.text = item.name

            binding.icoOrderBody.text = item.menuItemSelectionsWithPrice

            // The pattern always gives two decimals and at least one integer digit: 3.5 becomes
            // "3.50", and a null total becomes "0.00".
            binding.icoOrderPrice.text = DecimalFormat("##0.00").format(item.getItemSumTotal() ?: 0.0)

            // Recycled holders keep their old state, so each branch sets the visibility. GONE also
            // frees the row's space when there are no instructions.
            if (item.specialInstructions.isNullOrEmpty()) {
                binding.icoOrderSpecialInstructions.visibility = View.GONE
            } else {
                binding.icoOrderSpecialInstructions.visibility = View.VISIBLE
                binding.icoOrderSpecialInstructions.text = item.specialInstructions
            }

            // The click reports the position passed to this bind call, not the position read at
            // click time.
            itemListener?.let {
                itemView.setOnSafeClickListener {
                    itemListener.onClick(itemView, position)
                }
            }
        }
    }
}
