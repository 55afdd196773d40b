/*
 * Drives a curbside vehicle picker with two horizontal lists, one of vehicle types and one of
 * colors, and keeps their selection in step with a private OrderOptions instance. The set button
 * writes the chosen type and color into that instance and passes it to the update listener with
 * true. updateForCurbside fills a separate order-options binding: it switches the delivery type to
 * curbside, shows the vehicle and pickup time, or asks the display-curbside listener to open the
 * picker. Listeners are set through setters after construction, and updateOrderOptions must be
 * followed by updateView for the lists to reflect the new options.
 */
package com.garrero.modules.orderOptionDialog.curbside

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrero.R
import com.garrero.databinding.DialogFragmentCurbsideVehicleSelectorBinding
import com.garrero.databinding.DialogFragmentOrderOptionsBinding
import com.zalrofen.models.Curbside
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.Vehicle
import com.zalrofen.models.VehicleTypes
import com.zalrofen.services.extensions.dpToPixels
import com.zalrofen.services.extensions.getDeliveryDate
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.itemDecorations.HorizontalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.UiUtils

import org.threeten.bp.LocalDateTime

class CurbsideViewContainer(context: Context, orderOptions: OrderOptions, private val root: ViewGroup?, private val restaurant: Restaurant?, private val parentName: String?) : CurbsideVehicleInfoView(context) {
    private var dismissListener: (() -> Unit)? = null
    private var updateListener: ((OrderOptions, Boolean)-> Unit)? = null
    private var displayCurbsideListener: (() -> Unit)? = null
    /**
     * Holds the result of copy(); the set button and updateForCurbside change this instance and
     * hand it out through updateListener.
     */
    private var orderOptions: OrderOptions = orderOptions.copy()

    /**
     * updateView writes the selection flags directly onto the items of these lists before passing
     * them to the adapters.
     */
    private var curbsideCarList: ArrayList<Vehicle> = VehicleTypes.carList
    private var curbsideColorList: ArrayList<Vehicle> = VehicleTypes.colorList
    private lateinit var vehicleAdapter: NonPaginatedAdapterRecyclerview<Vehicle>
    private lateinit var colorAdapter: NonPaginatedAdapterRecyclerview<Vehicle>
    /**
     * Declared before init on purpose, because Kotlin runs property initializers and init blocks
     * in textual order and setupView reads binding.
     */
    val binding = DialogFragmentCurbsideVehicleSelectorBinding.inflate(LayoutInflater.from(context), root, false)

    fun getParentView(): View? {
        return root
    }

    /**
     * setupView must run before anything reads the adapters, because they are lateinit and only
     * assigned there.
     */
    init {
        setupView()
        setupInteractions()
    }

    private fun setupView(){
        //Setup Car list
        binding.cvsVehicleList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.cvsVehicleList.addItemDecoration(HorizontalDividerItemDecoration(context.resources.getDrawable(R.color.background_primary, null), spacing = context.resources.getDimensionPixelSize(R.dimen.margin_2), edgeSpacing = 4f.dpToPixels(context).toInt()))

        // Keeps at most one vehicle flagged. For example, with item 2 selected, tapping item 4
        // clears item 2, flags item 4 and hides the vehicle error. If getItem returns null, the
        // old flag is still cleared and nothing ends up selected.
        vehicleAdapter = NonPaginatedAdapterRecyclerview(object : AdapterClickListener { //Vehicle Selectd
            override fun onClick(view: View, index: Int) {
                vehicleAdapter.list.find { it.isVehicleTypeSelected }?.apply { isVehicleTypeSelected = false }
                vehicleAdapter.getItem(index)?.apply {
                    isVehicleTypeSelected = true
                    if (binding.cvsVehicleError.visibility != View.INVISIBLE) binding.cvsVehicleError.visibility = View.INVISIBLE
                }
                vehicleAdapter.notifyDataSetChanged()
            }
        }, CurbsideCarAdapterDelegate())

        //Setup color list
        binding.cvsColorList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.cvsColorList.addItemDecoration(HorizontalDividerItemDecoration(context.resources.getDrawable(R.color.background_primary, null), spacing = context.resources.getDimensionPixelSize(R.dimen.margin_2)))

        // Same single-selection rule as the vehicle list, applied to isColorSelected and the color
        // error label.
        colorAdapter = NonPaginatedAdapterRecyclerview(object : AdapterClickListener { //Color selected
            override fun onClick(view: View, index: Int) {
                colorAdapter.list.find { it.isColorSelected }?.apply { isColorSelected = false }
                colorAdapter.getItem(index)?.apply {
                    isColorSelected = true
                    if (binding.cvsColorError.visibility != View.INVISIBLE) binding.cvsColorError.visibility = View.INVISIBLE
                }
                colorAdapter.notifyDataSetChanged()
            }
        }, CurbsideColorAdapterDelegate())

        // Runs last because updateView attaches vehicleAdapter and colorAdapter, which would throw
        // as uninitialised lateinit properties if read earlier.
        updateView()
    }

