/*
 * Function object that ignores the async context it receives and records an order info change
 * event through AmplitudeAnalytics.
 */
package com.garrero.modules.orderOptionDialog

import com.garrero.utils.analytics.AmplitudeAnalytics
import com.zalrofen.services.utils.AsyncContext

internal object TrackOrderInfoChangeTask : (AsyncContext<OrderOptionDialogFragment>) -> Unit {
  override fun invoke(context: AsyncContext<OrderOptionDialogFragment>) {
    AmplitudeAnalytics.changeOrderInfo()
  }
}
