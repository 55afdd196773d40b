/*
 * Turns adapter positions into three kinds of rows: the header, the empty-layout row and list
 * items. getItemCount, getItemViewType and onCreateViewHolder must agree on which positions each
 * kind takes. Header and empty rows get negative view types. Item rows get the view type from the
 * delegates, and onCreateViewHolder uses that type as an index into them. Every setter calls
 * notifyDataSetChanged, so the count and types are worked out again.
 */
package com.zalrofen.services.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.ui.views.EmptyViewHolder
import com.zalrofen.services.ui.views.viewTypeOf

/**
 * Negative so they can never match a delegate index, since onCreateViewHolder treats any other
 * view type as a position in delegates.
 */
private const val TYPE_HEADER = -1
private const val TYPE_EMPTY = -2

/**
 * A list shown all at once: each item is drawn by the first delegate that takes it. An optional header
 * view sits at adapter position 0, before [list]; an optional empty layout stands in for an empty list.
 * Positions given to the holders and to [getItem] are adapter positions.
 */
class NonPaginatedAdapterRecyclerview<T>(
    var itemListener: AdapterClickListener?,
    vararg adapterDelegates: BaseAdapterDelegate<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegates = adapterDelegates.toList()
    private var headerView: View? = null
    @LayoutRes
    private var emptyLayout: Int? = null

    /** The items, without the header. */
    var list: ArrayList<T> = arrayListOf()

    private val headerCount get() = if (headerView != null) 1 else 0

    /**
     * With no empty layout set, an empty list shows only the header (if any).
     */
    private val showsEmpty get() = list.isEmpty() && emptyLayout != null

    /**
     * Skips the header row: with a header, adapter position 3 reads list[2]. Header and empty-row
     * positions give null.
     */
    fun getItem(position: Int): T? = list.getOrNull(position - headerCount)

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<T?>?) {
        // Null items are dropped and a null list counts as empty, so list never holds nulls.
        list = ArrayList(newList.orEmpty().filterNotNull())
        notifyDataSetChanged()
    }

    @JvmName("changeItemListener")
    fun setItemListener(listener: AdapterClickListener?) {
        itemListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHeaderView(view: View) {
        headerView = view
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEmptyLayout(@LayoutRes layout: Int) {
        emptyLayout = layout
        notifyDataSetChanged()
    }

    /**
     * With a header: 5 items give 6 rows, while an empty list with an empty layout gives 2.
     */
    override fun getItemCount(): Int = headerCount + if (showsEmpty) 1 else list.size

    override fun getItemViewType(position: Int): Int {
        if (position < headerCount) return TYPE_HEADER
        if (showsEmpty) return TYPE_EMPTY
        return delegates.viewTypeOf(getItem(position) as Any)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Safe to assert, because TYPE_HEADER is only returned while headerView is set, as is
            // emptyLayout for TYPE_EMPTY.
            TYPE_HEADER -> HeaderViewHolder(headerView!!)
            TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(emptyLayout!!, parent, false))
            else -> delegates[viewType].createViewHolder(parent, itemListener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and empty rows have no item, so nothing is bound to them.
        val item = getItem(position) ?: return
        (holder as? BaseViewHolder<T>)?.bind(item, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.recycle()
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
