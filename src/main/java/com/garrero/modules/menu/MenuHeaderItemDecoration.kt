/*
 * Reserves a gap below list items for a divider drawable, pads the bottom of the final item, and
 * on each draw pass reports which header the top visible item falls under. getItemOffsets sizes
 * the gaps that onDraw fills; onDraw then hands the first child's header position, or null, to
 * onCategoryChanged. Header lookups scan upward with isHeader and stay cached per position until
 * reset clears them.
 */
package com.garrero.modules.menu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.extensions.dpToPixels

open class MenuHeaderItemDecoration(
    private var context: Context,
    private val shouldAvoidDecorator: (Int) -> Boolean,
    private val hasDisclaimer: () -> Boolean,
    private val isHeader: (Int) -> Boolean,
    private val onCategoryChanged: (Int?) -> Unit,
    private val drawable: Drawable? = null,
    private val bottomPadding: Int = 64f.dpToPixels(context).toInt(),
    private val horizontalItemPadding: Int = 0,
    private val isLastPage: Boolean = true
) : RecyclerView.ItemDecoration() {

    // Caches, per adapter position, the nearest header position above it
    private var headerPositionMap: MutableMap<Int, Int?> = mutableMapOf()

    fun reset() {
        headerPositionMap.clear()
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        val isLastItem = pos == state.itemCount - 1

        when {
            // Excluded positions get no offset, so no divider gap is left.
            shouldAvoidDecorator(pos) -> outRect.setEmpty()
            // With 10 items, position 9 gets bottomPadding instead of divider space, but only if
            // isLastPage is set; a one-item list takes the else branch.
            isLastItem && isLastPage && state.itemCount > 1 -> {
                outRect.bottom = bottomPadding
                outRect.top = 0
            }

            else -> {
                outRect.top = 0
                // The gap equals the drawable's intrinsic height, and is zero without a drawable.
                outRect.bottom = drawable?.intrinsicHeight ?: 0
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.paddingStart + horizontalItemPadding
        val right: Int = parent.width - parent.paddingEnd - horizontalItemPadding
        val itemCount = parent.adapter?.itemCount ?: 0

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val top: Int = child.bottom + layoutParams.bottomMargin
            val bottom: Int = top + (drawable?.intrinsicHeight ?: 0)

            // The final adapter item and excluded positions get no divider.
            if (!shouldAvoidDecorator(childAdapterPosition) && childAdapterPosition != itemCount - 1) {
                drawable?.setBounds(left, top, right, bottom)
                drawable?.draw(canvas)
            }
        }

        val firstChild = parent.getChildAt(0) ?: return
        val childAdapterPos = parent.getChildAdapterPosition(firstChild)

        // && binds tighter than ||: an unknown position, or position 0 while a disclaimer is
        // shown, reports null.
        if (childAdapterPos == -1 || childAdapterPos == 0 && hasDisclaimer()) {
            onCategoryChanged(null)
        } else {
            // Fires on every draw pass, even when the header has not changed.
            onCategoryChanged(getHeaderPositionIfChanged(childAdapterPos))
        }
    }

    private fun getHeaderPositionIfChanged(childPos: Int): Int? {
        // getOrPut treats a cached null as absent, so positions with no header above them are
        // rescanned each time.
        val prevHeaderPosition = headerPositionMap.getOrPut(childPos) { getPreviousHeader(childPos) }
        // A header child reports itself: with headers at 0 and 3, position 3 gives 3, and position
        // 5 scans 4 then 3 and also gives 3.
        return if (isHeader(childPos)) childPos else prevHeaderPosition
    }

    // Searches upwards, starting above the given position, for the closest header
    private fun getPreviousHeader(currentHeaderPos: Int): Int? {
        for (i in currentHeaderPos - 1 downTo 0) {
            if (isHeader(i)) return i
        }
        return null
    }
}
