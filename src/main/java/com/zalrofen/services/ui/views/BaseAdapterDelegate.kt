package com.zalrofen.services.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * One kind of row of the shared adapters: which items it shows, its layout, and the holder that binds them.
 */
abstract class BaseAdapterDelegate<T> {

    abstract fun equalsItemViewType(item: Any): Boolean

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getViewBinding(itemView: View): ViewBinding

    abstract fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<T>

    /** Inflates this delegate's layout in [parent] and makes its holder. */
    fun createViewHolder(parent: ViewGroup, itemListener: AdapterClickListener?): BaseViewHolder<T> =
        getViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false), itemListener)
}

/** The view type of [item]: the index of the first delegate that takes it. */
fun List<BaseAdapterDelegate<*>>.viewTypeOf(item: Any): Int =
    indexOfFirst { it.equalsItemViewType(item) }.takeIf { it >= 0 } ?: throw IllegalStateException("No adapter delegate for $item")
