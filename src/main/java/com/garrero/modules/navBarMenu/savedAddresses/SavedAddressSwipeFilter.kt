/*
 * Acts as a predicate that tells the swipe helper which rows may be swiped.
 */
package com.garrero.modules.navBarMenu.savedAddresses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.views.EmptyViewHolder

internal class SavedAddressSwipeFilter(
    private val headerView: View
) : (RecyclerView.ViewHolder) -> Boolean {
    override fun invoke(viewHolder: RecyclerView.ViewHolder): Boolean {
        // A row is excluded if its item view is the header view or if it is an EmptyViewHolder.
        return viewHolder.itemView != headerView && viewHolder !is EmptyViewHolder
    }
}
