package com.zalrofen.services.ui.itemHelpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.R

/**
 * Rows of a list swiped to the left to delete them, over a delete coloured background. Only the rows
 * [filter] accepts can be swiped; subclasses remove the swiped row in onSwiped.
 */
abstract class SwipeToDeleteCallback(
    context: Context,
    private val filter: (RecyclerView.ViewHolder) -> Boolean = { true }
) : ItemTouchHelper.Callback() {

    private val background = Paint().apply { color = ContextCompat.getColor(context, R.color.swipe_delete_background) }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (filter(viewHolder)) makeMovementFlags(0, ItemTouchHelper.LEFT) else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val row = viewHolder.itemView
        if (dX < 0) {
            canvas.drawRect(row.right + dX, row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat(), background)
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
