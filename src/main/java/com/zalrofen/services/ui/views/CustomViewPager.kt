/*
 * Changes how long animated page changes take: when the factor is not 1, setCurrentItem moves the
 * pages with a fake drag driven by a ValueAnimator instead of the pager's own scroll, and uses the
 * usual behaviour otherwise.
 */
package com.zalrofen.services.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

private const val PAGE_SCROLL_DURATION = 250L

/** A ViewPager whose animated page changes take [setScrollDurationFactor] times their usual time. */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var scrollDurationFactor = 1.0

    fun setScrollDurationFactor(factor: Double) {
        scrollDurationFactor = factor
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Signed page distance to the target clamped to the adapter's range; e.g. current 1, item
        // 9, four pages: target 3, pages = 2.
        val pages = item.coerceIn(0, maxOf((adapter?.count ?: 1) - 1, 0)) - currentItem
        if (!smoothScroll || scrollDurationFactor == 1.0 || pages == 0 || width == 0 || !beginFakeDrag()) {
            super.setCurrentItem(item, smoothScroll)
            return
        }
        // Drags the pages along in the time wanted; the drag's end settles on the page reached.
        var dragged = 0
        ValueAnimator.ofInt(0, pages * width).apply {
            // E.g. factor 2 over 2 pages: 250 × 2 × 2 = 1000 ms.
            duration = (PAGE_SCROLL_DURATION * scrollDurationFactor * Math.abs(pages)).toLong()
            addUpdateListener {
                val value = it.animatedValue as Int
                // Drags by the change since the last frame, negated so a positive distance moves
                // toward later pages.
                if (isFakeDragging) fakeDragBy((dragged - value).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isFakeDragging) endFakeDrag()
                }
            })
            start()
        }
    }
}
