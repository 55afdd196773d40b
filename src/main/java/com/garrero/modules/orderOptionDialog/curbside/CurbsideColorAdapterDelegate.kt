/*
 * Renders a Vehicle as a colour swatch in a BaseAdapterDelegate-driven list. The swatch background
 * comes from vehicleColorValue, used as a resource id. The border and check-mark tint depend on
 * whether that id is curbside_white. Selection shows a check icon and an outer ring, and taps are
 * forwarded to the shared AdapterClickListener.
 */
package com.garrero.modules.orderOptionDialog.curbside

import android.graphics.Color
import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemVehicleColorBinding
import com.zalrofen.models.Vehicle
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class CurbsideColorAdapterDelegate: BaseAdapterDelegate<Vehicle>() {

    /**
     * Like the car delegate, this matches any Vehicle by type only.
     */
    override fun equalsItemViewType(item: Any) = item is Vehicle
    override fun getLayoutId() = R.layout.item_vehicle_color
    override fun getViewBinding(itemView: View) = ItemVehicleColorBinding.bind(itemView)


    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<Vehicle> {
        return CurbsideColorViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class CurbsideColorViewHolder(
        private val binding: ItemVehicleColorBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Vehicle>(binding, itemListener) {

        override fun bind(item: Vehicle, position: Int) {
            val b = binding

            b.itemvehiclecolorText.setText(item.colorText)

            // With a null vehicleColorValue, nothing in this block runs, so swatch, border, check
            // and ring keep whatever this holder last showed. The colour frame is nullable in the
            // binding, hence the safe call.
            item.vehicleColorValue?.let { backgroundDrawable ->
                b.itemvehiclecolorColorframe?.setBackgroundResource(backgroundDrawable)

                // Only the curbside_white swatch gets a visible PE2 root border of
                // button_stroke_width_1. Every other colour gets a transparent, zero-width border.
                if(backgroundDrawable == R.color.curbside_white){
                    b.itemvehiclecolorRoot.strokeColor = b.root.context.getColor(R.color.PE2)
                    b.itemvehiclecolorRoot.strokeWidth = b.root.context.resources.getDimensionPixelSize(R.dimen.button_stroke_width_1)
                    // Selection sets two things: the check becomes VISIBLE and the outer ring gets
                    // a stroke width. Deselection undoes both with GONE and width 0, so a reused
                    // holder does not keep the ring.
                    if(item.isColorSelected){
                        b.itemvehiclecolorCheck.visibility = View.VISIBLE
                        b.itemvehiclecolorCheck.imageTintList = b.root.context.getColorStateList(R.color.BA5)
                        b.itemvehiclecolorOutterring.strokeWidth = b.root.context.resources.getDimensionPixelSize(R.dimen.button_stroke_width_1)
                    }else{
                        b.itemvehiclecolorCheck.visibility = View.GONE
                        b.itemvehiclecolorOutterring.strokeWidth = 0
                    }
                }else{
                    b.itemvehiclecolorRoot.strokeColor = Color.TRANSPARENT
                    b.itemvehiclecolorRoot.strokeWidth = 0
                    if(item.isColorSelected){
                        b.itemvehiclecolorCheck.visibility = View.VISIBLE
                        // On coloured swatches the check is tinted background_primary, while on
                        // the white swatch it is tinted BA5.
                        b.itemvehiclecolorCheck.imageTintList = b.root.context.getColorStateList(R.color.background_primary)
                        b.itemvehiclecolorOutterring.strokeWidth = b.root.context.resources.getDimensionPixelSize(R.dimen.button_stroke_width_1)
                    }else{
                        b.itemvehiclecolorCheck.visibility = View.GONE
                        b.itemvehiclecolorOutterring.strokeWidth = 0
                    }
                }
            }

            // Requests a fresh layout pass of the root after the stroke widths above may have
            // changed.
            b.itemvehiclecolorRoot.requestLayout()

            // The listener is attached only when one was given, and it reports the position
            // captured at this bind.
            itemListener?.let {
                b.root.setOnSafeClickListener {
                    itemListener.onClick(b.root, position)
                }
            }
        }
    }
}
