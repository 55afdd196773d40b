/*
 * Renders a Vehicle as a selectable vehicle-type tile for a BaseAdapterDelegate-driven list. The
 * delegate claims Vehicle items, inflates item_vehicle_car and passes the bound view to its
 * holder. The holder sets the label, a top icon and the selection colours, and forwards taps to
 * the shared AdapterClickListener.
 */
package com.garrero.modules.orderOptionDialog.curbside

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemVehicleCarBinding
import com.zalrofen.models.Vehicle
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class CurbsideCarAdapterDelegate: BaseAdapterDelegate<Vehicle>() {

    /**
     * Matches on type alone, so this delegate claims any Vehicle item whatever fields it has set.
     */
    override fun equalsItemViewType(item: Any) = item is Vehicle
    override fun getLayoutId() = R.layout.item_vehicle_car
    override fun getViewBinding(itemView: View) = ItemVehicleCarBinding.bind(itemView)


    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<Vehicle> {
        // The binding is created once here, and every later bind call on this holder writes into
        // that same binding.
        return CurbsideCarViewHolder(getViewBinding(itemView), itemListener)
    }

    inner class CurbsideCarViewHolder(
        private val binding: ItemVehicleCarBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<Vehicle>(binding, itemListener) {

        override fun bind(item: Vehicle, position: Int) {
            val b = binding

            b.itemvehiclecarText.setText(item.vehicleText)
            // The icon goes in the top slot, above the text. When vehicleDrawable is null, the
            // compound drawables are left as they are rather than cleared.
            item.vehicleDrawable?.let {
                b.itemvehiclecarText.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
            }
            // Selected tiles use BA5 for stroke, text and icon tint. The stroke takes the state
            // list's defaultColor because strokeColor is a single int. Unselected tiles use a PE2
            // stroke with PE8 text and icon tint.
            if(item.isVehicleTypeSelected){
                val curbSideBA5 = b.root.context.getColorStateList(R.color.BA5)
                b.itemvehiclecarRoot.strokeColor = curbSideBA5.defaultColor
                b.itemvehiclecarText.setTextColor(curbSideBA5)
                b.itemvehiclecarText.compoundDrawableTintList = curbSideBA5
            }else{
                val curbSidePE2 = b.root.context.getColorStateList(R.color.PE2)
                b.itemvehiclecarRoot.strokeColor = itemView.context.getColor(R.color.PE2)
                b.itemvehiclecarText.setTextColor(itemView.context.getColor(R.color.PE8))
                b.itemvehiclecarText.compoundDrawableTintList = itemView.context.getColorStateList(R.color.PE8)
            }

            // The listener is attached only when one was given. The reported position is the one
            // captured at this bind.
            itemListener?.let {
                b.root.setOnSafeClickListener {
                    itemListener.onClick(b.root, position)
                }
            }
        }
    }
}
