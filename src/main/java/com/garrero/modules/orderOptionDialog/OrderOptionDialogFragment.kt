/*
 * Runs a bottom-anchored, full-screen dialog where the user picks pickup, curbside or delivery,
 * plus an address or vehicle and a time, then hands the edited OrderOptions back through
 * updatePreviousStackEntry and closes. Three page views take turns in
 * binding.orderoptionsRootFrame: the order options page, the time picker page and the curbside
 * page owned by CurbsideViewContainer. currentPage tracks which one is shown, and the back key and
 * showOrderOptions both read it. The restaurant, cart and dismissable flag come from the arguments
 * built by getBundle. The user edits the orderOptions field, which is later compared with the
 * cart's options for analytics.
 */
package com.garrero.modules.orderOptionDialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.garrero.R
import com.garrero.databinding.DialogFragmentOrderOptionsBinding
import com.garrero.databinding.DialogFragmentOrderOptionsRootBinding
import com.garrero.databinding.DialogFragmentTimeRangeBinding
import com.garrero.modules.orderOptionDialog.curbside.CurbsideViewContainer
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.RestaurantViewModel
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.changeWordSize
import com.zalrofen.services.extensions.convertLocalDateTimeToInterval
import com.zalrofen.services.extensions.spToPixels
import com.zalrofen.services.extensions.format
import com.zalrofen.services.extensions.getCalculatedHeight
import com.zalrofen.services.extensions.getDeliveryDate
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.doAsync
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.uiThread

import org.threeten.bp.LocalDateTime

import timber.log.Timber

class OrderOptionDialogFragment : BaseDialogFragment<Any>() {

    /**
     * False because each show method reports its own screen name to AmplitudeAnalytics when the
     * page changes.
     */
    override var autoTrackViewScreenAnalytics: Boolean = false

    /**
     * The root layout holds orderoptionsRootFrame, which the three page roots are added to and
     * removed from.
     */
    internal val binding: DialogFragmentOrderOptionsRootBinding by viewBinding(OrderOptionDialogFragmentBindingFactory)

    /**
     * Inflated on first access without attaching to a parent. showOrderOptions and the other show
     * methods move its root in and out of orderoptionsRootFrame, so one instance is reused for
     * every visit to the page.
     */
    internal val orderOptionsViewBinding: DialogFragmentOrderOptionsBinding by lazy {
        DialogFragmentOrderOptionsBinding.inflate(layoutInflater, view?.parent as? ViewGroup, false)
    }

    /**
     * Inflated lazily and not attached. showTimePicker, or its end action, adds it to the root
     * frame. Labels and wheels are refilled on each visit.
     */
    internal val timePickerViewBinding: DialogFragmentTimeRangeBinding by lazy {
        DialogFragmentTimeRangeBinding.inflate(layoutInflater, view?.parent as? ViewGroup, false)
    }

    /**
     * Set only by setupViewModel. It is kept so the provider outlives the local variable, but
     * restaurantViewModel is what the rest of the class uses.
     */
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * NewInstanceFactory builds RestaurantViewModel through its no-argument constructor.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    /**
     * Stays null until showOrderOptions first runs. The set button and updateDeliveryAddress both
     * null-check it, and updateDeliveryAddress falls back to the location search when it is null.
     */
    private var restaurantViewModel: RestaurantViewModel? = null

    // Views
    internal lateinit var curbsideViewContainer: CurbsideViewContainer

    /**
     * The user's working selection. initializeVariables replaces it with the cart's copy, and the
     * curbside update listener can replace it again, so holders of the old reference (such as the
     * instance passed to CurbsideViewContainer) can fall out of step.
     */
    internal var orderOptions: OrderOptions = OrderOptions()
    /**
     * One inner list per selectable day, holding that day's times. A null entry is shown as the
     * ASAP label, and an empty inner list means the day has no times.
     */
    private var pickupTimePickerList: ArrayList<ArrayList<LocalDateTime?>>? = null
    private var curbsideTimePickerList: ArrayList<ArrayList<LocalDateTime?>>? = null
    private var deliveryTimePickerList: ArrayList<ArrayList<LocalDateTime?>>? = null

    // Controls the onBackPressed functionality
    // 0 -> Order options page
    // 1 -> Time picker
    // 2 -> Curbside page
    private var currentPage = 0

    // Screen Names
    private val screenNameOrderOption = "Order Options"
    /**
     * These names serve both Amplitude and Embrace. Each show method exits the other two Embrace
     * screens before entering its own, so only one is open at a time.
     */
    private val screenNameTimePicker = "Time Picker"
    private val screenNameCurbside = "Curbside Selector"

