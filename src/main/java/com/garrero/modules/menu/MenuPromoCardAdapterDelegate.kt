/*
 * Renders one promo card in a menu list. The delegate claims any CNMenuPromoCardModel, binds
 * item_menu_promo_card and hands the binding to its view holder. On bind, the holder fills in the
 * promo text and sets up an underlined overflow button. That button is shown only once layout
 * shows the text is truncated, and a click on it reports the card's adapter position.
 */
package com.garrero.modules.menu

import android.graphics.Paint
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.garrero.R
import com.garrero.databinding.ItemMenuPromoCardBinding
import com.garrero.models.CNMenuPromoCardModel
import com.zalrofen.models.Discount
import com.zalrofen.services.extensions.isEllipsized
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuPromoCardAdapterDelegate : BaseAdapterDelegate<CNMenuPromoCardModel<Discount>>() {

    override fun equalsItemViewType(item: Any): Boolean {
        // Type arguments are erased, so this check accepts a card model with any type argument.
        return item is CNMenuPromoCardModel<*>
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<CNMenuPromoCardModel<Discount>> {
        val binding = getViewBinding(itemView)
        return MenuPromoCardViewHolder(binding, itemListener)
    }

    override fun getViewBinding(itemView: View): ItemMenuPromoCardBinding {
        return ItemMenuPromoCardBinding.bind(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_menu_promo_card
    }

    private inner class MenuPromoCardViewHolder(val binding: ItemMenuPromoCardBinding, val itemListeners: AdapterClickListener?) : BaseViewHolder<CNMenuPromoCardModel<Discount>>(binding, itemListeners) {
        override fun bind(item: CNMenuPromoCardModel<Discount>, position: Int) {
            with(binding) {
                promoText.text = item.promoText
                promoOverflowButton.apply {
                    text = item.overflowButtonText
                    // The OR keeps the flags already on the paint and adds the underline, so
                    // binding a recycled view again leaves the flags unchanged.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    // Show the overflow button only when the promo text is truncated
                    OneShotPreDrawListener.add(this) { visibility = if (promoText.isEllipsized()) View.VISIBLE else View.GONE }
                    setOnSafeClickListener {
                        // bindingAdapterPosition is read when the click happens, so the reported
                        // position follows later moves in the list.
                        itemListeners?.onClick(itemView, bindingAdapterPosition)
                    }
                    // Redraws the button so the new paint flags are used.
                    invalidate()
                }
            }
        }
    }

}