    /**
     * Only replaces the stored copy and does not touch the lists; updateView has to be called for
     * the selection to change.
     */
    fun updateOrderOptions(orderOptions: OrderOptions) {
        this.orderOptions = orderOptions.copy()
    }

    /**
     * Resets both error labels and re-derives every selection flag from orderOptions. With no
     * curbside vehicle, the compared value is null, so no item is flagged.
     */
    fun updateView(){
        binding.cvsBack.visibility = View.VISIBLE
        if (binding.cvsVehicleError.visibility != View.INVISIBLE) binding.cvsVehicleError.visibility = View.INVISIBLE
        if (binding.cvsColorError.visibility != View.INVISIBLE) binding.cvsColorError.visibility = View.INVISIBLE

        binding.cvsVehicleList.adapter = vehicleAdapter
        binding.cvsColorList.adapter = colorAdapter
        var selectedVehiclePosition: Int? = null
        // If the saved vehicle type equals the third entry, index 2 is flagged and the list
        // scrolls to position 2. If several entries match, the last match sets the scroll
        // position.
        curbsideCarList.forEachIndexed { index, it ->
            val vehicleType = it.vehicleType
            val curbsideVehicleType = orderOptions.curbside?.vehicle?.vehicleType
            it.isVehicleTypeSelected = vehicleType == curbsideVehicleType

            if (it.isVehicleTypeSelected) {
                selectedVehiclePosition = index
            }
        }
        vehicleAdapter.updateList(curbsideCarList)
        selectedVehiclePosition?.let { binding.cvsVehicleList.scrollToPosition(it)}
        var selectedColorPosition: Int? = null
        curbsideColorList.forEachIndexed { index, it ->
            val vehicleColor = it.color
            val curbsideVehicleColor = orderOptions.curbside?.vehicle?.color
            it.isColorSelected = vehicleColor == curbsideVehicleColor
            if (it.isColorSelected) {
                selectedColorPosition = index
            }
        }

        colorAdapter.updateList(curbsideColorList)
        selectedColorPosition?.let { binding.cvsColorList.scrollToPosition(it)}
    }
    
