package com.garrero.modules.order.receipt

import android.view.View
import com.garrero.R
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import com.zalrofen.models.Order

/**
 * Click action for the managed delivery tracking link of this [order]. It opens the tracking URL
 * from [Order.managedDelivery] in a web view dialog through [fragment]. It does nothing if no URL
 * is found.
 */
internal class OpenManagedDeliveryTrackingClickAction(private val order: Order, private val fragment: ReceiptFragment): (View) -> Unit {
    override fun invoke(view: View) {
        // A null managedDelivery or trackingUrl skips navigation. The clicked view is not read.
        order.managedDelivery?.trackingUrl?.also { url ->
            fragment.navigate(R.id.webViewContainerDialogFragment, WebViewContainerDialogFragment.getBundle(fragment.getStringSafe(R.string.managed_delivery_title), url, true, true))
        }
    }
}
