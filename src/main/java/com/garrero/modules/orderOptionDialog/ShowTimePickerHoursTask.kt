/*
 * Fills the hour wheel with the given intervals and, when the order has a selected time whose
 * interval string is in the list, moves the wheel to that entry.
 */
package com.garrero.modules.orderOptionDialog

import com.garrero.R
import com.zalrofen.services.extensions.convertLocalDateTimeToInterval
import com.zalrofen.services.utils.AsyncContext
import java.util.ArrayList

internal class ShowTimePickerHoursTask(
  private val owner: OrderOptionDialogFragment,
  private val dayTimeIntervalList: ArrayList<String>,
  private val asyncContext: AsyncContext<OrderOptionDialogFragment>,
) : (OrderOptionDialogFragment) -> Unit {

  override fun invoke(it: OrderOptionDialogFragment) {
    // Returns without touching any binding when the fragment has no view or the view is not
    // attached to a window.
    if (owner.view == null || !owner.view!!.isAttachedToWindow) {
      return
    }
    // An empty list gets one "ordering unavailable" string so the wheel has an entry; this adds to
    // the caller's list itself.
    if (dayTimeIntervalList.isEmpty()) {
      dayTimeIntervalList.add(owner.resources.getString((R.string.homepage_orderingunavailable)))
    }
    owner.timePickerViewBinding.timerangeHourpicker.setItems(dayTimeIntervalList)
    owner.orderOptions.selectedTime?.let {
      val index = dayTimeIntervalList.indexOf(it.convertLocalDateTimeToInterval(forTimePicker = true))
      // With no match the wheel stays at the position it had after setItems.
      if (index >= 0) {
        owner.timePickerViewBinding.timerangeHourpicker.setCurrentPosition(index)
      }
    }
  }
}
