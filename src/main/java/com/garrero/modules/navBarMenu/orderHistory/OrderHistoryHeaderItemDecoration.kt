package com.garrero.modules.navBarMenu.orderHistory

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import com.garrero.R
import com.garrero.models.HeaderData
import com.zalrofen.services.ui.itemDecorations.HeaderItemDecoration

/**
 * Item decorator for Order History Screen List
 *
 * @param fragment The Order History Screen that owns the list
 * @param pastOrdersListener stores how the list should react if the user scrolls
 * @param context The Context the view is running in, through which it can access the current theme,
 * resources, etc
 * @param drawable [Drawable] for the separator item.
 * @param offset The dimension size of the separator.
 * @param frameLayout frameLayout that is used to wrap the header items
 */
class OrderHistoryHeaderItemDecoration(
    private val fragment: OrderHistoryFragment,
    pastOrdersListener: OrderHistoryHeaderListener,
    context: Context,
    drawable: Drawable,
    offset: Int,
    frameLayout: FrameLayout
) : HeaderItemDecoration(
    context,
    pastOrdersListener,
    drawable,
    frameLayout,
    offset,
    false
) {

    /**
     * Loaded once at construction from the fragment's resources, so the fragment must be attached
     * by then.
     */
    val pastOrderDivider = fragment.resources.getDrawable(R.drawable.s_divider_box, null)

    /**
     * Checks the item after this position. When it is the past orders header, the separator above
     * it uses the past order divider. Otherwise, or while detached, the default drawable is used.
     */
    override fun onDrawDrawableInterceptor(position: Int): Drawable? {
        val context = fragment.context
        if (context != null) {
            val adapter = fragment.adapter
            // A non-header item gives null here and falls through to the default.
            val headerTitleData = adapter.getItem(position + 1) as? HeaderData
            val headerTitleType = headerTitleData?.data as? String
            if (headerTitleType != null && headerTitleType == fragment.getString(R.string.past_orders)) {
                return pastOrderDivider
            }
        }
        return super.onDrawDrawableInterceptor(position)
    }
}