    /**
     * Builds a plain Dialog instead of the default one so the window can be transparent, dimmed
     * behind by half and stretched to full size. The fragment's content view then fills it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogTheme_fullscreen)
        val relativeLayout = RelativeLayout(requireContext())
        val relLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        relativeLayout.layoutParams = relLayoutParams
        dialog.setContentView(relativeLayout)

        val window = dialog.window
        val wlp = window?.attributes

        // Gravity changes the attributes object directly. The window uses it only if these
        // attributes are later applied; setLayout below reapplies the attributes.
        wlp?.gravity = Gravity.BOTTOM

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(0.5F)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Turns off the dialog's own cancel-on-back when the caller passed isDismissible false.
        // The key listener below still decides what the back key does.
        dialog.setCancelable(retrieveIsDismissable())

        // Acts only on ACTION_UP so one press triggers one action. Returning true consumes that
        // event, so the dialog's default back handling does not also run for it.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_UP
            ) {
                // On page 0, back closes the dialog only if it is dismissable. On the time picker
                // or curbside page (1 or 2), back animates to the order options page instead of
                // closing.
                when (currentPage) {
                    0 -> {
                        if (retrieveIsDismissable()) {
                            navController?.popBackStack()
                        }
                    }
                    else -> {
                        showOrderOptions(true)
                    }
                }

                true
            } else {
                false
            }
        }

        return dialog
    }

    /**
     * Inflates only the root layout. The page views are inflated separately through the lazy
     * bindings and placed into its frame later.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.dialog_fragment_order_options_root, container, false)

    /**
     * initializeVariables must run before setupViews. setupViews hands orderOptions to
     * CurbsideViewContainer and reads the time picker lists through the toggle checks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeVariables()

        // Dismisses the view if the block outside the popup is clicked.
        binding.orderoptionsRoot.setOnSafeClickListener {
            // A tap on the dimmed area outside the content pops this destination, unless the
            // dialog was opened as non-dismissable.
            if (retrieveIsDismissable()) navController?.popBackStack()
        }

        setupViews()
    }

    /**
     * Making both page roots clickable keeps taps on them from reaching orderoptionsRoot, whose
     * click listener would otherwise close the dialog.
     */
    private fun setupViews() {
        orderOptionsViewBinding.root.isClickable = true
        timePickerViewBinding.root.isClickable = true

        // The container has to exist before setupCurbsideInteractions and before showOrderOptions.
        // checkFulfillmentToggle can call updateForCurbside on it during the first show.
        curbsideViewContainer = CurbsideViewContainer(
            requireContext(), orderOptions, view?.parent as? ViewGroup, retrieveRestaurant(),
            parentName
        )

        setupCurbsideInteractions()
        setupOrderOptionsView()
        setupOrderOptionsInteractions()

        // Shown without animation so the first frame already holds the order options page. This
        // call also creates the view model and applies the restaurant's toggles, and the toggles
        // must already have been added by setupOrderOptionsView.
        showOrderOptions()
    }

    /**
     * Takes copy() of the cart's order options, falling back to the default instance when there is
     * no cart or the cart has no options. When the options have no curbside details, the stored
     * user's curbside details are used, if any.
     */
    private fun initializeVariables() {
        // Gets a copy of the existing order options to preserve current data throughout the activity
        orderOptions = retrieveShoppingCart()?.orderOptions?.copy() ?: orderOptions
        // The three lists stay null when no restaurant is in the arguments. Callers use getOrNull
        // and safe calls on them.
        if (orderOptions.curbside == null) orderOptions.curbside = MemoryStorage.user?.curbside

        // Gets a copy of the time picker object associated with the restaurant
        pickupTimePickerList = retrieveRestaurant()?.let { RestaurantUtils.getTimePickerList(it, "pickup") }
        // Each fulfillment type gets its own list because the restaurant's available times differ
        // per type.
        curbsideTimePickerList = retrieveRestaurant()?.let { RestaurantUtils.getTimePickerList(it, "curbside") }
        deliveryTimePickerList = retrieveRestaurant()?.let { RestaurantUtils.getTimePickerList(it, "delivery") }
    }

    override fun onStart() {
        super.onStart()

        // Smooth transition
        if (isFirstTime) {
            // isFirstTime is cleared here, so the slide-up animation style is set only on the
            // first start. Later starts, such as returning from the location search, get the exit
            // style.
            dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
            isFirstTime = false
        } else {
            dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown_exit)
        }
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /************************************  Order Options View ********************************************/
    /*****************************************************************************************************/
    /*****************************************************************************************************/

    /**
     * Shows the order options view
     * */
    private fun showOrderOptions(animate: Boolean = false) {
        // Handling Amplitude
        AmplitudeAnalytics.viewScreen(screenNameOrderOption)

        // Uses the same exit-then-enter pattern as the other two show methods.
        EmbraceUtils.exitScreen(screenNameTimePicker)
        EmbraceUtils.exitScreen(screenNameCurbside)
        EmbraceUtils.viewScreen(screenNameOrderOption)

        // Picks the page being replaced from currentPage before it is reset. Page 2 gives the
        // curbside root. Page 1, and any other value including 0 on the first call, give the time
        // picker root.
        val viewToHide = when (currentPage) {
            1 -> timePickerViewBinding.root
            2 -> curbsideViewContainer.binding.root
            else -> timePickerViewBinding.root
        }

        // Reset before the view model check and the animation, so the back key sees page 0 while
        // the transition is still running.
        currentPage = 0

        // Initiates the viewModel
        if (restaurantViewModel == null) setupViewModel()

        // With animation, the old page fades out over 100 ms, the root frame's height is then
        // animated to the measured height of the order options page, and
        // ShowOrderOptionsViewAction runs at the end. Without animation, the order options root is
        // detached from any current parent before addView, because addView rejects a child that
        // already has a parent. The old page is then removed and the page refreshed.
        if (animate) {
            viewToHide.animate().setInterpolator(AccelerateDecelerateInterpolator())
                .alphaBy(-1F).setDuration(100).withEndAction {
                    heightResizeAnimation(
                        getCalculatedHeight(orderOptionsViewBinding.root),
                        doOnEnd = ShowOrderOptionsViewAction(this, viewToHide)
                    )
                }
        } else {
            (orderOptionsViewBinding.root.parent as? ViewGroup)?.removeView(
                orderOptionsViewBinding.root
            )
            binding.orderoptionsRootFrame.addView(orderOptionsViewBinding.root)
            binding.orderoptionsRootFrame.removeView(viewToHide)
            // Reapplies disabled toggles and the selected toggle from the restaurant's
            // availability. This also refreshes the address and time cells.
            retrieveRestaurant()?.let {
                updateOrderOptionsView(it)
            }
        }
    }

