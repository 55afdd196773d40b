/*
 * Draws a divider drawable under list rows, can reserve extra space after the final row, and
 * reports which header governs the top of the visible list. getItemOffsets sizes each row's gap to
 * the drawable height that onDraw paints into. After drawing, onDraw takes the first visible
 * adapter position and resolves its header through isHeader, caching the backward search in
 * headerPositionMap. Caller lambdas decide which rows are skipped, which are headers and whether a
 * disclaimer row leads the list.
 */
package com.zalrofen.services.ui.itemDecorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.extensions.dpToPixels

open class MenuHeaderItemDecoration(private var context: Context,
                               private val shouldAvoidDecorator: (Int) -> Boolean,
                               private val hasDisclaimer: () -> Boolean,
                               private val isHeader: (Int) -> Boolean,
                               private val onCategoryChanged: (Int) -> Unit,
                               private val drawable: Drawable? = null,
                               private val bottomPadding: Int = dpToPixels(64f, context).toInt(),
                               private val horizontalItemPadding: Int = 0,
                               private val isLastPage: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * Caches, for each adapter position, the nearest header position above it; entries are added
     * but never removed.
     */
    private var headerPositionMap: MutableMap<Int, Int> = mutableMapOf()
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val isLast = childAdapterPosition == state.itemCount - 1

        when {
            shouldAvoidDecorator(childAdapterPosition) -> {
                outRect.setEmpty()
            }
            // Only the final row of the last page gets the extra bottom padding, and not when the
            // list holds a single item.
            isLast && isLastPage && state.itemCount > 1 -> {
                outRect.bottom = bottomPadding
                outRect.top = 0
            }
            else -> {
                outRect.top = 0
                // The gap matches the divider height drawn in onDraw; with no drawable the gap is
                // zero.
                outRect.bottom = drawable?.intrinsicHeight ?: 0
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart + horizontalItemPadding
        val right = parent.width - parent.paddingEnd - horizontalItemPadding
        val itemCount = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + layoutParams.bottomMargin
            val bottom = top + (drawable?.intrinsicHeight ?: 0)


            if (shouldAvoidDecorator(childAdapterPosition) || childAdapterPosition == itemCount - 1) {
                // no divider for skipped items or the last item
            } else {
                drawable?.setBounds(left, top, right, bottom)
                drawable?.draw(canvas)
            }
        }

        val firstView = parent.getChildAt(0)
        // An empty list returns here before any header is reported.
        var position = firstView?.let { parent.getChildAdapterPosition(it) } ?: return

        // the disclaimer row sits at position 0, so the first real item follows it
        if(position==0 && hasDisclaimer()){
           position += 1
        }

        // NO_POSITION is -1, so the disclaimer shift, which only applies to position 0, cannot
        // hide it.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        onCategoryChanged(getHeaderPositionIfChanged(position))
    }

    private fun getHeaderPositionIfChanged(childPos: Int): Int {
        val previousHeaderPos = headerPositionMap.getOrElse(childPos, {
            val prevPosition = getPreviousHeader(childPos)
            headerPositionMap[childPos] = prevPosition
            prevPosition
        })
        // A header reports itself; otherwise the cached earlier header is used. For example, with
        // headers at 0 and 5, position 3 gives 0 and position 7 gives 5.
        return if (isHeader(childPos)) {
            childPos
        } else {
            previousHeaderPos
        }
    }

    private fun getPreviousHeader(childPos: Int): Int {
        val iterator = (childPos - 1 downTo 0).iterator()
        while (iterator.hasNext()) {
            val position = iterator.next()
            if (isHeader(position)) {
                return position
            }
        }

        // When no header lies above, position 0 is reported as the header.
        return 0
    }
}
