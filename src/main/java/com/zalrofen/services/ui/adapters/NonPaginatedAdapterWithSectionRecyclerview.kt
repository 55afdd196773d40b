/*
 * A RecyclerView adapter over one flat list ordered as top headers, then section items, then at
 * most one footer. topHeaderCount and hasFooter mark where the parts end. The add methods insert
 * at the index that keeps that order, getItemViewType reads the part back from the position, and
 * onCreateViewHolder picks the matching delegate and listener. None of the list changes notify the
 * RecyclerView, so a notify call must follow them.
 */
package com.zalrofen.services.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

private const val TYPE_TOP_HEADER = 0
private const val TYPE_SECTION = 1
private const val TYPE_FOOTER = 2

/**
 * A list of sections under top headers and above an optional footer, all held in [list] in that order
 * (list indexes are adapter positions). Sections are drawn by [viewHolderFactory], the top headers and the
 * footer by their own delegates; the footer's clicks go to the footer listener.
 */
class NonPaginatedAdapterWithSectionRecyclerview<T>(
    context: Context,
    private val viewHolderFactory: BaseAdapterDelegate<*>,
    private val listener: AdapterClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var topHeaderDelegate: BaseAdapterDelegate<*>? = null
    private var footerDelegate: BaseAdapterDelegate<*>? = null
    private var footerListener: AdapterClickListener? = null
    /**
     * Made once and given to footer holders, it reads footerListener at click time, so a listener
     * set after the footer holder exists is still used.
     */
    private val footerClicks = AdapterClickListener { view, position -> footerListener?.onClick(view, position) }
    private var topHeaderCount = 0
    private var hasFooter = false

    val list: ArrayList<Any> = arrayListOf()

    fun setTopHeaderAdapterDelegate(delegate: BaseAdapterDelegate<*>) {
        topHeaderDelegate = delegate
    }

    fun setFooterAdapterDelegate(delegate: BaseAdapterDelegate<*>) {
        footerDelegate = delegate
    }

    fun setFooterListener(listener: AdapterClickListener) {
        footerListener = listener
    }

    fun clearAll() {
        list.clear()
        topHeaderCount = 0
        hasFooter = false
    }

    fun addTopHeader(item: Any) {
        // Inserting at topHeaderCount and then incrementing keeps headers in the order added and
        // ahead of all sections: with two headers, the third goes to index 2.
        list.add(topHeaderCount++, item)
    }

    fun addToList(item: T) {
        // With a footer, items go just before it: for the list [H, S, F] the new item lands at
        // index 2 and F moves to 3.
        list.add(if (hasFooter) list.lastIndex else list.size, item as Any)
    }

    fun addFooter(item: Any) {
        // A second footer replaces the first rather than adding another, so there is never more
        // than one.
        if (hasFooter) list[list.lastIndex] = item else list.add(item)
        hasFooter = true
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = when {
        // With no top-header delegate, headers fall through to TYPE_SECTION and are drawn by
        // viewHolderFactory; the footer does the same when no footer delegate is set.
        position < topHeaderCount && topHeaderDelegate != null -> TYPE_TOP_HEADER
        position == list.lastIndex && hasFooter && footerDelegate != null -> TYPE_FOOTER
        else -> TYPE_SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val (delegate, itemListener) = when (viewType) {
            // The !! holds because getItemViewType returns these two types only while the matching
            // delegate is set.
            TYPE_TOP_HEADER -> topHeaderDelegate!! to listener
            TYPE_FOOTER -> footerDelegate!! to footerClicks
            else -> viewHolderFactory to listener
        }
        return delegate.getViewHolder(inflater.inflate(delegate.getLayoutId(), parent, false), itemListener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(list[position], position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.recycle()
    }
}
