package com.zalrofen.services.ui.views

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * The holder of a row made by a [BaseAdapterDelegate]. Subclasses keep the binding and the listener themselves.
 */
abstract class BaseViewHolder<T>(binding: ViewBinding, itemListener: AdapterClickListener?) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: T, position: Int)

    /** Called when the row is recycled, to let go of what it holds. */
    open fun recycle() {}
}
