/*
 * Renders one Order Again card as a RecyclerView row. The delegate accepts any
 * CNMenuOrderAgainCardModel, binds the given view and passes the click listener to its holder. The
 * holder fills the texts, loads an optional thumbnail, and reports a card tap as onClick and a
 * quick-add tap as onSecondaryClick.
 */
package com.garrero.modules.menu

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garrero.R
import com.garrero.databinding.ItemMenuOrderAgainCardBinding
import com.garrero.models.CNMenuOrderAgainCardModel
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Layout item delegate for an Order Again card (wrapper for a menu shopping cart item).
 */
class MenuOrderAgainCardAdapterDelegate : BaseAdapterDelegate<CNMenuOrderAgainCardModel<ShoppingCartItem>>() {
    override fun equalsItemViewType(item: Any): Boolean {
        // The star projection is needed because the type argument is erased at runtime, so a card
        // of any item type matches.
        return item is CNMenuOrderAgainCardModel<*>
    }

    override fun getLayoutId(): Int {
        return R.layout.item_menu_order_again_card
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNMenuOrderAgainCardModel<ShoppingCartItem>> {
        return MenuOrderAgainCardViewHolder(
            getViewBinding(itemView),
            itemListener
        )
    }

    override fun getViewBinding(itemView: View): ItemMenuOrderAgainCardBinding {
        return ItemMenuOrderAgainCardBinding.bind(itemView)
    }

    inner class MenuOrderAgainCardViewHolder(private val binding: ItemMenuOrderAgainCardBinding, internal val itemListener: AdapterClickListener?) :
        BaseViewHolder<CNMenuOrderAgainCardModel<ShoppingCartItem>>(binding, itemListener) {
        override fun bind(item: CNMenuOrderAgainCardModel<ShoppingCartItem>, position: Int) {
            with(binding) {
                root.setOnSafeClickListener {
                    // bindingAdapterPosition is read when the tap happens rather than taken from
                    // the bind parameter, so the reported position stays current if items shift
                    // after binding.
                    itemListener?.onClick(root, bindingAdapterPosition)
                }
                imoacTitle.text = item.name
                imoacBody.text = item.modifiers
                imoacPrice.text = item.price
                imoacLastDate.text = item.date

                // The frame is shown again first because holders are recycled: a holder that hid
                // the frame for an item without an image must reveal it for the next one.
                imoacImageFrame.isVisible = true
                item.imageUrl?.let {
                    // One dimension is used for both width and height, so a square thumbnail is
                    // requested.
                    val size = root.resources.getDimensionPixelSize(R.dimen.menu_thumbnail_image_size)
                    // The image loads at immediate priority, caches only the fetched source data
                    // on disk, and cross-fades into the image view.
                    Glide.with(root).load(it.getCustomImageUrl(size, size, 40))
                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(imoacImage)
                } ?: run {
                    // No image: hide the thumbnail frame
                    imoacImageFrame.isGone = true
                }

                imoacQuickAddButton.setOnSafeClickListener {
                    itemListener?.onSecondaryClick(root, bindingAdapterPosition)
                }
            }
        }
    }
}
