/*
 * Checks that NonPaginatedAdapterWithSectionRecyclerview puts top headers first and footers last
 * whatever the order of the add calls. It also checks that a footer reports its clicks to the
 * footer listener rather than to the adapter's listener, which is null here. Section rows go
 * through TextRowDelegate, and the header and footer go through OtherRowDelegate, whose layout
 * lacks the R.id.ile_text view. So the presence of that view tells which delegate drew each row.
 */
package com.zalrofen.services.ui.adapters

import android.app.Application
import android.view.View
import com.zalrofen.R
import com.zalrofen.databinding.ItemLoadingViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class NonPaginatedAdapterWithSectionRecyclerviewTest {

    /** Rows of another layout, to tell the top header and the footer from the sections. */
    private class OtherRowDelegate : BaseAdapterDelegate<Any>() {
        /**
         * Accepts any item; which rows it draws depends on the adapter handing them to it as top
         * header or footer.
         */
        override fun equalsItemViewType(item: Any) = true
        override fun getLayoutId() = R.layout.item_loading_view
        override fun getViewBinding(itemView: View) = ItemLoadingViewBinding.bind(itemView)
        override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<Any> =
            object : BaseViewHolder<Any>(getViewBinding(itemView), itemListener) {
                override fun bind(item: Any, position: Int) {
                    itemView.setOnClickListener { itemListener?.onClick(it, position) }
                }
            }
    }

    @Test
    fun topHeadersComeFirstAndTheFooterLastWithItsOwnListener() {
        val adapter = NonPaginatedAdapterWithSectionRecyclerview<String>(
            RuntimeEnvironment.getApplication(), TextRowDelegate(), null)
        adapter.setTopHeaderAdapterDelegate(OtherRowDelegate())
        adapter.setFooterAdapterDelegate(OtherRowDelegate())
        var footerClick = -1
        adapter.setFooterListener(AdapterClickListener { _, position -> footerClick = position })
        adapter.addTopHeader("header")
        adapter.addToList("size")
        adapter.addFooter("instructions")
        // Added after the footer yet expected before it, since the footer stays last.
        adapter.addToList("extras")
        val list = showList(adapter)

        assertEquals(listOf("header", "size", "extras", "instructions"), adapter.list)
        val sections = (0 until 4).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.ile_text) != null
        }
        assertEquals(listOf(false, true, true, false), sections)
        // The footer's click reaches the footer listener with position 3, its place after the
        // header and the two sections.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(3, footerClick)
    }
}
