/*
 * Handles a swipe on an order summary row: it removes the matching item from the shopping cart,
 * tells the list the row is gone, stores the cart in memory and revalidates the order.
 */
package com.garrero.modules.checkout

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.services.ui.itemHelpers.SwipeToDeleteCallback

class OrderSummarySwipeToDeleteCallback(
    private val checkoutFragment: CheckoutFragment,
    context: Context
) : SwipeToDeleteCallback(context) {


    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Remove swiped item from list and notify the RecyclerView
        with(checkoutFragment) {
            // A row with no adapter item is ignored; otherwise the cart item is matched by
            // clientId, so nothing changes when no cart entry shares that id.
            val item = this.orderSummaryAdapter.getItem(viewHolder.adapterPosition)
            item?.let { chosenItem ->
                retrieveShoppingCart()?.items?.find { it.clientId == chosenItem.clientId }?.let { item ->
                    retrieveShoppingCart()?.items?.remove(item)
                    // The swiped position is reported as removed before the cart is saved and
                    // revalidated.
                    orderSummaryAdapter.notifyItemRemoved(viewHolder.adapterPosition)
                    retrieveShoppingCart()?.let {
                        MemoryStorage.shoppingCart = it
                        validateOrder(it)
                    }
                }
            }
        }
    }
}
