/*
 * Sends a tap on an order history row to one of two screens, depending on whether the tapped
 * position lies in the fragment's pastOrdersPos range. Past orders open the receipt, and
 * everything else opens the user confirmation screen. Both routes pass the order id in a bundle
 * and use the slide up and slide down animations.
 */
package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.garrero.R
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.modules.order.receipt.ReceiptFragment
import com.garrero.utils.navigation.NavigationUtils
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * This Listener is used for the screen navigation when an order history item is clicked
 *
 * @property fragment parent fragment
 */
class OrderHistoryItemClickListener(private val fragment: OrderHistoryFragment) :
    AdapterClickListener {

    /**
     * Taps on rows that are not OrderHistory items, such as section titles, do nothing, and so do
     * taps on orders with a null id.
     */
    override fun onClick(v: View, position: Int) {
        (fragment.adapter.getItem(position) as? OrderHistory?)?.let { orderHistory ->
            orderHistory.id?.let { id ->
                val pastOrderRangeFirst = fragment.pastOrdersPos?.first ?: NO_POSITION
                // With no past range, both ends become NO_POSITION, giving a range that no real
                // position falls in.
                val pastOrderRangeLast = fragment.pastOrdersPos?.second ?: NO_POSITION
                val pastOrderPosition =
                    IntRange(pastOrderRangeFirst, pastOrderRangeLast).contains(position)
                // The range is inclusive at both ends; e.g. with pastOrdersPos (4,10), positions 4
                // through 10 open the receipt.
                if (pastOrderPosition) {
                    fragment.navigate(
                        resId = R.id.receiptFragment,
                        bundle = ReceiptFragment.getBundle(id),
                        navOptions = NavigationUtils.getNavOption(
                            R.anim.slide_up,
                            R.anim.slide_down
                        )
                    )
                } else {
                    // Reached for current orders, and for every tap when pastOrdersPos is null.
                    fragment.navigate(
                        resId = R.id.userConfirmationFragment,
                        bundle = UserConfirmationFragment.getBundle(id),
                        navOptions = NavigationUtils.getNavOption(
                            R.anim.slide_up,
                            R.anim.slide_down
                        )
                    )
                }
            }
        }
    }
}
