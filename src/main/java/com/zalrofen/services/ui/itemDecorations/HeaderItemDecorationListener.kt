package com.zalrofen.services.ui.itemDecorations

import android.view.View
import androidx.annotation.LayoutRes

/** What a [HeaderItemDecoration] asks its list about the section headers. */
interface HeaderItemDecorationListener {

    /** The adapter position of the header of the section holding [itemPosition], or RecyclerView.NO_POSITION. */
    fun getHeaderPositionFromItem(itemPosition: Int): Int

    fun isHeader(itemPosition: Int): Boolean

    /** The layout of the header pinned at the top while its section scrolls under it. */
    @LayoutRes
    fun getFocusedHeaderLayout(headerPosition: Int): Int

    @LayoutRes
    fun getHeaderLayout(headerPosition: Int): Int

    fun bindFocusedHeader(header: View, headerPosition: Int)
}
