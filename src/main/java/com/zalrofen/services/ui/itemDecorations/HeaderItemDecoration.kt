package com.zalrofen.services.ui.itemDecorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Dividers between the rows of a sectioned list, and a sticky header: the header of the section at the
 * top of the list is shown in [frameLayout] above it, pushed up by the next section's header as that one
 * arrives. Once the last page is in ([setLastPage]), the last row gets [offset] of space below it so the
 * last section can scroll up under the sticky header.
 */
open class HeaderItemDecoration(
    private val context: Context,
    private val listener: HeaderItemDecorationListener,
    private val drawable: Drawable,
    private val frameLayout: FrameLayout,
    private val offset: Int,
    private var isLastPage: Boolean
) : RecyclerView.ItemDecoration() {

    private var focusedHeaderPosition = RecyclerView.NO_POSITION
    private var focusedHeader: View? = null

    /** The divider drawn below the row at [position]. */
    open fun onDrawDrawableInterceptor(position: Int): Drawable? = drawable

    fun setLastPage(isLastPage: Boolean) {
        this.isLastPage = isLastPage
    }

    /** Forgets the sticky header, as the list is reloaded. */
    fun invalidate() {
        focusedHeaderPosition = RecyclerView.NO_POSITION
        focusedHeader = null
        frameLayout.removeAllViews()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // outRect is reused between calls, so it is cleared first.
        outRect.set(0, 0, 0, 0)
        if (position == RecyclerView.NO_POSITION) return
        // The last row gets no divider. Its bottom space is offset on the last page only, and
        // nothing before that.
        outRect.bottom = if (position == state.itemCount - 1) {
            if (isLastPage) offset else 0
        } else {
            // The space matches the divider's height, so what onDraw draws fills the gap.
            onDrawDrawableInterceptor(position)?.intrinsicHeight ?: 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skipped, as getItemOffsets leaves the last row no divider space.
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            onDrawDrawableInterceptor(position)?.run {
                // Drawn below the bottom margin, where getItemOffsets left the space.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                setBounds(left, top, right, top + intrinsicHeight)
                draw(canvas)
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The first child is the row at the top of the list.
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position == RecyclerView.NO_POSITION) return
        val header = showFocusedHeader(listener.getHeaderPositionFromItem(position)) ?: return
        // The next section's header pushes the sticky one up.
        val next = (1 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { listener.isHeader(parent.getChildAdapterPosition(it)) }
        // For example, a 48 px header and the next header at top 30 give a translation of -18; at
        // top 48 or more it stays at 0.
        header.translationY = next?.let { minOf(0, it.top - header.height).toFloat() } ?: 0f
    }

    private fun showFocusedHeader(headerPosition: Int): View? {
        // The header is inflated again only when the section changes, not on every frame.
        if (headerPosition != focusedHeaderPosition) {
            frameLayout.removeAllViews()
            focusedHeaderPosition = headerPosition
            // NO_POSITION means there is no sticky header, and the frame is left empty.
            focusedHeader = if (headerPosition == RecyclerView.NO_POSITION) null else {
                LayoutInflater.from(context)
                    .inflate(listener.getFocusedHeaderLayout(headerPosition), frameLayout, false)
                    .also {
                        listener.bindFocusedHeader(it, headerPosition)
                        frameLayout.addView(it)
                    }
            }
        }
        return focusedHeader
    }
}
