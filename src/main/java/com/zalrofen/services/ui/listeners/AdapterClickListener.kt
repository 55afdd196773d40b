package com.zalrofen.services.ui.listeners

import android.view.View

/**
 * Clicks on the rows of a list, by adapter position. Only [onClick] is required; rows with a second
 * action, rows that ask their screen to refresh them, and carousels nested in a row use the others.
 */
fun interface AdapterClickListener {

    fun onClick(view: View, position: Int)

    fun onSecondaryClick(view: View, position: Int) {}

    fun updateItemView(itemView: View, vararg data: Any) {}

    fun onCarouselItemClick(view: View, carousel: Any, carouselItem: Any) {}

    fun onCarouselItemSecondaryClick(view: View, carousel: Any, carouselItem: Any) {}
}
