/*
 * Reports to the sliding panel how far its ViewPager content is scrolled, with non-zero meaning
 * still scrolled; any other view reports 0.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sothree.slidinguppanel.ScrollableViewHelper

class HoursPagerScrollableViewHelper : ScrollableViewHelper() {

    override fun getScrollableViewScrollPosition(scrollableView: View?, isSlidingUp: Boolean): Int {
         if (scrollableView !is ViewPager) return 0

        // A missing list or layout manager falls back to 1; first fully visible position 3 gives
        // 1, while 0 or -1 (none visible) gives 0.
        return if (isSlidingUp) {
            // Non-zero while the current page's list is not at its first item
            (scrollableView.getChildAt(scrollableView.getCurrentItem()) as? RecyclerView)
                ?.layoutManager
                .let { it as? LinearLayoutManager }
                ?.findFirstCompletelyVisibleItemPosition()
                .let { if ((it ?: 1) > 0) 1 else 0 }
        } else {
            // Pixels of the first child lying below the pager's visible bottom, e.g. bottom 1200,
            // height 1000, scrollY 0 gives 200.
            scrollableView.getChildAt(0).bottom - (scrollableView.height + scrollableView
                .getScrollY())
        }
    }
}
