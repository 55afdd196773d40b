/*
 * Wraps a ViewPager2 together with a page indicator in one LinearLayout that inflates its own
 * layout. An adapter data observer keeps the indicator count equal to the adapter's item count. A
 * page-change callback, registered only while the view is attached, moves the highlighted
 * indicator. pageMargin is read from attributes and applied as left and right offsets on each
 * page.
 */
package com.garrero.utils.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrero.R
import com.garrero.databinding.CnHorizontalPagerViewBinding

class CNHorizontalPagerView : LinearLayout {

    private var pageMargin: Int = 0
    /**
     * Inflated in a property initializer with attachToParent true, so the children exist before
     * the constructor's init runs.
     */
    private val binding = CnHorizontalPagerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.pagerIndicator.selectedIndicatorIndex = position
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateIndicatorCount()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateIndicatorCount()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = updateIndicatorCount()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateIndicatorCount()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateIndicatorCount()
    }

    val currentPage: Int
        get() = binding.pagerList.currentItem

    var adapter: RecyclerView.Adapter<*>?
        get() = binding.pagerList.adapter
        set(adapter) {
            setupAdapter(adapter)
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /*
     * Init.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        loadAttributes(attrs, defStyle)
        // The decoration reads pageMargin each time offsets are computed, so it applies the value
        // loaded just above.
        binding.pagerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = pageMargin
                outRect.right = pageMargin
            }
        })
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CNHorizontalPagerView, defStyle, 0)
        pageMargin = array.getDimensionPixelSize(R.styleable.CNHorizontalPagerView_pageMargin, pageMargin)
        array.recycle()
    }

    /*
     * Lifecycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attach and detach, so the pager does not keep a callback for a
        // view that is off the window.
        binding.pagerList.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.pagerList.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    /*
     * Paging.
     */
    fun setCurrentPage(index: Int, smoothScroll: Boolean = true) {
        binding.pagerList.setCurrentItem(index, smoothScroll)
        // The indicator is set directly as well, so it stays correct while the view is detached
        // and the callback is not registered.
        binding.pagerIndicator.selectedIndicatorIndex = index
    }

    private fun setupAdapter(adapter: RecyclerView.Adapter<*>?) {
        // The observer moves from the old adapter to the new one, so changes in a replaced adapter
        // no longer reach the indicator.
        binding.pagerList.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        binding.pagerList.adapter = adapter
        binding.pagerList.adapter?.registerAdapterDataObserver(adapterDataObserver)
        updateIndicatorCount()
    }

    /*
     * Indicator.
     */
    private fun updateIndicatorCount() {
        // A null adapter returns early and leaves the previous count in place. A single page maps
        // to 0, which makes the indicator GONE through its count setter.
        var indicatorCount = adapter?.itemCount ?: return
        if (indicatorCount == 1) {
            indicatorCount = 0 // hide indicator view if list only has 1 item
        }
        binding.pagerIndicator.indicatorCount = indicatorCount
    }
}
