// Stand-in for ScrollableViewHelper of AndroidSlidingUpPanel (com.sothree.slidinguppanel:library), whose
// served 3.4.0 needs support-library classes that can't be had here: tells a SlidingUpPanelLayout whether
// the scrollable view in its panel is scrolled away from its start.
package com.sothree.slidinguppanel

import android.view.View

open class ScrollableViewHelper {

    /**
     * More than 0 while [scrollableView] is scrolled away from its top (from its bottom when the panel
     * slides down): the panel then lets the view scroll instead of moving.
     */
    open fun getScrollableViewScrollPosition(scrollableView: View?, isSlidingUp: Boolean): Int =
        if (scrollableView?.canScrollVertically(if (isSlidingUp) -1 else 1) == true) 1 else 0
}