    /**
     * Builds the toggle labels in a fixed order: pickup, then curbside, then delivery. The
     * index-based checkToggle and disableToggle calls elsewhere depend on this order.
     */
    private fun setupOrderOptionsView() {
        val fulfillmentTabLst = linkedMapOf<String, String>()
        // toMutableList makes a separate list, so the padding below does not change the
        // restaurant's own availability list.
        val availabilityList = retrieveRestaurant()?.state?.availability?.toMutableList()

        if (availabilityList != null) {
            // A single option is padded to two. ["pickup"] becomes pickup then delivery, while
            // ["curbside"] and ["delivery"] each get pickup inserted at index 0. The extra tab is
            // greyed out later by updateOrderOptionsView.
            if (availabilityList.size == 1) {
                // Adds other values to the array so that the toggle always shows two options
                when (availabilityList.first()) {
                    "pickup" -> availabilityList.add("delivery")
                    "curbside" -> availabilityList.add(0, "pickup")
                    "delivery" -> availabilityList.add(0, "pickup")
                }
            }

            if (availabilityList.contains("pickup")) {
                fulfillmentTabLst[getString(R.string.fulfillmentOption_pickup)] = "pickup"
            }

            if (availabilityList.contains("curbside")) {
                fulfillmentTabLst[getString(R.string.fulfillmentOption_curbside)] = "curbside"
            }

            if (availabilityList.contains("delivery")) {
                fulfillmentTabLst[getString(R.string.fulfillmentOption_delivery)] = "delivery"
            }
        }

        // A missing restaurant or availability leaves the map empty, so no toggles are added.
        orderOptionsViewBinding.orderoptionsSwitch.addToggles(fulfillmentTabLst)
    }

    /**
     * Disables the padded tab that setupOrderOptionsView added for a single-option restaurant,
     * then selects the tab matching orderOptions.selectedDeliveryType.
     */
    internal fun updateOrderOptionsView(restaurant: Restaurant) {
        // Reads the restaurant's unpadded availability, so size 1 here matches the padding cases
        // in setupOrderOptionsView.
        restaurant.state?.availability?.let {
            when {
                // ["pickup"] was padded to pickup then delivery, so the padded delivery tab is at
                // index 1. Its text becomes the unavailable message at 40% opacity, with the word
                // "unavailable" set to 11sp.
                it.size == 1 && it.contains("pickup") -> {
                    orderOptionsViewBinding.orderoptionsSwitch.disableToggle(1) { content ->
                        content.text = getString(R.string.orderoptions_delivery_unavailable)
                        content.alpha = 0.4F
                        content.changeWordSize(
                            Pair("unavailable", spToPixels(11F, requireContext()).toInt())
                        )
                    }
                }
                // ["curbside"] was padded to pickup then curbside, so the padded pickup tab is at
                // index 0.
                it.size == 1 && it.contains("curbside") -> {
                    orderOptionsViewBinding.orderoptionsSwitch.disableToggle(0) { content ->
                        content.text = getString(R.string.orderoptions_pickup_unavailable)
                        content.alpha = 0.4F
                        content.changeWordSize(
                            Pair("unavailable", spToPixels(11F, requireContext()).toInt())
                        )
                    }
                }
                // ["delivery"] was padded to pickup then delivery, so index 0 is again the padded
                // pickup tab.
                it.size == 1 && it.contains("delivery") -> {
                    orderOptionsViewBinding.orderoptionsSwitch.disableToggle(0) { content ->
                        content.text = getString(R.string.orderoptions_pickup_unavailable)
                        content.alpha = 0.4F
                        content.changeWordSize(
                            Pair("unavailable", spToPixels(11F, requireContext()).toInt())
                        )
                    }
                }
            }
        }
        // Runs for every availability shape, including those with no disabled tab.
        checkFulfillmentToggle(restaurant)
    }

    /**
     * Called when the curbside page is closed without finishing. It moves the selection off
     * curbside to pickup, or to delivery when there is no pickup.
     */
    private fun handleDismissedCurbside() {
        // Keeps curbside selected when a vehicle color was entered
        if (orderOptions.selectedDeliveryType == "curbside" && !orderOptions.curbside?.vehicle?.color.isNullOrEmpty()) return

        // Does nothing when there is no restaurant or state.
        retrieveRestaurant()?.state?.let { state ->
            when {
                // Pickup, when offered, is always the first tab, so index 0 is used.
                state.availability.contains("pickup") -> {
                    orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                    updateForPickup()
                }
                // Without pickup, delivery sits at index 1 behind curbside. For example,
                // ["curbside", "delivery"] gives the tabs curbside then delivery.
                state.availability.contains("delivery") -> {
                    orderOptionsViewBinding.orderoptionsSwitch.checkToggle(1)
                    updateForDelivery()
                }
                else -> Timber.e("Curbside Dismiss Logic not handled for state : ${retrieveRestaurant()?.state}")
            }
        }
    }

    /**
     * Maps the saved fulfillment type to a tab index, using the fixed pickup, curbside, delivery
     * order of the tabs. If the type is not offered by the restaurant, no tab is checked.
     */
    private fun checkFulfillmentToggle(restaurant: Restaurant) {
        when (orderOptions.selectedDeliveryType) {
            "pickup" -> {
                if (restaurant.state.availability.contains("pickup")) {
                    orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                    updateForPickup()
                }
            }
            "curbside" -> {
                when {
                    // With pickup and curbside both offered, curbside is the second tab, index 1.
                    // The root binding is passed as the container view here, while other callers
                    // pass the root frame.
                    restaurant.state.availability.containsAll(listOf("pickup", "curbside")) -> {
                        orderOptionsViewBinding.orderoptionsSwitch.checkToggle(1)
                        curbsideViewContainer.updateForCurbside(
                            binding.root, orderOptionsViewBinding, retrieveShoppingCart(),
                            curbsideTimePickerList
                        )
                    }
                    // Curbside without pickup puts curbside first. For example, ["curbside",
                    // "delivery"] gives curbside at 0.
                    restaurant.state.availability.contains("curbside") -> {
                        orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                        curbsideViewContainer.updateForCurbside(
                            binding.orderoptionsRootFrame, orderOptionsViewBinding,
                            retrieveShoppingCart(), curbsideTimePickerList
                        )
                    }
                }
            }
            "delivery" -> {
                when {
                    // With all three options, delivery is the third tab, index 2.
                    restaurant.state.availability.containsAll(listOf("pickup", "delivery", "curbside")) -> {
                        orderOptionsViewBinding.orderoptionsSwitch.checkToggle(2)
                        updateForDelivery()
                    }
                    // With two options that include delivery, such as ["pickup", "delivery"] or
                    // ["curbside", "delivery"], delivery is at index 1.
                    restaurant.state.availability.contains("delivery") -> {
                        orderOptionsViewBinding.orderoptionsSwitch.checkToggle(1)
                        updateForDelivery()
                    }
                }
            }
        }
    }

