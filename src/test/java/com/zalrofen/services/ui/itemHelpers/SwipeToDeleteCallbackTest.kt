/*
 * Checks SwipeToDeleteCallback on a list with a header, where its lambda returns false for the
 * header's holder. A left swipe on the header must leave the list alone, while a left swipe on a
 * row reaches onSwiped. The test's onSwiped drops the row from adapter.list and notifies the
 * adapter. Swipes are faked as touch events sent straight to the RecyclerView.
 */
package com.zalrofen.services.ui.itemHelpers

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.adapters.TextRowDelegate
import com.zalrofen.services.ui.adapters.layOut
import com.zalrofen.services.ui.adapters.showList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SwipeToDeleteCallbackTest {

    @Test
    fun swipingARowLeftRemovesItButTheFilteredHeaderStays() {
        val context = RuntimeEnvironment.getApplication()
        // Given a height so the header has a middle to be touched at.
        val header = View(context).apply { minimumHeight = 50 }
        val adapter = NonPaginatedAdapterRecyclerview<String>(null, TextRowDelegate())
        adapter.setHeaderView(header)
        adapter.updateList(listOf("a", "b"))
        val list = showList(adapter)
        ItemTouchHelper(object : SwipeToDeleteCallback(context, { it.itemView != header }) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The header holds position 0, so the list index is one less: position 2 removes
                // index 1, "b".
                adapter.list.removeAt(viewHolder.bindingAdapterPosition - 1)
                adapter.notifyItemRemoved(viewHolder.bindingAdapterPosition)
            }
        }).attachToRecyclerView(list)

        // A swipe on the header changes nothing, so "b" is still at position 2 for the next swipe.
        list.swipeLeft(0)
        list.swipeLeft(2)
        layOut()

        assertEquals(listOf("a"), adapter.list)
    }

    private fun RecyclerView.swipeLeft(position: Int) {
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        val y = (row.top + row.bottom) / 2f
        val start = SystemClock.uptimeMillis()
        // Down at x 400, moves to 300 and then 0, up at 0, each event 10 ms after the last and all
        // at the row's vertical middle.
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 0f,
            MotionEvent.ACTION_UP to 0f).forEachIndexed { i, (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10L, action, x, y, 0))
        }
    }
}
