/*
 * Draws the given drawable as a divider under each visible RecyclerView child, inset from the
 * parent's side padding by horizontalPadding, and can skip the last visible child; a null drawable
 * draws nothing.
 */
package com.garrero.modules.help

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

class HelpSectionItemDivider(
    private val horizontalPadding: Int,
    private val drawable: Drawable? = null,
    private val includeDecoratorAfterLastItem: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawable?.run {
            // The loop range is inclusive, so the bound is one less than the number of children to
            // draw under: with 4 children it runs 0..3, or 0..2 when the last is skipped, and with
            // no children 0..-2 is empty.
            val childCount = if (includeDecoratorAfterLastItem) {
                parent.childCount - 1
            } else {
                parent.childCount - 2
            }
            for (i in 0..childCount) {
                val view = parent.getChildAt(i)
                val params = view.layoutParams as RecyclerView.LayoutParams
                val left = parent.paddingLeft + horizontalPadding
                val top: Int = view.bottom + params.bottomMargin
                val right: Int = parent.width - parent.paddingRight - horizontalPadding
                val bottom: Int = view.bottom + params.bottomMargin + drawable.intrinsicHeight
                drawable.setBounds(left, top, right, bottom)
                drawable.draw(canvas)
            }
        }
    }
}
