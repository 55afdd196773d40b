package com.zalrofen.services.ui.views

import android.view.View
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
}