    /**
     * Connects the toggle and the page's cells and button to the update methods. Each update
     * method writes the chosen type into orderOptions before the page is redrawn.
     */
    private fun setupOrderOptionsInteractions() {
        // The listener receives the value string ("pickup", "curbside" or "delivery") stored in
        // the toggle map, not the displayed label.
        orderOptionsViewBinding.orderoptionsSwitch.setOnToggleChangeListener {
            when (it) {
                "pickup" -> updateForPickup()
                "curbside" -> {
                    // invokeUpdates is true only here, for a tap by the user. The programmatic
                    // curbside selections elsewhere leave it at its default.
                    curbsideViewContainer.updateForCurbside(
                        binding.orderoptionsRootFrame, orderOptionsViewBinding,
                        retrieveShoppingCart(), curbsideTimePickerList,
                        invokeUpdates = true
                    )
                }
                "delivery" -> updateForDelivery()
            }
        }

        // The first cell holds either the curbside vehicle info or the delivery address, depending
        // on the current toggle value.
        orderOptionsViewBinding.orderoptionsFirstCellBody?.setOnSafeClickListener {
            if (orderOptionsViewBinding.orderoptionsSwitch.currentSelection == "curbside") {
                showCurbside(true)
            } else {
                navigate(R.id.locationSearchDialogFragment)
            }
        }

        // The time cell is disabled unless ahead-ordering is available. The elvis return also
        // stops the tap when there is no restaurant or no orderAhead.
        orderOptionsViewBinding.orderoptionsSecondCellBody.setOnSafeClickListener {
            // Opens the time picker only when the restaurant has order ahead info
            retrieveRestaurant()?.orderAhead ?: return@setOnSafeClickListener

            showTimePicker(true)
        }

        // Delivery needs a delivery area from the view model with at least one range before
        // options are set. If no area has loaded yet, the tap does nothing.
        orderOptionsViewBinding.orderoptionsSetButton.setOnSafeClickListener {
            if (orderOptions.selectedDeliveryType == "delivery") {
                restaurantViewModel?.deliveryArea?.value?.let {
                    if (validateDeliveryRange(it)) setFulfillmentOption()
                }
            } else {
                setFulfillmentOption()
            }
        }
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /************************************  Time Picker View **********************************************/
    /*****************************************************************************************************/
    /*****************************************************************************************************/

    /**
     * Shows the available time picker view
     * */
    private fun showTimePicker(animate: Boolean = false) {
        // Handling Amplitude
        AmplitudeAnalytics.viewScreen(screenNameTimePicker)

        // Handling Embrace
        EmbraceUtils.exitScreen(screenNameOrderOption)
        // Uses the same exit-then-enter Embrace pattern as showOrderOptions.
        EmbraceUtils.exitScreen(screenNameCurbside)
        EmbraceUtils.viewScreen(screenNameTimePicker)

        // Set right away so a back press during the fade still goes back to the order options
        // page.
        currentPage = 1

        // Fades the order options page out, then resizes the root frame to the picker's measured
        // height before ShowTimePickerViewAction runs. Without animation, the swap and setup
        // happen directly.
        if (animate) {
            orderOptionsViewBinding.root.animate().setInterpolator(AccelerateDecelerateInterpolator())
                .alphaBy(-1F).setDuration(100).withEndAction {
                    heightResizeAnimation(
                        getCalculatedHeight(timePickerViewBinding.root),
                        doOnEnd = ShowTimePickerViewAction(this)
                    )
                }
        } else {
            binding.orderoptionsRootFrame.addView(timePickerViewBinding.root)
            binding.orderoptionsRootFrame.removeView(orderOptionsViewBinding.root)
            setupTimePickerView()
            setupTimePickerInteractions()
        }
    }

    /**
     * Titles the picker by fulfillment type, treating any type other than delivery or curbside as
     * pickup, and loads the selectable dates off the UI thread.
     */
    internal fun setupTimePickerView() {
        when (orderOptions.selectedDeliveryType) {
            "delivery" -> {
                timePickerViewBinding.timerangeTitle.text =
                    getString(R.string.orderoptions_delivery_time)
                timePickerViewBinding.timerangeSetButton.text =
                    getString(R.string.orderoptions_set_time)
            }
            "curbside" -> {
                timePickerViewBinding.timerangeTitle.text =
                    getString(R.string.orderoptions_curbside_pickup_time)
                timePickerViewBinding.timerangeSetButton.text =
                    getString(R.string.orderoptions_set_time)
            }
            else -> {
                timePickerViewBinding.timerangeTitle.text =
                    getString(R.string.orderoptions_pickup_time)
                timePickerViewBinding.timerangeSetButton.text =
                    getString(R.string.orderoptions_set_time)
            }
        }

        doAsync {
            retrieveRestaurant()?.let {
                // Turns the restaurant's dates for the selected type into picker labels in the
                // background. The resulting list is then handed to SetupTimePickerViewTask on the
                // UI thread, together with the fragment and the async context.
                val days = RestaurantUtils.getTimePickerDates(it, orderOptions.selectedDeliveryType).map { day ->
                    day.getTimePickerDate()
                }

                uiThread(
                    SetupTimePickerViewTask(
                        this@OrderOptionDialogFragment, ArrayList(days), this
                    )
                )
            }
        }
    }

    /**
     * Sets the back, date-change and set handlers again on each non-animated show. Each call
     * replaces the previous listeners rather than adding to them.
     */
    internal fun setupTimePickerInteractions() {
        timePickerViewBinding.timerangeBack.setOnSafeClickListener {
            showOrderOptions(true)
        }

        // Changing the day reloads the hour wheel from the chosen day's inner list.
        timePickerViewBinding.timerangeDatepicker.setListener {
            updateTimePickerHours(it)
        }

        // The time list is chosen by selectedDeliveryType with the same mapping as
        // updateTimePickerHours, so the wheel indices line up with the labels that were built.
        timePickerViewBinding.timerangeSetButton.setOnSafeClickListener {
            retrieveRestaurant() ?: return@setOnSafeClickListener

            val timeList = when (orderOptions.selectedDeliveryType) {
                "delivery" -> deliveryTimePickerList
                "curbside" -> curbsideTimePickerList
                else -> pickupTimePickerList
            }

            // An out-of-range day index gives null, and the tap is then ignored.
            timeList?.getOrNull(timePickerViewBinding.timerangeDatepicker.selectedItem)?.let {
                if (it.isEmpty()) {
                    Toast.makeText(context, getString(R.string.no_available_times), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Example: for the day [null, 10:00, 10:15], hour 1 selects 10:00. Hour 0
                    // finds the null entry shown as ASAP, so it falls to the run block and clears
                    // selectedTime.
                    it.getOrNull(timePickerViewBinding.timerangeHourpicker.selectedItem)?.let { time ->
                        orderOptions.selectedTime = time

                        showOrderOptions(true)
                    } ?: run {
                        // A null lookup at any index other than 0 leaves the picker open without
                        // changes.
                        if (timePickerViewBinding.timerangeHourpicker.selectedItem == 0) {
                            orderOptions.selectedTime = null

                            showOrderOptions(true)
                        }
                    }
                }
            }
        }
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /***********************************  Curbside View **************************************************/
    /*****************************************************************************************************/
    /*****************************************************************************************************/

    /**
     * Shows the curbside view
     * */
    private fun showCurbside(animate: Boolean = false) {
        // Handling Amplitude
        AmplitudeAnalytics.viewScreen(screenNameCurbside)

        // Handling Embrace
        EmbraceUtils.exitScreen(screenNameOrderOption)
        // Uses the same exit-then-enter Embrace pattern as the other show methods.
        EmbraceUtils.exitScreen(screenNameTimePicker)
        EmbraceUtils.viewScreen(screenNameCurbside)

        // Set before the animation so the back key returns to the order options page even
        // mid-transition.
        currentPage = 2

        // Resizes the root frame to the curbside root's measured height after the fade, then
        // ShowCurbsideViewAction runs.
        if (animate) {
            orderOptionsViewBinding.root.animate().setInterpolator(AccelerateDecelerateInterpolator()).alphaBy(-1F)
                .setDuration(100).withEndAction {
                    heightResizeAnimation(
                        getCalculatedHeight(curbsideViewContainer.binding.root),
                        doOnEnd = ShowCurbsideViewAction(this)
                    )
                }
        } else {
            binding.orderoptionsRootFrame.addView(curbsideViewContainer.binding.root)
            binding.orderoptionsRootFrame.removeView(orderOptionsViewBinding.root)
            // Refreshes the container's view from its own state, and focus is requested so its
            // content is ready for input.
            curbsideViewContainer.updateView()
            curbsideViewContainer.binding.root.requestFocus()
        }
    }

    /**
     * Links the container's three callbacks back to this fragment's page switching.
     */
    private fun setupCurbsideInteractions() {
        // The fallback selection happens before the animated return, so the order options page
        // shows the corrected tab.
        curbsideViewContainer.setOnDismissListener {
            handleDismissedCurbside()
            showOrderOptions(true)
        }

        // The lambda parameter shadows the field, so this.orderOptions is needed to replace the
        // fragment's working copy with the container's instance.
        curbsideViewContainer.setOnUpdateListener { orderOptions, shouldDismiss ->
            this.orderOptions = orderOptions
            if (shouldDismiss) showOrderOptions(true)
        }

        // Lets the container itself request the curbside page, for example after a curbside tab is
        // chosen.
        curbsideViewContainer.setOnDisplayCurbsideListener {
            showCurbside(true)
        }
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /*********************************************** Other methods ***************************************/
    /*****************************************************************************************************/
    /*****************************************************************************************************/

    internal fun updateTimePickerHours(dayIndex: Int) {
        // Chooses the list by selectedDeliveryType, mapping unknown types to pickup, and does
        // nothing for an out-of-range day.
        doAsync {
            val timeList = when (orderOptions.selectedDeliveryType) {
                "delivery" -> deliveryTimePickerList
                "curbside" -> curbsideTimePickerList
                else -> pickupTimePickerList
            }

            timeList?.getOrNull(dayIndex)?.let { times ->
                val hours = times.map {
                    // Non-null times become interval labels. Null entries become the ASAP string,
                    // which the set button handles as index 0.
                    it?.convertLocalDateTimeToInterval(alreadyFormattedDate = true) ?: getString(
                        R.string.asap
                    )
                }

                // The labels are passed to ShowTimePickerHoursTask for the UI thread, along with
                // the fragment and the async context.
                uiThread(
                    ShowTimePickerHoursTask(
                        this@OrderOptionDialogFragment, ArrayList(hours), this
                    )
                )
            }
        }
    }

    /**
     * Receives results from other dialogs. Only the first argument counts: an Address updates
     * delivery, a LocalDateTime sets the time, the string "NOADDRESS" handles a closed location
     * search, and anything else, or no arguments, is ignored.
     */
    override fun updateParentDialog(vararg data: Any?) {
        data.firstOrNull()?.let { value ->
            when (value) {
                is Address -> {
                    updateDeliveryAddress(value)
                }
                is LocalDateTime -> {
                    updateTime(value)
                }
                "NOADDRESS" -> {
                    locationSearchDismissed()
                }
            }
        }
    }

    /**
     * A null time clears the selection but leaves the cell's old text in place.
     */
    private fun updateTime(orderOptionTime: LocalDateTime?) {
        this.orderOptions.selectedTime = orderOptionTime
        orderOptionTime?.let {
            orderOptionsViewBinding.orderoptionsSecondCellBody.text = it.getDeliveryDate()
        }
    }

    /**
     * Returns false as soon as the area has no delivery ranges. The modal's buttons then either
     * reopen the location search or, on cancel, switch to a fallback type.
     */
    private fun validateDeliveryRange(deliveryArea: DeliveryArea): Boolean {
        if (deliveryArea.deliveryRanges.isEmpty()) {
            ModalUtils.displayInfoModal(context = requireContext(),
                title = getString(R.string.outsidedeliveryzone_title),
                message = getString(R.string.outsidedeliveryzone_body),
                positiveButtonText = getString(R.string.enternewaddress),
                positiveButtonAction = { navigate(R.id.locationSearchDialogFragment) },
                negativeButtonText = getString(R.string.cancel),
                onNegativeButtonClick = {
                    retrieveRestaurant()?.let {
                        // The fallback follows the tab order. A delivery-only restaurant keeps
                        // delivery at index 1 after padding. ["delivery", "curbside"] goes to
                        // curbside at index 0. Every other availability goes to pickup at index 0.
                        when {
                            it.state.availability?.size == 1 && it.state.availability?.contains(
                                "delivery"
                            ) == true -> {
                                orderOptionsViewBinding.orderoptionsSwitch.checkToggle(1)
                                updateForDelivery()
                            }
                            it.state.availability?.size == 2 && it.state.availability?.containsAll(
                                listOf("delivery", "curbside")
                            ) == true -> {
                                orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                                curbsideViewContainer.updateForCurbside(
                                    binding.orderoptionsRootFrame, orderOptionsViewBinding,
                                    retrieveShoppingCart(), curbsideTimePickerList
                                )
                            }
                            else -> {
                                orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                                updateForPickup()
                            }
                        }
                    }
                })
            return false
        }

        // Any non-empty set of ranges counts as valid.
        return true
    }

    /**
     * Handles the location search closing without an address. A delivery-only restaurant with no
     * address has nothing to offer, so the dialog leaves. If it was opened from the checkout, it
     * pops through checkoutFragment inclusive, closing the checkout as well.
     */
    fun locationSearchDismissed() {
        retrieveRestaurant()?.let {
            if (it.isDeliveryOnly) {
                if (orderOptions.selectedAddress == null) {
                    if (parentName == "CheckoutFragment") {
                        navController?.popBackStack(R.id.checkoutFragment, true)
                    } else {
                        navController?.popBackStack()
                    }
                } else {
                    // A delivery-only restaurant that already has an address keeps delivery and
                    // refreshes it.
                    updateForDelivery()
                }
            } else {
                // Other restaurants leave delivery for the first tab. That is curbside when the
                // only options are delivery and curbside, and pickup otherwise.
                retrieveRestaurant()?.state?.availability?.let { state ->
                    when {
                        state.size == 2 && state.containsAll(listOf("delivery", "curbside")) -> {
                            orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                            curbsideViewContainer.updateForCurbside(
                                binding.orderoptionsRootFrame, orderOptionsViewBinding,
                                retrieveShoppingCart(), curbsideTimePickerList
                            )
                        }
                        else -> {
                            orderOptionsViewBinding.orderoptionsSwitch.checkToggle(0)
                            updateForPickup()
                        }
                    }
                }
            }
        }
    }

    /**
     * Changing the type clears selectedTime, so a time picked for another type is not carried
     * over. Reselecting pickup keeps the time.
     */
    private fun updateForPickup() {
        if (orderOptions.selectedDeliveryType != "pickup") {
            orderOptions.selectedDeliveryType = "pickup"
            orderOptions.selectedTime = null
        }

        orderOptionsViewBinding.orderoptionsSecondCellTitle.text =
            resources.getString(R.string.orderoptions_pickup_time)

        // Opened from HomeFragment, the button shows continue or start order depending on whether
        // the cart has items. From anywhere else it shows the set-pickup label.
        orderOptionsViewBinding.orderoptionsSetButton.setText(
            if (parentName == "HomeFragment") {
                if (retrieveShoppingCart()?.items?.isNotEmpty() == true) {
                    getString(R.string.continue_order)
                } else {
                    getString(R.string.homepage_startorder)
                }
            } else {
                getString(R.string.orderoptions_setpickupoption)
            }
        )

        // Updates the second cell body based on whether there is pickup ahead order or not
        retrieveRestaurant()?.let { restaurant ->
            val orderAhead = restaurant.orderAhead

            // The time cell can be tapped only when pickup can be ordered ahead.
            orderOptionsViewBinding.orderoptionsSecondCellBody.isEnabled =
                orderAhead.isPickupAheadAvailable

            // A chosen time is shown with a calendar icon.
            if (orderOptions.selectedTime != null) {
                orderOptionsViewBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.v_calendar, 0, R.drawable.v_arrow_down, 0
                )
                orderOptionsViewBinding.orderoptionsSecondCellBody.text =
                    orderOptions.selectedTime?.getDeliveryDate()
            } else if (!RestaurantUtils.isAvailableNowForASAP(restaurant, "pickup")) {
                // When ASAP pickup is not possible now, the first time of the first non-empty day
                // is preselected, and the text describes the first available day. That first time
                // can be null if the day starts with an ASAP entry.
                orderOptionsViewBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.v_calendar, 0, R.drawable.v_arrow_down, 0
                )
                orderOptions.selectedTime =
                    pickupTimePickerList?.firstOrNull { it.isNotEmpty() }?.firstOrNull()
                orderOptionsViewBinding.orderoptionsSecondCellBody.text = orderAhead.getAvailableDaysWithTimeRange(
                    "pickup"
                ).firstOrNull()?.getOrderOptionDeliveryText("pickup", orderAhead.minLeadTime)
            } else {
                // In the ASAP case the clock icon is shown, and the dropdown arrow only when
                // ordering ahead is possible.
                orderOptionsViewBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.v_clock,
                    0,
                    if (!orderAhead.isPickupAheadAvailable) {
                        0
                    } else {
                        R.drawable.v_arrow_down
                    },
                    0
                )
                // Shows the estimated ASAP time when the restaurant provides one, and the plain
                // ASAP label otherwise.
                orderOptionsViewBinding.orderoptionsSecondCellBody.text = restaurant.fulfillment.pickup?.estimatedFulfillmentTime?.let {
                    getString(R.string.asap_estimated, it)
                } ?: getString(R.string.asap)
            }
        }

        // The address cell is hidden for pickup. It animates only when it is visible and the root
        // frame has been laid out (height > 0), and otherwise hides at once.
        if (orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility == View.VISIBLE &&
            binding.orderoptionsRootFrame.height > 0
        ) {
            // alphaBy(-1F) takes an opaque cell from alpha 1 to 0. updateForDelivery's alphaBy(1F)
            // later brings it back to 1.
            orderOptionsViewBinding.orderoptionsFirstCellFrame.animate()?.alphaBy(-1F)?.setDuration(200)?.start()

            // After shrinking to 0, the height is reset to WRAP_CONTENT so the cell measures
            // normally when shown again.
            heightResizeAnimation(0, targetView = orderOptionsViewBinding.orderoptionsFirstCellFrame) {
                orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility = View.GONE
                orderOptionsViewBinding.orderoptionsFirstCellFrame.layoutParams?.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility = View.GONE
        }
    }

    /**
     * The address comes from the argument first, then the current selection, then the user's last
     * saved address.
     */
    private fun updateDeliveryAddress(address: Address? = null) {
        val deliveryAddress =
            address ?: orderOptions.selectedAddress ?: MemoryStorage.user?.savedAddresses?.lastOrNull()

        // The cell shows the address as "street, city". Validation results come back through the
        // view model's deliveryArea, which the set button reads.
        if (deliveryAddress != null) {
            orderOptions.selectedAddress = deliveryAddress

            orderOptionsViewBinding.orderoptionsFirstCellBodyText.text =
                "${deliveryAddress.streetAddress1}, ${deliveryAddress.city}"

            // Without a view model, the location search opens instead of validating.
            restaurantViewModel?.validateDeliveryRange(retrieveRestaurant()!!.id!!, deliveryAddress)
                ?: navigate(R.id.locationSearchDialogFragment)
        } else {
            navigate(R.id.locationSearchDialogFragment)
        }
    }

    /**
     * Switching to delivery clears any time chosen for another type, as in updateForPickup.
     */
    private fun updateForDelivery() {
        if (orderOptions.selectedDeliveryType != "delivery") {
            orderOptions.selectedDeliveryType = "delivery"
            orderOptions.selectedTime = null
        }

        orderOptionsViewBinding.orderoptionsFirstCellTitle.text =
            resources.getString(R.string.orderoptions_delivery_address)

        orderOptionsViewBinding.orderoptionsSecondCellTitle.text =
            resources.getString(R.string.orderoptions_delivery_time)

        // May open the location search when no address can be found, while the rest of this method
        // keeps updating the page.
        updateDeliveryAddress()

        orderOptionsViewBinding.orderoptionsSetButton.setText(
            if (parentName == "HomeFragment") {
                if (retrieveShoppingCart()?.items?.isNotEmpty() == true) {
                    getString(R.string.continue_order)
                } else {
                    getString(R.string.homepage_startorder)
                }
            } else {
                getString(R.string.orderoptions_setdeliveryoption)
            }
        )

        // Updates the second cell body based on whether there is delivery ahead order or not
        retrieveRestaurant()?.let { restaurant ->
            val orderAhead = restaurant.orderAhead

            // The delivery time cell can be tapped only when delivery can be ordered ahead.
            orderOptionsViewBinding.orderoptionsSecondCellBody.isEnabled =
                orderAhead.isDeliveryAheadAvailable

            if (orderOptions.selectedTime != null) {
                orderOptionsViewBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.v_calendar, 0, R.drawable.v_arrow_down, 0
                )
                orderOptionsViewBinding.orderoptionsSecondCellBody.text =
                    orderOptions.selectedTime?.getDeliveryDate()
            } else if (!RestaurantUtils.isAvailableNowForASAP(restaurant, "delivery")) {
                // When ASAP delivery is not possible now, the first time of the first non-empty
                // delivery day is preselected, and the cell describes the first available day.
                orderOptionsViewBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.v_calendar, 0, R.drawable.v_arrow_down, 0
                )
                orderOptions.selectedTime =
                    deliveryTimePickerList?.firstOrNull { it.isNotEmpty() }?.firstOrNull()
                orderOptionsViewBinding.orderoptionsSecondCellBody.text =
                    orderAhead.getAvailableDaysWithTimeRange("delivery")
                        .firstOrNull()?.getOrderOptionDeliveryText(
                            "delivery",
                            orderAhead.minLeadTime
                        )
            } else {
                // In the ASAP case the clock icon is shown, with the arrow only when ordering
                // ahead is possible. No estimated time is shown for delivery.
                orderOptionsViewBinding.orderoptionsSecondCellBody.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.v_clock,
                    0,
                    if (!orderAhead.isDeliveryAheadAvailable) {
                        0
                    } else {
                        R.drawable.v_arrow_down
                    },
                    0
                )
                orderOptionsViewBinding.orderoptionsSecondCellBody.text = getString(R.string.asap)
            }
        }

