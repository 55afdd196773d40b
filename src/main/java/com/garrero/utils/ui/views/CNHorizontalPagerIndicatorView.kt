/*
 * Draws a row of rounded rectangles, one per page, and fills the one at the selected index with a
 * second paint. Sizes, spacing, corner radius and the unselected colour come from styled
 * attributes; both paints are built from the colours once, during construction. Changing the count
 * triggers a new layout, and onMeasure rebuilds the list of indicator rectangles that onDraw
 * paints. Changing the selection only redraws.
 */
package com.garrero.utils.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.garrero.R

class CNHorizontalPagerIndicatorView : View {

    @ColorInt
    private var indicatorColor: Int = resources.getColor(R.color.PE4, null)

    @ColorInt
    private var selectedIndicatorColor: Int = resources.getColor(R.color.PE8, null)
    private var indicatorWidth: Int = 0
    private var indicatorHeight: Int = 0
    private var indicatorSpacing: Int = 0
    private var indicatorRadius: Int = 0
    private lateinit var indicatorPaint: Paint
    private lateinit var selectedIndicatorPaint: Paint
    private var indicators: List<Indicator> = emptyList()

    /**
     * Natural row width: every indicator plus the gaps between them. For example, 3 indicators 10
     * px wide with 5 px spacing give 30 + 10 = 40.
     */
    private val desiredIndicatorRowW: Int
        get() = indicatorWidth * indicatorCount + (indicatorCount - 1) * indicatorSpacing
    private val desiredIndicatorRowH: Int
        get() = indicatorHeight

    /**
     * Visibility is set on every assignment, and zero means GONE. Layout is requested only on a
     * real change, because the rectangles are rebuilt only in onMeasure.
     */
    var indicatorCount: Int = 0
        set(value) {
            super.setVisibility(
                if (value != 0) VISIBLE
                else GONE
            )
            if (value != field) {
                field = value
                requestLayout()
            }
        }

    /**
     * The index is not range-checked. A value outside 0 until indicatorCount matches no rectangle,
     * so nothing is highlighted.
     */
    var selectedIndicatorIndex: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var exampleDrawable: Drawable? = null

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
        // Must run after loadAttributes: each paint copies its colour once, so later colour
        // changes would not reach the paints.
        initPaint()
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CNHorizontalPagerIndicatorView, defStyle, 0)
        indicatorColor = array.getColor(R.styleable.CNHorizontalPagerIndicatorView_indicatorColor, indicatorColor)
        indicatorWidth = array.getDimensionPixelSize(R.styleable.CNHorizontalPagerIndicatorView_indicatorWidth, indicatorWidth)
        indicatorHeight = array.getDimensionPixelSize(R.styleable.CNHorizontalPagerIndicatorView_indicatorHeight, indicatorHeight)
        indicatorSpacing = array.getDimensionPixelSize(R.styleable.CNHorizontalPagerIndicatorView_indicatorSpacing, indicatorSpacing)
        indicatorRadius = array.getDimensionPixelSize(R.styleable.CNHorizontalPagerIndicatorView_indicatorRadius, indicatorRadius)
        array.recycle()
    }

    private fun initPaint() {
        indicatorPaint = Paint()
        with(indicatorPaint) {
            color = indicatorColor
            style = Paint.Style.FILL
        }
        selectedIndicatorPaint = Paint()
        with(selectedIndicatorPaint) {
            color = selectedIndicatorColor
            style = Paint.Style.FILL
        }
    }

    /*
     * Layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Preferred size is the natural row plus padding, which resolveSize then fits to the
        // parent's spec.
        val childWidthSize = paddingStart + paddingEnd + desiredIndicatorRowW
        val childHeightSize = paddingTop + paddingBottom + desiredIndicatorRowH
        val viewWidthSize = resolveSize(childWidthSize, widthMeasureSpec)
        val viewHeightSize = resolveSize(childHeightSize, heightMeasureSpec)

        indicators =
            if (indicatorCount > 0) {
                // When the resolved width is smaller than the natural row, the indicators shrink
                // first and the spacing second. With 3 indicators of 10 px, 5 px spacing and 28 px
                // available: width = min(28 / 3 = 9, 10) = 9 and spacing = min((28 - 27) / 2 = 0,
                // 5) = 0. The rectangles then start at 0, 9 and 18.
                val availableRowWidth = Math.min(viewWidthSize - paddingStart - paddingEnd, desiredIndicatorRowW)
                val availableRowHeight = Math.min(viewHeightSize - paddingTop - paddingBottom, desiredIndicatorRowH)
                val indicatorWidth = Math.min(availableRowWidth / indicatorCount, this.indicatorWidth)
                val indicatorHeight = Math.min(availableRowHeight, this.indicatorHeight)
                // max(count - 1, 1) avoids dividing by zero when there is one indicator and so no
                // gap.
                val indicatorSpacing = Math.min(
                    (availableRowWidth - indicatorWidth * indicatorCount) / Math.max(indicatorCount - 1, 1), this.indicatorSpacing)
                // The row is centred across the full measured width, and its top is aligned to the
                // top padding.
                val left = (viewWidthSize - availableRowWidth) / 2
                val top = paddingTop
                val bottom = top + indicatorHeight
                List(indicatorCount) { index ->
                    val indicatorLeft = left + index * indicatorWidth + index * indicatorSpacing
                    Indicator(
                        rect = RectF(indicatorLeft.toFloat(), top.toFloat(), (indicatorLeft + indicatorWidth).toFloat(), bottom.toFloat()))
                }
            } else {
                listOf()
            }
        setMeasuredDimension(viewWidthSize, viewHeightSize)
    }

    /*
     * Draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The same radius is used for both the x and y corners.
        val indicatorRadius = indicatorRadius.toFloat()
        indicators.forEachIndexed { index, indicator ->
            val paint = if (index == selectedIndicatorIndex) selectedIndicatorPaint else indicatorPaint
            canvas.drawRoundRect(indicator.rect, indicatorRadius, indicatorRadius, paint)
        }
    }

    private data class Indicator(
        val rect: RectF
    )
}
