/*
 * Checks that updateList replaces the rows and leaves out nulls, that an empty list shows one
 * EmptyViewHolder row, and that with a header the listener gets the adapter position while getItem
 * looks past the header. Each change is followed by layOut so the RecyclerView is laid out again
 * before it is checked.
 */
package com.zalrofen.services.ui.adapters

import android.app.Application
import android.view.View
import com.zalrofen.R
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.EmptyViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class NonPaginatedAdapterRecyclerviewTest {

    @Test
    fun updateListReplacesTheRowsAndAnEmptyListShowsTheEmptyRow() {
        val adapter = NonPaginatedAdapterRecyclerview<String>(null, TextRowDelegate())
        adapter.setEmptyLayout(R.layout.item_view_blank)
        val list = showList(adapter)

        adapter.updateList(listOf("a", "b"))
        // Replaces rather than appends: "a" and "b" go and the null is left out, leaving ["c"].
        adapter.updateList(listOf("c", null))
        layOut()
        assertEquals(listOf("c"), adapter.list)
        assertEquals(1, list.childCount)

        adapter.updateList(emptyList())
        layOut()
        assertEquals(1, adapter.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(0) is EmptyViewHolder)
    }

    @Test
    fun aClickOnARowUnderTheHeaderGivesItsPositionAndItem() {
        var clicked: String? = null
        lateinit var adapter: NonPaginatedAdapterRecyclerview<String>
        // lateinit because the listener reads adapter, which is only assigned once this
        // constructor returns.
        adapter = NonPaginatedAdapterRecyclerview(AdapterClickListener { _, position ->
            clicked = "$position ${adapter.getItem(position)}"
        }, TextRowDelegate())
        adapter.setHeaderView(View(RuntimeEnvironment.getApplication()))
        adapter.updateList(listOf("a", "b", "c"))
        val list = showList(adapter)

        // The header takes position 0, so "a" is at 1 and "b" at 2.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        assertEquals("2 b", clicked)
    }
}
