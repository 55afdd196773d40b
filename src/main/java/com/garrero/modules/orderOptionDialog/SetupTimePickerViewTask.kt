/*
 * Configures the two time picker wheels on the owner fragment. It styles the date wheel and fills
 * it with daysList, styles the hour wheel, then selects the day matching the order's selected time
 * (or the first day) and has the owner refresh the hours for that day. Finally it sets both
 * wheels' text paints to the bold font, logging a NoSuchFieldException instead of throwing it. The
 * fragment argument and asyncContext are not read; every view is reached through owner.
 */
package com.garrero.modules.orderOptionDialog

import androidx.core.content.res.ResourcesCompat
import com.garrero.R
import com.zalrofen.services.extensions.convertToTimePickerDate
import com.zalrofen.services.utils.AsyncContext
import timber.log.Timber
import java.util.ArrayList

internal class SetupTimePickerViewTask(
  private val owner: OrderOptionDialogFragment,
  private val daysList: ArrayList<String>,
  private val asyncContext: AsyncContext<OrderOptionDialogFragment>,
) : (OrderOptionDialogFragment) -> Unit {

  override fun invoke(it: OrderOptionDialogFragment) {

    owner.timePickerViewBinding.timerangeDatepicker.setTextSize(20f)
    owner.timePickerViewBinding.timerangeDatepicker.setCenterTextColor(
      owner.resources.getColor(R.color.PE8, null)
    )
    owner.timePickerViewBinding.timerangeDatepicker.setOuterTextColor(
      owner.resources.getColor(R.color.PE5, null)
    )
    owner.timePickerViewBinding.timerangeDatepicker.setNotLoop()
    owner.timePickerViewBinding.timerangeDatepicker.setItems(daysList)

    owner.timePickerViewBinding.timerangeHourpicker.setNotLoop()
    owner.timePickerViewBinding.timerangeHourpicker.setTextSize(20f)



    // No selected time gives null, and a converted label missing from daysList gives -1, which
    // takeIf also turns into null, so the fallback branch picks day 0.
    val initialSelection = owner.orderOptions.selectedTime?.let {
      daysList.indexOf(convertToTimePickerDate(it)).takeIf { index -> index >= 0 }
    }
    if (initialSelection != null) {
      owner.timePickerViewBinding.timerangeDatepicker.setCurrentPosition(initialSelection)
      owner.updateTimePickerHours(initialSelection)
    } else {
      owner.timePickerViewBinding.timerangeDatepicker.setCurrentPosition(0)
      owner.updateTimePickerHours(0)
    }


    // Apply the bold font to both pickers' text paints
    try {
      // A paint that is null is skipped by the safe call and keeps its current typeface.
      with (owner.timePickerViewBinding.timerangeDatepicker) {
        paintCenterText?.typeface = ResourcesCompat.getFont(
          owner.requireContext(),
          R.font.lato_bold
        )
        paintOuterText?.typeface = ResourcesCompat.getFont(
          owner.requireContext(),
          R.font.lato_bold
        )
      }

      with(owner.timePickerViewBinding.timerangeHourpicker) {
        paintCenterText?.typeface = ResourcesCompat.getFont(
          owner.requireContext(),
          R.font.lato_bold
        )
        paintOuterText?.typeface = ResourcesCompat.getFont(
          owner.requireContext(),
          R.font.lato_bold
        )
      }
    } catch (e: NoSuchFieldException) {
      Timber.e(e)
    }
  }
}
