package com.zalrofen.services.ui.adapters.pagination

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.R
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.ui.views.EmptyViewHolder
import com.zalrofen.services.ui.views.viewTypeOf

private const val PAGE_SIZE = 10
private const val TYPE_LOADING = -1
private const val TYPE_EMPTY = -2

/**
 * A list loaded page by page. While more pages may come, a loading row ends the list; when it is shown
 * (the list has scrolled to its end) the load-more listener is asked once for the page at
 * [PaginationParams.offset]. The caller moves the offset on and sets [PaginationParams.isLastPage]; the last
 * page, [stopLoading] or an empty [updateList] remove the loading row. An empty list shows the empty layout.
 */
class PaginationAdapter<T>(
    private val itemListener: AdapterClickListener?,
    vararg adapterDelegates: BaseAdapterDelegate<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the adapter builds the params, so each change of isLastPage refreshes that adapter.
     */
    class PaginationParams internal constructor(private val onLastPageChanged: () -> Unit) {
        var offset = 0
        var limit = PAGE_SIZE
        var totalPages = 0
        var isLastPage = false
            set(value) {
                // Setting the same value again does not refresh the list.
                if (field != value) {
                    field = value
                    onLastPageChanged()
                }
            }
    }

    private val delegates = adapterDelegates.toList()
    private val items = arrayListOf<T>()
    /**
     * Starts true so that the loading row shows and asks for the first page.
     */
    private var isLoading = true
    /**
     * The offset last asked for, which keeps rebinds of the loading row from asking for the same
     * page twice.
     */
    private var requestedOffset: Int? = null
    private var onLoadMore: ((PaginationParams) -> Unit)? = null
    @LayoutRes
    private var loadingLayout = R.layout.item_loading_view
    @LayoutRes
    private var emptyLayout: Int? = null

    @SuppressLint("NotifyDataSetChanged")
    val paginationParams = PaginationParams { notifyDataSetChanged() }

    private val showsLoading get() = isLoading && !paginationParams.isLastPage

    /**
     * An empty list that is still loading shows only the loading row.
     */
    private val showsEmpty get() = items.isEmpty() && !showsLoading && emptyLayout != null

    fun setOnLoadMoreListener(listener: (PaginationParams) -> Unit) {
        onLoadMore = listener
    }

    fun setLoadingLayout(@LayoutRes layout: Int) {
        loadingLayout = layout
    }

    fun setEmptyLayout(@LayoutRes layout: Int) {
        emptyLayout = layout
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    fun isListEmpty(): Boolean = items.isEmpty()

    /** Replaces the items; an empty list ends the loading. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<T>) {
        items.clear()
        items.addAll(list)
        if (list.isEmpty()) isLoading = false
        notifyDataSetChanged()
    }

    /** Inserts [list] at [position] of the items. A loading row still on screen then asks for the next page. */
    fun addList(list: ArrayList<T>, position: Int) {
        val start = position.coerceIn(0, items.size)
        // Read before the insert. The empty row was at position 0, which is start when there were
        // no items.
        val showedEmpty = showsEmpty
        items.addAll(start, list)
        if (showedEmpty && !showsEmpty) notifyItemRemoved(start)
        notifyItemRangeInserted(start, list.size)
        // Rebinding the loading row, now at items.size, lets requestNextPage see the new offset.
        if (showsLoading) notifyItemChanged(items.size)
    }

    /** Empties the list and starts again from the first page. */
    @SuppressLint("NotifyDataSetChanged")
    fun resetList() {
        items.clear()
        paginationParams.offset = 0
        paginationParams.totalPages = 0
        paginationParams.isLastPage = false
        // Cleared so that offset 0 can be asked for again.
        requestedOffset = null
        isLoading = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun stopLoading() {
        isLoading = false
        notifyDataSetChanged()
    }

    /**
     * For example, 10 items while loading give 11 rows.
     */
    override fun getItemCount(): Int = items.size + if (showsLoading || showsEmpty) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Past the items there is only the one extra row.
        if (position >= items.size) return if (showsLoading) TYPE_LOADING else TYPE_EMPTY
        return delegates.viewTypeOf(items[position] as Any)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LOADING -> LoadingViewHolder(inflater.inflate(loadingLayout, parent, false))
            TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(emptyLayout!!, parent, false))
            else -> delegates[viewType].createViewHolder(parent, itemListener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> requestNextPage(holder.itemView)
            is BaseViewHolder<*> -> (holder as BaseViewHolder<T>).bind(items[position], position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.recycle()
    }

    private fun requestNextPage(view: View) {
        val offset = paginationParams.offset
        // The caller has not moved the offset on, so no second request goes out.
        if (requestedOffset == offset) return
        requestedOffset = offset
        // Asked after the layout pass, so that the listener may change the list.
        view.post { onLoadMore?.invoke(paginationParams) }
    }

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
