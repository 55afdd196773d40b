/*
 * A custom View that draws a wheel picker from one float, position, measuring the turn in items.
 * Dragging moves position; releasing or flinging animates it to a whole item, and then the
 * listener gets the index at the centre. onDraw places each text by its distance from position.
 * indexAt maps any whole index onto the items, wrapping in loop mode and clamping otherwise, and
 * bounded keeps position inside the list when not looping. A touch cancels a running settle so the
 * user can catch the wheel.
 */
package com.zalrofen.services.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

private const val VISIBLE_ITEMS = 5
/**
 * A fling of 1500 px per second turns the wheel one item further.
 */
private const val FLING_ITEMS_PER_VELOCITY = 1 / 1500f

/**
 * A wheel picker: a vertical list of texts turned by dragging or flinging, the one at the middle being
 * selected. The listener hears the selection the user settles on. It wraps around unless [setNotLoop].
 */
class LoopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    val paintCenterText = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.BLACK }
    val paintOuterText = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.GRAY }

    private var items: List<String> = emptyList()
    private var isLoop = true
    private var onItemSelected: ((Int) -> Unit)? = null
    private var settling: ValueAnimator? = null

    /** The wheel's turn, in items: the selected index plus the part of an item it is dragged by. */
    private var position = 0f

    val selectedItem: Int get() = indexAt(position.roundToInt())

    /**
     * Rows are twice the text size, so five rows of 16 sp text ask for a height of 160 sp unless
     * the parent fixes it.
     */
    private val itemHeight get() = paintCenterText.textSize * 2

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            settling?.cancel()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is the previous y minus the current one, so dragging up turns toward later
            // items; dragging up by one row height adds 1.
            position = bounded(position + distanceY / itemHeight)
            invalidate()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A downward fling has positive velocity and turns toward earlier items: from 3.2 at
            // 3000 px/s down it settles at round(3.2 − 2) = 1.
            settleAt((position - velocityY * FLING_ITEMS_PER_VELOCITY).roundToInt())
            return true
        }
    })

    init {
        setTextSize(16f)
    }

    fun setItems(items: List<String>) {
        this.items = items
        // Rounding puts the wheel on a whole item and bounded pulls it back inside a shorter list;
        // the listener isn't called.
        position = bounded(position.roundToInt().toFloat())
        invalidate()
    }

    fun setNotLoop() {
        isLoop = false
    }

    fun setCurrentPosition(position: Int) {
        settling?.cancel()
        // Jumps straight there without animating or calling the listener.
        this.position = bounded(position.toFloat())
        invalidate()
    }

    fun setListener(listener: (Int) -> Unit) {
        onItemSelected = listener
    }

    /** [size] in sp. */
    fun setTextSize(size: Float) {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        paintCenterText.textSize = px
        paintOuterText.textSize = px
        requestLayout()
    }

    fun setCenterTextColor(color: Int) {
        paintCenterText.color = color
        invalidate()
    }

    fun setOuterTextColor(color: Int) {
        paintOuterText.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((itemHeight * VISIBLE_ITEMS).toInt(), heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        // A release after a drag snaps to the nearest item. After a fling, onFling has already set
        // settling, so this is skipped. The gesture detector must see ACTION_UP first for that
        // check to work.
        if (event.action == MotionEvent.ACTION_UP && settling == null) settleAt(position.roundToInt())
        return handled || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        // Rows from one above to one below the visible five are drawn so that half-scrolled rows
        // at the edges appear: at position 2.4, indexes −1 through 5 are tried.
        val first = floor(position).toInt()
        val centerY = height / 2f
        // Shifts by half of ascent plus descent so the text is centred on y rather than standing
        // on it.
        val baseline = -(paintCenterText.descent() + paintCenterText.ascent()) / 2
        for (k in -VISIBLE_ITEMS / 2 - 1..VISIBLE_ITEMS / 2 + 1) {
            val index = first + k
            // Without looping, rows past the ends stay blank instead of repeating the end items.
            if (!isLoop && index !in items.indices) continue
            val y = centerY + (index - position) * itemHeight
            // Only the row within half an item of the centre uses the centre paint.
            val isCenter = abs(y - centerY) < itemHeight / 2
            canvas.drawText(items[indexAt(index)], width / 2f, y + baseline, if (isCenter) paintCenterText else paintOuterText)
        }
    }

    /**
     * In loop mode −1 maps to the last item (floorMod(−1, 5) = 4); otherwise it clamps to the
     * first or last index. An empty list gives 0.
     */
    private fun indexAt(index: Int): Int =
        if (items.isEmpty()) 0 else if (isLoop) Math.floorMod(index, items.size) else index.coerceIn(items.indices)

    private fun bounded(position: Float): Float =
        if (isLoop || items.isEmpty()) position else position.coerceIn(0f, items.lastIndex.toFloat())

    private fun settleAt(target: Int) {
        settling?.cancel()
        val end = bounded(target.toFloat())
        settling = ValueAnimator.ofFloat(position, end).apply {
            // Longer settles last longer: 150 ms plus 100 ms per item, capped at 800 ms, so moving
            // 3 items takes 450 ms.
            duration = (150 + 100 * abs(end - position)).toLong().coerceAtMost(800)
            addUpdateListener {
                position = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs after a cancel, so this flag tells a cancelled settle
                // from a finished one.
                private var isCancelled = false

                override fun onAnimationCancel(animation: Animator) {
                    isCancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Cleared on cancel too, so onTouchEvent can start a new settle on the next
                    // release.
                    settling = null
                    if (isCancelled) return
                    // Folds a looped position back into the list's range so it doesn't grow
                    // without bound over many turns: 7 with five items becomes 2.
                    position = indexAt(end.roundToInt()).toFloat()
                    onItemSelected?.invoke(selectedItem)
                }
            })
            start()
        }
    }
}