        // Shows the address cell, animating it in when the view is already laid out
        if (orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility != View.VISIBLE &&
            orderOptionsViewBinding.root.height > 0
        ) {
            // The first cell shows address text for delivery, so the curbside info inside it is
            // hidden.
            orderOptionsViewBinding.orderoptionsFirstCellBodyCurbsideinfo.root.visibility = View.GONE
            orderOptionsViewBinding.orderoptionsFirstCellBodyText.visibility = View.VISIBLE

            // INVISIBLE keeps the cell out of sight while its height grows from the collapsed
            // size.
            orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility = View.INVISIBLE

            // Raises alpha by 1, from 0 after a pickup hide back to 1.
            orderOptionsViewBinding.orderoptionsFirstCellFrame.animate()?.alphaBy(1F)?.setDuration(200)?.start()

            // Grows to the time cell's height so both cells match. If the second frame is absent,
            // -1 is passed, which is the value of MATCH_PARENT.
            heightResizeAnimation(
                orderOptionsViewBinding.orderoptionsSecondCellFrame?.height ?: -1,
                targetView = orderOptionsViewBinding.orderoptionsFirstCellFrame
            ) {
                orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility = View.VISIBLE
                orderOptionsViewBinding.orderoptionsFirstCellFrame.layoutParams?.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            // When the page has not been laid out, or the cell is already visible, it is shown at
            // once without animation.
            orderOptionsViewBinding.orderoptionsFirstCellBodyCurbsideinfo.root.visibility = View.GONE
            orderOptionsViewBinding.orderoptionsFirstCellBodyText.visibility = View.VISIBLE
            orderOptionsViewBinding.orderoptionsFirstCellFrame.visibility = View.VISIBLE
        }
    }

