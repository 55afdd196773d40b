// Stand-in for SlidingUpPanelLayout of AndroidSlidingUpPanel (com.sothree.slidinguppanel:library), whose
// served 3.4.0 needs support-library classes that can't be had here. Only what the app uses: a layout whose
// second child (the panel) slides up over the first between hidden, collapsed (panelHeight showing),
// anchored and expanded, dragged by the user, with the panel states, panelHeight and a
// ScrollableViewHelper. Attributes (values/zalrofen_ui.xml): umanoPanelHeight, umanoAnchorPoint,
// umanoScrollableView.
package com.sothree.slidinguppanel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import com.zalrofen.R
import kotlin.math.abs

class SlidingUpPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    enum class PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    private val anchorPoint: Float
    private val scrollableViewId: Int
    private var scrollableViewHelper = ScrollableViewHelper()
    private var panelTop = 0
    private var state = PanelState.COLLAPSED
    private val dragHelper: ViewDragHelper

    /** The height of the panel's part that shows while it is collapsed. */
    var panelHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    var panelState: PanelState
        get() = state
        set(value) {
            // Setting DRAGGING is silently ignored here, whereas the library's setPanelState
            // throws an IllegalArgumentException for it.
            if (value == PanelState.DRAGGING || value == state) return
            state = value
            val panel = panel
            if (panel == null || !isLaidOut) {
                requestLayout()
            } else if (dragHelper.smoothSlideViewTo(panel, 0, topFor(value))) {
                postInvalidateOnAnimation()
            }
        }

    private val panel: View? get() = getChildAt(1)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout).apply {
            panelHeight = getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, 0)
            anchorPoint = getFloat(R.styleable.SlidingUpPanelLayout_umanoAnchorPoint, 1f).coerceIn(0f, 1f)
            scrollableViewId = getResourceId(R.styleable.SlidingUpPanelLayout_umanoScrollableView, NO_ID)
            recycle()
        }
        dragHelper = ViewDragHelper.create(this, DragCallback())
    }

    fun setScrollableViewHelper(helper: ScrollableViewHelper) {
        scrollableViewHelper = helper
    }

    private val collapsedTop get() = height - panelHeight

    private val expandedTop get() = height - (panel?.measuredHeight ?: 0)

    private fun topFor(state: PanelState): Int = when (state) {
        PanelState.EXPANDED -> expandedTop
        PanelState.ANCHORED -> collapsedTop - (anchorPoint * (collapsedTop - expandedTop)).toInt()
        PanelState.HIDDEN -> height
        else -> collapsedTop
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        getChildAt(0)?.measure(exactWidth, MeasureSpec.makeMeasureSpec(height - panelHeight, MeasureSpec.EXACTLY))
        panel?.let {
            val heightSpec = when (val wanted = it.layoutParams.height) {
                LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(minOf(wanted, height), MeasureSpec.EXACTLY)
            }
            it.measure(exactWidth, heightSpec)
        }
    }

    /**
     * This stub draws neither the shadow along the panel's top edge nor the fade over the main
     * view that the library draws by default as the panel rises.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        getChildAt(0)?.let { it.layout(0, 0, it.measuredWidth, it.measuredHeight) }
        val panel = panel ?: return
        if (state != PanelState.DRAGGING && dragHelper.viewDragState == ViewDragHelper.STATE_IDLE) {
            panelTop = topFor(state)
        }
        panel.layout(0, panelTop, panel.measuredWidth, panelTop + panel.measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val scrollable = findViewById<View>(scrollableViewId)
        if (state == PanelState.HIDDEN || isScrolledAway(scrollable) && isUnder(scrollable, ev)) {
            dragHelper.cancel()
            return false
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (state == PanelState.HIDDEN) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return dragHelper.capturedView != null || isUnder(panel, event)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    /**
     * The helper is always asked as for a panel sliding up, because this stub only slides from the
     * bottom, unlike the library, which can also place the panel at the top through its gravity.
     */
    private fun isScrolledAway(view: View?) =
        view != null && scrollableViewHelper.getScrollableViewScrollPosition(view, true) > 0

    private fun isUnder(view: View?, ev: MotionEvent): Boolean {
        if (view == null) return false
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        return ev.rawX.toInt() in location[0] until location[0] + view.width &&
            ev.rawY.toInt() in location[1] until location[1] + view.height
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int) = child === panel

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = top.coerceIn(expandedTop, collapsedTop)

        override fun getViewVerticalDragRange(child: View) = collapsedTop - expandedTop

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            panelTop = top
        }

        override fun onViewDragStateChanged(dragState: Int) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) state = PanelState.DRAGGING
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val stops = listOf(PanelState.EXPANDED, PanelState.ANCHORED, PanelState.COLLAPSED)
                .filter { it != PanelState.ANCHORED || anchorPoint < 1f }
            // A fling goes to the next stop in its direction, a slow release to the nearest stop.
            val target = when {
                yvel < -dragHelper.minVelocity -> stops.lastOrNull { topFor(it) < panelTop }
                yvel > dragHelper.minVelocity -> stops.firstOrNull { topFor(it) > panelTop }
                else -> null
            } ?: stops.minByOrNull { abs(topFor(it) - panelTop) }!!
            state = target
            dragHelper.settleCapturedViewAt(0, topFor(target))
            postInvalidateOnAnimation()
        }
    }
}
