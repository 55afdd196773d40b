/*
 * Builds one menu-item row in a list: the title, the description with some lines stripped, the
 * price as currency, and an optional square thumbnail loaded through Glide. The delegate claims
 * MenuItemUI items through equalsItemViewType and supplies the row layout, the view binding and a
 * MenuItemViewHolder. The holder's bind fills the views and starts the image request. Its recycle
 * cancels that request. The thumbnail container is shown only when the item has a cropped image
 * URL, and it is hidden again if loading fails. A row click reaches the listener with the position
 * given to bind.
 */
package com.garrero.modules.menu

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garrero.R
import com.garrero.databinding.ItemMenuBodyBinding
import com.zalrofen.models.MenuItemUI
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.getCustomImageUrl
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.utils.RegexLibrary

/**
 * Adapter Delegate for MenuItemUI model.
 */
class MenuItemAdapterDelegate : BaseAdapterDelegate<MenuItemUI>() {

    inner class MenuItemViewHolder(
        private val binding: ItemMenuBodyBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<MenuItemUI>(binding, itemListener) {

        override fun bind(item: MenuItemUI, position: Int) {
            val typedBinding = binding
            binding.imbTitle.text = item.name
            // Lines matched by RegexLibrary.noEmptyLines are removed for display. Visibility is
            // decided from the raw description, so the body shows whenever the original string has
            // any characters.
            typedBinding.imbBody.text = item.description.replace(RegexLibrary.noEmptyLines, "")
            typedBinding.imbBody.isVisible = item.description.isNotEmpty()
            binding.imbPrice.text = item.price.convertToCurrency()

            val croppedUrl = item.image?.croppedUrl
            // Visibility is set on both branches because rows are reused. Without it, a row
            // without an image could keep the container left visible by a previous item.
            val glideRequestBuilder = if (croppedUrl != null) {
                typedBinding.imbImageContainer.isVisible = true
                // The same pixel size is passed as width and height, so the requested image is
                // square. The quality comes from an integer resource.
                val imageSize = itemView.resources.getDimensionPixelSize(R.dimen.menu_thumbnail_image_size)
                val customImageSize = croppedUrl.getCustomImageUrl(
                    imageSize,
                    imageSize,
                    itemView.resources.getInteger(R.integer.menu_thumbnail_image_quality)
                )

                // While loading, the skeleton colour shows as a placeholder. The request runs at
                // IMMEDIATE priority, keeps the fetched source data in the disk cache (DATA
                // strategy) and cross-fades the image in.
                Glide.with(itemView)
                    .load(customImageSize)
                    .placeholder(R.color.skeleton_background)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transition(DrawableTransitionOptions.withCrossFade())
            } else {
                typedBinding.imbImageContainer.isVisible = false
                null
            }
            // The listener is attached only when a request was built. Returning false from both
            // callbacks leaves Glide's normal handling in place, so a loaded drawable is still set
            // on imbImage.
            glideRequestBuilder?.addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the whole container is hidden, so no empty image slot is left in
                    // the row.
                    typedBinding.imbImageContainer.isVisible = false
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })?.into(typedBinding.imbImage)

            // The click handler is installed only when a listener exists. It reports the position
            // captured at this bind.
            itemListener?.let {
                binding.root.setOnSafeClickListener {
                    itemListener.onClick(
                        itemView,
                        position
                    )
                }
            }
        }

        override fun recycle() {
            val typedBinding = binding
            // Clearing the target cancels any pending load, so a reused holder does not receive
            // the previous item's image.
            Glide.with(binding.root).clear(typedBinding.imbImage)
        }

    }

    override fun equalsItemViewType(item: Any) = item is MenuItemUI

    override fun getViewBinding(itemView: View) = ItemMenuBodyBinding.bind(itemView)

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<MenuItemUI> =
        MenuItemViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId() = R.layout.item_menu_body

}
