package com.zalrofen.services.ui.itemDecorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal list: [spacing] between two items (filled with [drawable] when given),
 * [edgeSpacing] before the first item and after the last, and [padding] on both sides of every item.
 */
class HorizontalDividerItemDecoration(
    private val drawable: Drawable? = null,
    private val spacing: Int = 0,
    private val edgeSpacing: Int = 0,
    private val padding: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = padding + if (position == 0) edgeSpacing else 0
        outRect.right = padding + if (position == state.itemCount - 1) edgeSpacing else spacing
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            val left = child.right + padding
            divider.setBounds(left, child.top, left + spacing, child.bottom)
            divider.draw(canvas)
        }
    }
}
