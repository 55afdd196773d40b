/*
 * Checks PaginationAdapter's paging: the load-more listener is asked again after each page until
 * it marks the last one. It also checks that rows added where only the empty row showed send
 * notifications that add up to the new itemCount. The first test lays the list out once more so
 * that later load requests can run before the counts are checked.
 */
package com.zalrofen.services.ui.adapters.pagination

import android.app.Application
import com.zalrofen.services.ui.adapters.TextRowDelegate
import com.zalrofen.services.ui.adapters.layOut
import com.zalrofen.services.ui.adapters.showList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zalrofen.R
import androidx.recyclerview.widget.RecyclerView

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class PaginationAdapterTest {

    @Test
    fun asksForTheNextOffsetUntilTheLastPage() {
        val adapter = PaginationAdapter<String>(null, TextRowDelegate())
        val asked = mutableListOf<Int>()
        adapter.setOnLoadMoreListener { params ->
            asked += params.offset
            params.offset += params.limit
            adapter.addList(arrayListOf("row ${params.offset}"), adapter.itemCount - 1)
            // With a limit of 10, as the asked offsets show, the first call moves the offset from
            // 0 to 10, and 10 >= 20 is false. The second call moves it to 20 and ends paging, so
            // no third call comes.
            params.isLastPage = params.offset >= 2 * params.limit
        }
        showList(adapter)
        layOut()

        assertEquals(listOf(0, 10), asked)
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun rowsAddedToAnEmptyListReplaceItsEmptyRow() {
        val adapter = PaginationAdapter<String>(null, TextRowDelegate())
        adapter.setEmptyLayout(R.layout.item_empty_view)
        adapter.stopLoading()
        var shown = adapter.itemCount // the empty row
        // Replays each notification on a running count; a notification that did not undo the empty
        // row would leave shown one above itemCount.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shown = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { shown += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { shown -= itemCount }
        })

        adapter.addList(arrayListOf("a", "b"), 0)
        assertEquals(adapter.itemCount, shown)
    }
}
