package com.garrero.modules.navBarMenu.paymentMethod

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Represents which items in the payment method selection list are disabled from
 * swipe-to-delete.
 *
 * Every item but the header can swipe.
 *
 * @property headerView The header to prevent from being swiped.
 */
internal class SelectPaymentMethodSwipeFilter(private val headerView: TextView)
    : (RecyclerView.ViewHolder) -> Boolean
{
    // Only the header, compared by identity, is held back. Unlike PaymentMethodSwipeFilter, this
    // filter does not exclude an EmptyViewHolder.
    override fun invoke(viewHolder: RecyclerView.ViewHolder): Boolean = when (viewHolder.itemView) {
        headerView -> false
        else -> true
    }
}
