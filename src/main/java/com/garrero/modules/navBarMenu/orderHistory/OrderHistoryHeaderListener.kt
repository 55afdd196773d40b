/*
 * Answers sticky-header questions for the order history list from two inclusive position ranges
 * held by the fragment, currentOrderPos and pastOrdersPos. Each range is a pair whose first value
 * is that section header's own adapter position. Every method reads these ranges at the moment it
 * is called, so its answers follow whatever the fragment holds then.
 */
package com.garrero.modules.navBarMenu.orderHistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.databinding.ItemOrderHistoryTitleBinding
import com.zalrofen.services.ui.itemDecorations.HeaderItemDecorationListener

/**
 * This Listener is used for notifying when the sticky header item and other section enters or
 * exits the decorator view.
 *
 * @param fragment The parent fragment that contains the Recycler View
 */
class OrderHistoryHeaderListener(
    private val fragment: OrderHistoryFragment
) : HeaderItemDecorationListener {

    /**
     * Current orders are checked before past orders, so a position lying in both ranges maps to
     * the current header; e.g. with current (0,3) and past (4,10), item 6 returns 4.
     */
    override fun getHeaderPositionFromItem(itemPosition: Int): Int {

        fragment.currentOrderPos?.let { range ->
            if (IntRange(range.first, range.second).contains(itemPosition)) {
                return range.first
            }
        }
        fragment.pastOrdersPos?.let { range ->
            if (IntRange(range.first, range.second).contains(itemPosition)) {
                return range.first
            }
        }
        // Positions outside both ranges, or any position when both ranges are null, get no header.
        return RecyclerView.NO_POSITION
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // A null range is compared as NO_POSITION, so it matches no real adapter position.
        return itemPosition == (fragment.currentOrderPos?.first ?: RecyclerView.NO_POSITION)
                || itemPosition == (fragment.pastOrdersPos?.first ?: RecyclerView.NO_POSITION)
    }

    /**
     * Focused and normal headers use the same title layout.
     */
    override fun getFocusedHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_order_history_title
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_order_history_title
    }

    override fun bindFocusedHeader(header: View, headerPosition: Int) {
        // Stays empty when headerPosition falls in neither range.
        var headerTitle = ""
        fragment.currentOrderPos?.let { currentRange ->
            if (IntRange(currentRange.first, currentRange.second).contains(headerPosition)) {
                headerTitle = fragment.getString(R.string.current_orders)
            }
        }
        // Checked after current orders, so the past orders title wins for a position found in both
        // ranges.
        fragment.pastOrdersPos?.let { pastOrderRange ->
            if (IntRange(pastOrderRange.first, pastOrderRange.second).contains(headerPosition)) {
                headerTitle = fragment.getString(R.string.past_orders)
            }
        }

        // Binds onto the header view the decoration passes in, rather than inflating a new one.
        ItemOrderHistoryTitleBinding.bind(header).apply {
            iohtTitle.text = headerTitle
        }
    }
}
