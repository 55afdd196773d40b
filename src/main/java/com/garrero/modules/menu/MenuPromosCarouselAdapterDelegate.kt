/*
 * Shows a menu promo carousel whose pages are promo cards. Each view holder owns one
 * NonPaginatedAdapterRecyclerview built with MenuPromoCardAdapterDelegate and attaches it to the
 * binding's root view once, when the holder is created. On bind, it returns to the first page and
 * installs a listener that turns a card click into onCarouselItemClick with both the carousel
 * model and the clicked card. It then loads the carousel's cards.
 */
package com.garrero.modules.menu

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemPromosCarouselBinding
import com.garrero.models.CNMenuPromoCardModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.zalrofen.models.Discount
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuPromosCarouselAdapterDelegate : BaseAdapterDelegate<CNMenuPromosCarouselModel<Discount>>() {

    override fun equalsItemViewType(item: Any): Boolean {
        // The star projection is needed because type arguments are erased at runtime.
        return item is CNMenuPromosCarouselModel<*>
    }

    override fun getViewBinding(itemView: View): ItemPromosCarouselBinding {
        return ItemPromosCarouselBinding.bind(itemView)
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<CNMenuPromosCarouselModel<Discount>> {
        val binding = getViewBinding(itemView)
        return MenuPromosCarouselViewHolder(binding, itemListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_promos_carousel
    }

    private inner class MenuPromosCarouselViewHolder(
        private val binding: ItemPromosCarouselBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNMenuPromosCarouselModel<Discount>>(binding, itemListener) {

        /**
         * This is declared above the init block so it is already set when setupViewPager reads it,
         * since property initializers and init blocks run in source order.
         */
        val adapter = NonPaginatedAdapterRecyclerview<CNMenuPromoCardModel<Discount>>(itemListener, MenuPromoCardAdapterDelegate())

        init {
            setupViewPager()
        }

        private fun setupViewPager() {
            binding.root.apply {
                // Inside apply, a plain adapter would mean the root view's own property, so the
                // holder's adapter is named through the qualified this.
                adapter = this@MenuPromosCarouselViewHolder.adapter
            }
        }

        override fun bind(item: CNMenuPromosCarouselModel<Discount>, position: Int) {
            with(binding) {
                // A recycled holder may still show the page from an earlier carousel, so paging
                // starts over at page 0.
                root.setCurrentPage(0, false)
                // A new listener on each bind captures the current item, so a click reports this
                // carousel and not one bound earlier.
                adapter.itemListener = object : AdapterClickListener {
                    override fun onClick(v: View, position: Int) {
                        // A position with no item yields null, and the click is dropped.
                        adapter.getItem(position)?.let { promoModel ->
                            itemListener?.onCarouselItemClick(v, item, promoModel)
                        }
                    }
                }
                adapter.updateList(item.items)
            }
        }
    }

}