    /**
     * Reports the result and closes. Analytics run in the background, then the options are passed
     * to the previous back stack entry before this destination is popped.
     */
    private fun setFulfillmentOption() {
        // Tracks an order info change only when the options differ from the cart's.
        if (orderOptions.selectedAddress == retrieveShoppingCart()?.orderOptions?.selectedAddress &&
            orderOptions.selectedTime == retrieveShoppingCart()?.orderOptions?.selectedTime &&
            orderOptions.selectedDeliveryType == retrieveShoppingCart()?.orderOptions?.selectedDeliveryType &&
            orderOptions.curbside?.vehicle?.color == retrieveShoppingCart()?.orderOptions?.curbside?.vehicle?.color &&
            orderOptions.curbside?.vehicle?.vehicleType == retrieveShoppingCart()?.orderOptions?.curbside?.vehicle?.vehicleType
        ) {
            // Triggers when there is no update to the order options.
            doAsync(task = TrackOrderInfoChangeTask)
        } else {
            // Logs the new time as a 12-digit year-month-day-hour-minute string, or "ASAP" when no
            // time is set, plus the fulfillment type.
            doAsync {
                AmplitudeAnalytics.changeOrderInfo(
                    changedInfo = arrayListOf(
                        orderOptions.selectedTime?.format(
                            "yyyyMMddHHmm"
                        ) ?: "ASAP", orderOptions.selectedDeliveryType
                    )
                )
            }
        }

        // Must run before popBackStack, while this entry is still on the stack, so the previous
        // screen can receive orderOptions.
        updatePreviousStackEntry(true, javaClass.simpleName, orderOptions)
        navController?.popBackStack()
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /*********************************************** Animation *******************************************/
    /*****************************************************************************************************/
    /*****************************************************************************************************/

    private fun heightResizeAnimation(
        amount: Int, interpolator: Interpolator = AccelerateDecelerateInterpolator(),
        duration: Long = 200, targetView: View? = binding.orderoptionsRootFrame,
        ignoreLayoutParam: Boolean = false,
        doOnEnd: () -> Unit
    ) {
        // Animates the target view's height to the given amount
        ValueAnimator.ofInt(targetView?.height ?: 0, amount).apply {
            // Animates the target's layout height from its current height to amount, by default on
            // the root frame. A null target starts from 0 and changes no view.
            // HeightResizeAnimationListener receives ignoreLayoutParam and doOnEnd for when the
            // animation ends.
            this.interpolator = interpolator
            this.duration = duration
            // Puts the vertical pivot at the view's bottom edge.
            targetView?.pivotY = targetView.bottom.toFloat()

            // Each frame writes the new height into layoutParams and requests layout, because
            // changing layoutParams alone does not re-measure the view.
            addUpdateListener {
                targetView?.layoutParams?.height = it.animatedValue as Int
                targetView?.requestLayout()
            }
            addListener(
                HeightResizeAnimationListener(
                    ignoreLayoutParam, doOnEnd, this@OrderOptionDialogFragment
                )
            )
        }.start()
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /*********************************************** companion *******************************************/
    /*****************************************************************************************************/
    /*****************************************************************************************************/

    companion object {
        /**
         * Public so callers and this class read the restaurant under the same key. The other keys
         * are written literally in getBundle and the retrieve helpers.
         */
        const val restaurantKey = "resKey"

        /**
         * Builds the arguments this fragment reads: the restaurant, the cart and the dismissable
         * flag. The parent name is added only when given.
         */
        fun getBundle(
            restaurant: Restaurant,
            shoppingCart: ShoppingCart, isDismissible: Boolean = true,
            parentName: String? = null
        ): Bundle {
            val bundle = bundleOf(
                restaurantKey to restaurant,
                "modelKey" to shoppingCart,
                "queryKey" to isDismissible
            )

            // A null parentName leaves "pKey" out entirely instead of storing null.
            parentName?.let {
                bundle.putSerializable("pKey", parentName)
            }

            return bundle
        }
    }

    private fun retrieveIsDismissable(): Boolean {
        // getBoolean returns false when the key is missing. Only missing arguments give true here.
        return arguments?.getBoolean("queryKey") ?: true
    }

    internal fun retrieveRestaurant(): Restaurant? {
        // The safe cast gives null for a missing key or a value of another type, so every caller
        // must handle null.
        return arguments?.getSerializable(restaurantKey) as? Restaurant
    }

    /**
     * Read from the arguments on each call, so changes made to orderOptions never reach the cart
     * here.
     */
    private fun retrieveShoppingCart(): ShoppingCart? {
        return arguments?.getSerializable("modelKey") as? ShoppingCart
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so get returns the same RestaurantViewModel for the fragment's
        // lifetime.
        val provider = ViewModelProvider(this, viewModelFactory)
        viewModelProvider = provider

        restaurantViewModel = provider.get(RestaurantViewModel::class.java)
    }
}
