package com.garrero.modules.navBarMenu.paymentMethod

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.ui.itemHelpers.SwipeToDeleteCallback

/**
 * Swipe to delete handler for the payment method list items.
 *
 * Hands the swiped payment method and its position to the fragment.
 *
 * @property fragment The fragment implementing the swipe to delete functionality to
 * delete the i'th card.
 */
class PaymentMethodSwipeToDeleteCallback internal constructor(
    private val fragment: PaymentMethodDialogFragment,

    // Constructor args to SwipeToDeleteCallback.
    context: Context,
    filter: PaymentMethodSwipeFilter,
) : SwipeToDeleteCallback(context, filter)
{
    /**
     * Called when the payment method is swiped, this shows the loading view and hands the
     * [PaymentMethod] and its position to the fragment as the removed card.
     *
     * @param viewHolder The view holder of the swiped item
     * @param direction The direction of the swipe
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read once. It is used both for the item lookup and for the pending
        // removal, so the fragment later notifies the same row.
        val i = viewHolder.adapterPosition

        // The swiped adapter item, typed.
        val paymentMethod = fragment.adapter.getItem(i) as PaymentMethod?

        val remove = { method: PaymentMethod ->
            with(fragment) {
                binding.paymentMethodLoading.isVisible = true

                setRemovedCard(i to method)
            }
        }
        // A position with no PaymentMethod, where getItem gives null, is ignored. No spinner is
        // shown and no removal is requested.
        paymentMethod?.let { remove(it) }
    }
}
