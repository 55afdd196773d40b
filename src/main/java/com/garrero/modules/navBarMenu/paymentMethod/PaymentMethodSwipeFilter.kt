package com.garrero.modules.navBarMenu.paymentMethod

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.views.EmptyViewHolder

/**
 * Represents which items in the payment method list are disabled from
 * swipe-to-delete.
 *
 * Every payment method can swipe; only the header and empty view holders can't.
 *
 * @property headerView The header to prevent from being swiped.
 */
internal class PaymentMethodSwipeFilter(private val headerView: View)
: (RecyclerView.ViewHolder) -> Boolean
{
    // True means the holder may be swiped. The header is matched by view identity and the blank
    // placeholder by holder type.
    override fun invoke(viewHolder: RecyclerView.ViewHolder): Boolean = when {

        // Prevent empty view or header.
        viewHolder.itemView == headerView -> false
        viewHolder is EmptyViewHolder -> false

        else -> true
    }
}
