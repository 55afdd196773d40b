/*
 * Handles a finished swipe on a saved-address row. If the adapter returns an Address for that
 * position, it shows a loading modal and stores the position and address pair in the fragment's
 * removedAddress. The filter is passed on to the base callback.
 */
package com.garrero.modules.navBarMenu.savedAddresses

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.garrero.utils.ui.views.ModalUtils
import com.zalrofen.models.Address
import com.zalrofen.services.ui.itemHelpers.SwipeToDeleteCallback

class SavedAddressSwipeToDeleteCallback internal constructor(
    private val fragment: SavedAddressesDialogFragment,
    context: Context,
    filter: SavedAddressSwipeFilter) : SwipeToDeleteCallback(context, filter) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (fragment.adapter.getItem(viewHolder.adapterPosition) as Address?)?.also {
            ModalUtils.showLoadingModal(fragment.requireActivity())
            fragment.removedAddress = Pair(viewHolder.adapterPosition, it)
        }
    }
}