    private fun setupInteractions(){
        binding.cvsBack.setOnSafeClickListener {
            dismissListener?.invoke()
        }
        // Both a type and a color must be flagged. When the vehicle is missing, a new
        // Curbside(Vehicle()) is created before its fields are written, and the listener receives
        // true.
        binding.cvsSetButton.setOnSafeClickListener {
            val vehicleType = vehicleAdapter.list.firstOrNull {it.isVehicleTypeSelected }
            val vehicleColor = colorAdapter.list.firstOrNull {it.isColorSelected }
            if (vehicleType != null && vehicleColor != null) {
                if (orderOptions.curbside?.vehicle == null) {
                    orderOptions.curbside = Curbside(Vehicle())
                }
                orderOptions.curbside?.vehicle?.vehicleType = vehicleType.vehicleType
                orderOptions.curbside?.vehicle?.color = vehicleColor.color
                updateListener?.invoke(orderOptions, true)
            } else {
                binding.cvsVehicleError.visibility = if (vehicleType == null) View.VISIBLE else View.INVISIBLE
                binding.cvsColorError.visibility = if (vehicleColor == null) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    //Reads orderOptions and reflects that on UI
    fun updateForCurbside(orderOptionsRoot: View, orderOptionsBinding: DialogFragmentOrderOptionsBinding, shoppingCart: ShoppingCart?, curbsideTimePickerList: ArrayList<ArrayList<LocalDateTime?>>?, invokeUpdates: Boolean = false){
        // Switching from another delivery type clears selectedTime, so a time chosen for that type
        // does not carry over.
        if (orderOptions.selectedDeliveryType != "curbside") {
            orderOptions.selectedDeliveryType = "curbside"
            orderOptions.selectedTime = null
        }

        // Reports with false before the cells are filled. A selectedTime assigned later in this
        // method is not part of this call.
        updateListener?.invoke(orderOptions, false)
        orderOptionsBinding.orderoptionsFirstCellTitle.text = context.resources.getString(R.string.orderoptions_vehicle_info)
        orderOptionsBinding.orderoptionsSecondCellTitle.text = context.resources.getString(R.string.orderoptions_curbside_pickup_time)

        orderOptionsBinding.orderoptionsSetButton.text = when (parentName) {
            //HomeFragment
            "HomeFragment" -> {
                // From HomeFragment, a cart with at least one item shows the continue text; an
                // empty or null cart shows the start-order text.
                if (!shoppingCart?.items.isNullOrEmpty()) {
                    context.getString(R.string.continue_order)
                } else {
                    context.getString(R.string.homepage_startorder)
                }
            }
            else -> context.getString(R.string.orderoptions_setcurbsideoption)
        } ?: context.getString(R.string.orderoptions_setcurbsideoption)

        // With no vehicle, the titles and button text are already set, and the method returns
        // early. It opens the picker only when invokeUpdates is true.
        val curbsideVehicle: Vehicle = orderOptions.curbside?.vehicle ?: run {
            if (invokeUpdates) {
                displayCurbsideListener?.invoke()
            }
            return
        }

        // Vehicle info is shown only when both color and vehicleType are non-empty; otherwise the
        // picker may be requested instead.
        if (curbsideVehicle.color.isNotEmpty() && curbsideVehicle.vehicleType.isNotEmpty()) {
            orderOptionsBinding.orderoptionsFirstCellBodyCurbsideinfo.updateView(curbsideVehicle)
            orderOptionsBinding.orderoptionsFirstCellBodyText.text = curbsideVehicle.vehicleInfoText
            // With a null restaurant, the pickup time cell is left unchanged. The time cell is
            // enabled only when curbside ordering ahead is available.
            restaurant?.let { restaurant ->
                val orderAhead = restaurant.orderAhead
                orderOptionsBinding.orderoptionsSecondCellBody.isEnabled = orderAhead.isCurbsideAheadAvailable

                    // An existing selectedTime wins and is shown with the calendar icon.
                    if (orderOptions.selectedTime != null) {
                        orderOptionsBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_calendar,0,R.drawable.v_arrow_down,0)
                        orderOptionsBinding.orderoptionsSecondCellBody.text = orderOptions.selectedTime?.getDeliveryDate()
                    } else if (!RestaurantUtils.isAvailableNowForASAP(restaurant, "curbside") ) {
                        orderOptionsBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_calendar,0,R.drawable.v_arrow_down,0)
                        orderOptions.selectedTime = curbsideTimePickerList?.firstOrNull { it.isNotEmpty() }?.firstOrNull()
                        orderOptionsBinding.orderoptionsSecondCellBody.text = orderAhead.getAvailableDaysWithTimeRange("curbside").firstOrNull()?.getOrderOptionDeliveryText("curbside", orderAhead.minLeadTime)
                    } else {
                        // In the ASAP case, the down arrow appears only when ordering ahead is
                        // available, matching the enabled state set above.
                        orderOptionsBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_clock,0, if (orderAhead.isCurbsideAheadAvailable) R.drawable.v_arrow_down else 0,0)
                        orderOptionsBinding.orderoptionsSecondCellBody.text =(context.getString(R.string.asap))
                    }
                }
            // Animates in only when the frame is hidden and the root has been laid out (height
            // above 0). Otherwise the frame is made visible directly without animation.
            if (orderOptionsBinding.orderoptionsFirstCellFrame.visibility != View.VISIBLE && orderOptionsBinding.root.height > 0) {
                orderOptionsBinding.orderoptionsFirstCellBodyCurbsideinfo.root.visibility = View.VISIBLE
                orderOptionsBinding.orderoptionsFirstCellBodyText.visibility = View.GONE
                orderOptionsBinding.orderoptionsFirstCellFrame.visibility = View.INVISIBLE

                orderOptionsBinding.orderoptionsFirstCellFrame.apply {
                    // alphaBy adds 1 to the frame's current alpha over 200 ms.
                    this.animate()?.alphaBy(1f)?.setDuration(200)?.start()
                }

                //Animation should happen when curbsideInformation is set.
                UiUtils.heightResizeAnimation(orderOptionsBinding.orderoptionsSecondCellFrame.height, view = orderOptionsBinding.orderoptionsFirstCellFrame, parentView = orderOptionsRoot, onAnimationEnd = {
                    orderOptionsBinding.orderoptionsFirstCellFrame.visibility = View.VISIBLE
                })
            } else {
                orderOptionsBinding.orderoptionsFirstCellBodyCurbsideinfo.root.visibility = View.VISIBLE
                orderOptionsBinding.orderoptionsFirstCellBodyText.visibility = View.GONE
                orderOptionsBinding.orderoptionsFirstCellFrame.visibility = View.VISIBLE
            }
        } else {
            if (invokeUpdates) {
                displayCurbsideListener?.invoke()
            }
        }
    }

    /**
     * Each setter replaces any earlier listener, so only one callback of each kind is held.
     */
    fun setOnDismissListener(listener:() -> Unit){
        dismissListener = listener
    }

    fun setOnUpdateListener(listener:(OrderOptions, Boolean) -> Unit){
        updateListener = listener
    }

    fun setOnDisplayCurbsideListener(listener:() -> Unit){
        displayCurbsideListener = listener
    }
}
