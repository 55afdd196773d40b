/*
 * Fills a curbside vehicle row binding from a Vehicle. The text fields are always set. The car
 * icon and color swatch are updated only when the Vehicle supplies them.
 */
package com.garrero.modules.orderOptionDialog.curbside

import android.content.Context
import android.graphics.Color
import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemCurbsideVehicleViewBinding
import com.zalrofen.models.Vehicle

/**
 * A plain View subclass with no behavior of its own.
 */
open class CurbsideVehicleInfoView(context: Context) : View(context)

fun ItemCurbsideVehicleViewBinding.updateView(vehicle: Vehicle) {
    icvvCarText.text = vehicle.vehicleText
    /**
     * A null drawable leaves the icon as it was.
     */
    vehicle.vehicleDrawable?.let { icvvCarIcon.setImageResource(it) }

    icvvColorText.text = vehicle.colorText
    vehicle.vehicleColorValue?.let { colorValue ->
        icvvColorIcon.setBackgroundResource(colorValue)

        // Only the curbside_white swatch gets a PE2 border; every other color has its frame
        // cleared to a transparent, zero-width stroke.
        if (colorValue == R.color.curbside_white) {
            icvvColorIconFrame.strokeColor = root.context.getColor(R.color.PE2)
            icvvColorIconFrame.strokeWidth = root.context.resources.getDimensionPixelSize(R.dimen.button_stroke_width_1)
        } else {
            icvvColorIconFrame.strokeColor = Color.TRANSPARENT
            icvvColorIconFrame.strokeWidth = 0
        }
    }
}
