/*
 * Shows a horizontal nested list of Order Again cards as one row of an outer list. Each holder
 * creates its own inner NonPaginatedAdapterRecyclerview with a card delegate once, at
 * construction. Each bind then swaps in the carousel's items and a new inner listener. That
 * listener turns a card's position back into its model and forwards both the carousel model and
 * the card model to the outer listener. A card tap arrives as onCarouselItemClick and a quick-add
 * tap as onCarouselItemSecondaryClick.
 */
package com.garrero.modules.menu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.ItemMenuCarouselBinding
import com.garrero.models.CNMenuOrderAgainCardModel
import com.garrero.models.CNMenuOrderAgainCarouselModel
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.itemDecorations.HorizontalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Layout item delegate for a carousel of Order Again cards (a menu shopping cart item).
 */
class MenuOrderAgainCarouselAdapterDelegate : BaseAdapterDelegate<CNMenuOrderAgainCarouselModel<ShoppingCartItem>>() {

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNMenuOrderAgainCarouselModel<*>
    }

    override fun getLayoutId(): Int {
        return R.layout.item_menu_carousel
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNMenuOrderAgainCarouselModel<ShoppingCartItem>> {
        return MenuOrderAgainCarouselViewHolder(
            getViewBinding(itemView),
            itemListener
        )
    }

    override fun getViewBinding(itemView: View): ItemMenuCarouselBinding {
        return ItemMenuCarouselBinding.bind(itemView)
    }

    inner class MenuOrderAgainCarouselViewHolder(private val binding: ItemMenuCarouselBinding, internal val itemListener: AdapterClickListener?) :
        BaseViewHolder<CNMenuOrderAgainCarouselModel<ShoppingCartItem>>(binding, itemListener) {

        private var adapter: NonPaginatedAdapterRecyclerview<CNMenuOrderAgainCardModel<ShoppingCartItem>>? = null

        /**
         * Setup runs once per holder, so recycled holders keep their layout manager, divider and
         * inner adapter, and bind only swaps the data.
         */
        init {
            setupRecyclerView()
        }

        private fun setupRecyclerView() {
            with(binding) {
                adapter = NonPaginatedAdapterRecyclerview(null, MenuOrderAgainCardAdapterDelegate())

                imoacList.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // The divider is added only when none exists, so the spacing between cards is
                // never doubled.
                if (imoacList.itemDecorationCount <= 0) {
                    imoacList.addItemDecoration(
                        HorizontalDividerItemDecoration(
                            padding = itemView.context.resources.getDimensionPixelSize(R.dimen.margin_2)
                        )
                    )
                }
                imoacList.adapter = adapter
            }
        }

        override fun bind(item: CNMenuOrderAgainCarouselModel<ShoppingCartItem>, position: Int) {
            setupList(item)
        }

        private fun setupList(carouselModel: CNMenuOrderAgainCarouselModel<ShoppingCartItem>) {
            adapter?.updateList(carouselModel.items)
            // The inner listener is replaced on each bind because it captures carouselModel; a
            // kept listener would report the previous carousel after recycling.
            adapter?.setItemListener(object : AdapterClickListener {
                // The inner position is turned back into the card model; the safe cast drops the
                // tap if the item there is not a card model.
                override fun onClick(view: View, position: Int) {
                    (adapter?.getItem(position) as? CNMenuOrderAgainCardModel<*>)?.let { model ->
                        itemListener?.onCarouselItemClick(view, carouselModel, model)
                    }
                }

                // The same lookup is forwarded as a secondary click from the card's quick-add
                // button.
                override fun onSecondaryClick(view: View, position: Int) {
                    (adapter?.getItem(position) as? CNMenuOrderAgainCardModel<*>)?.let { model ->
                        itemListener?.onCarouselItemSecondaryClick(view, carouselModel, model)
                    }
                }
            })
        }
    }
}
