/*
 * Reserves the drawable's intrinsic height below every row but the last and paints the drawable
 * into that gap. The divider spans the list's width inside its padding.
 */
package com.zalrofen.services.ui.itemDecorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [drawable] between the rows of a vertical list, none after the last. */
class VerticalDividerItemDecoration(private val drawable: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A child being removed has no adapter position and gets no gap. itemCount comes from
        // state, so it reflects the current layout pass.
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        outRect.bottom = drawable.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            // Adding the bottom margin puts the divider below the row's margin, in the gap that
            // getItemOffsets reserved.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
