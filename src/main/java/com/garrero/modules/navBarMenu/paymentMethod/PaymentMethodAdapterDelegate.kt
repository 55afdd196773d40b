/*
 * Binds payment method items to the item_payment_method row layout in a list that uses the
 * BaseAdapterDelegate pattern. getViewHolder wraps the inflated view's binding in a
 * PaymentMethodViewHolder, and bind fills the row from one PaymentMethod. The "GooglePay" type and
 * unexpired cards get an enabled, clickable, full-colour row. Expired cards get a greyed,
 * non-clickable row with the expired label shown.
 */
package com.garrero.modules.navBarMenu.paymentMethod

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.garrero.R
import com.garrero.databinding.ItemPaymentMethodBinding
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder
import com.zalrofen.services.utils.PaymentUtils

class PaymentMethodAdapterDelegate : BaseAdapterDelegate<PaymentMethod>() {
    override fun equalsItemViewType(item: Any): Boolean = item is PaymentMethod

    override fun getViewBinding(itemView: View): ItemPaymentMethodBinding {
        return ItemPaymentMethodBinding.bind(itemView)
    }

    inner class PaymentMethodViewHolder(
        private val binding: ItemPaymentMethodBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<PaymentMethod>(binding, itemListener) {
        override fun bind(item: PaymentMethod, position: Int) {
            binding.run {
                // The "GooglePay" branch never reads isExpired, so such a row is always enabled
                // and full-colour.
                if (item.type == "GooglePay") {
                    // clearOnDetach lets Glide clear the image request when the view is detached.
                    Glide.with(itemView).load(PaymentUtils.getCardIcon(item.type)).into(ipmImage).clearOnDetach()

                    ipmInfo.text = itemView.context.getString(R.string.paymentMethod_googlepay)

                    if (itemListener != null) {
                        itemView.setOnSafeClickListener { itemListener.onClick(itemView, position) }
                    }

                    // Views are reused, so every branch sets the label, the enabled state and the
                    // filters on both images. Otherwise a greyed look from an earlier expired item
                    // would carry over.
                    ipmExpired.visibility = View.INVISIBLE
                    ipmInfo.isEnabled = true
                    resetImageColors(ipmImage)
                    resetImageColors(ipmSelected)
                } else {
                    // A null type is passed to getCardIcon as "".
                    Glide.with(itemView).load(PaymentUtils.getCardIcon(item.type ?: "")).into(ipmImage).clearOnDetach()

                    ipmInfo.text = itemView.context.getString(R.string.card_ending_in, item.lastFour)

                    if (!item.isExpired) {
                        if (itemListener != null) {
                            itemView.setOnSafeClickListener { itemListener.onClick(itemView, position) }
                        }

                        ipmExpired.visibility = View.INVISIBLE
                        ipmInfo.isEnabled = true
                        resetImageColors(ipmImage)
                        resetImageColors(ipmSelected)
                    } else {
                        itemView.setOnSafeClickListener(null)

                        // Expired cards show the label. Unexpired rows use INVISIBLE rather than
                        // GONE, so the label keeps its space in the layout.
                        ipmExpired.visibility = View.VISIBLE
                        ipmInfo.isEnabled = false
                        greyoutImage(ipmImage)
                        greyoutImage(ipmSelected)
                    }
                }

                // This runs for every branch, so the selected image also gets the grey filter when
                // its card is expired.
                ipmSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<PaymentMethod> {
        return PaymentMethodViewHolder(getViewBinding(itemView), itemListener)
    }

    private fun greyoutImage(imageView: ImageView) {
        // A saturation of 0 turns the image grey. An imageAlpha of 128 out of 255 shows it at
        // about half opacity.
        val matrix = ColorMatrix().apply { setSaturation(0f) }
        imageView.colorFilter = ColorMatrixColorFilter(matrix)
        imageView.imageAlpha = 128 // 128 = 0.5
    }

    private fun resetImageColors(imageView: ImageView) {
        // Undoes greyoutImage. An imageAlpha of 255 is fully opaque.
        imageView.colorFilter = null
        imageView.imageAlpha = 255
    }

    override fun getLayoutId(): Int = R.layout.item_payment_method
}
