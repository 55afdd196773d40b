package com.garrero.modules.navBarMenu.paymentMethod

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.ui.itemHelpers.SwipeToDeleteCallback

/**
 * Swipe to delete handler for the payment method selection list items.
 *
 * Hands the swiped payment method and its position to the fragment.
 *
 * @property fragment The fragment implementing the swipe to delete functionality to
 * delete the i'th card.
 */
class SelectPaymentMethodSwipeToDeleteCallback internal constructor(
    private val fragment: SelectPaymentMethodDialogFragment,

    // Constructor args to SwipeToDeleteCallback.
    context: Context,
    filter: SelectPaymentMethodSwipeFilter,
)
: SwipeToDeleteCallback(context, filter)
{
    /**
     * Configure the movement of the items in this view; here, users can't swipe away the
     * GooglePay item.
     *
     * @param recyclerView The RecyclerView this callback is attached to.
     * @param viewHolder The holder of the item.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if ((fragment.adapter.getItem(viewHolder.adapterPosition) as PaymentMethod?)?.type
            != "GooglePay") super.getMovementFlags(recyclerView, viewHolder)
        else 0
    /**
     * Called when an item is swiped. Unless it is the GooglePay item, hands the item and
     * its index to the fragment as the removed card.
     *
     * @param viewHolder The view holder of the swiped item
     * @param direction The direction of the swipe
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read once and reused for the removal. A position without a PaymentMethod
        // gives null, so nothing is removed. No loading view is shown from here.
        val i = viewHolder.adapterPosition
        (fragment.adapter.getItem(i) as PaymentMethod?)?.let { method ->
            with(fragment) {
                // getMovementFlags already gives the GooglePay item no movement. This second check
                // makes sure a swipe of that item is never turned into a removal.
                if (method.type != "GooglePay") {
                    setRemovedCard(i to method)
                }
            }
        }
    }
}
