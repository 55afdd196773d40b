/*
 * Shows the confirmation screen for one order and keeps it current as the order moves through its
 * statuses. After a short delay, onViewCreated builds the item and price lists, wires the view
 * models and click listeners, and starts the map. The order is then fetched by id, taken from
 * either a serialized Order or a plain id string in the arguments. The first orderConfirmation
 * value fills the whole screen through updateView, and each later value only goes through
 * updateOrderStatus, which picks a handler per status. Fetches repeat while the fragment is
 * resumed, stop on pause, completion or cancellation, and also run again on matching push
 * notifications.
 */
package com.garrero.modules.order.confirmation.user

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentUserConfirmationBinding
import com.garrero.databinding.ViewValidatefragmentSelectedpaymentBinding
import com.garrero.modules.checkout.price.CheckoutPriceCellAdapterDelegate
import com.garrero.modules.checkout.price.PriceCellUI
import com.garrero.modules.help.HelpFragment
import com.garrero.modules.mainViewPager.PageSwitcher
import com.garrero.modules.order.orderSummary.ConfirmationOrderAdapterDelegate
import com.garrero.modules.webViewDialog.WebViewContainerDialogFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.navigation.safeGetBackStackEntry
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.OrderViewModel
import com.garrero.viewModels.PushNotificationViewModel
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.getFormattedPhoneNumber
import com.zalrofen.services.extensions.getFulfillmentDateWithoutTime
import com.zalrofen.services.extensions.getLastFourFromCardNumber
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.ApplicationUtils
import com.zalrofen.services.utils.MapMarkerFactory
import com.zalrofen.services.utils.OrderUtils
import com.zalrofen.services.utils.PaymentUtils
import com.zalrofen.services.utils.doAsync
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class UserConfirmationFragment :
    BaseFragment(R.layout.fragment_user_confirmation),
    OnMapReadyCallback {

    override var statusBarColor: Int? = 1
    override var screenName = "Order Confirmation"

    /**
     * Becomes true once updateView has drawn the first order. After that, new orders only refresh
     * the status, and onResume and onPause start and stop fetching. It is reset in onDestroyView,
     * so a recreated view is filled from scratch by the next order.
     */
    private var isViewSetup = false
    /**
     * Set by updateMap so the restaurant is placed on the map at most once, whichever comes first:
     * the map becoming ready (onMapReady) or the order arriving (the orderConfirmation observer).
     */
    private var isMapUpdated = false
    /**
     * Gates every MapView lifecycle forward below. This class only reads it and clears it in
     * onDestroyView; being internal, it can be written from elsewhere in the same module.
     */
    internal var isMapViewReady = false
    /**
     * Every status handler except the unknown-status branch sets this to true after drawing. The
     * setter then dismisses the loading modal opened in onViewCreated, so the spinner stays up
     * until a status has been rendered. Assigning false only stores the value.
     */
    private var isStatusUpdated = false
        private set(value) {
            field = value
            if (value)
                ModalUtils.dismissLoadingModal()
        }
    /**
     * Assigned in setupViewModels, which runs inside the delayed block of onViewCreated. Code that
     * can run earlier, such as getRestaurant, checks isInitialized before touching orderViewModel.
     */
    private lateinit var viewModelProvider: ViewModelProvider
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private lateinit var orderViewModel: OrderViewModel
    /**
     * Both adapters are created by setupOrderDetails and setupPaymentList before setupViewModels
     * registers the observers that fill them. This ordering ensures an arriving order never finds
     * them uninitialized.
     */
    private lateinit var orderSummaryAdapter: NonPaginatedAdapterRecyclerview<ShoppingCartItem>
    private lateinit var priceAdapter: NonPaginatedAdapterRecyclerview<PriceCellUI>

    internal val markerFactory = MapMarkerFactory()
    /**
     * Stays null until onMapReady. onDestroy clears its markers and recycles markerFactory.
     */
    internal var map: GoogleMap? = null

    private val binding: FragmentUserConfirmationBinding by viewBinding(
        UserConfirmationFragmentBindingFactory
    )

    private var disposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order number is shown at once, before any fetch. It prefers the serialized Order's
        // id, then the id string argument, and falls back to an empty string.
        binding.let { binding ->
            binding.userconfirmationOrderNumber.text =
                getString(
                    R.string.order_number,
                    retrieveOrder()?.id ?: retrieveOrderId() ?: ""
                )

            // Stays up until isStatusUpdated turns true or a failed server response dismisses it
            // in the serverResponse observer.
            ModalUtils.showLoadingModal(requireActivity())
            // The rest of setup is posted through handler.postDelayed with 400. The order of steps
            // matters: the progress bar max and both adapters must exist before setupViewModels
            // registers the observer that animates the bar and fills the lists.
            handler.postDelayed({
                // Set before any status handler animates toward OrderUtils.getProgress or to this
                // max.
                binding.userconfirmationProgressbar.max = OrderUtils.progressbarMax
                setupOrderDetails()
                setupPaymentList()
                setupViewModels()
                setupInteractions()
                // The map is started by a separate action object, wrapped in catchException and
                // given the saved instance state so a nested map state can be restored.
                catchException(StartConfirmationMapAction(binding, this, savedInstanceState))
            }, 400)
        }
    }

    override fun onStart() {
        super.onStart()
        // Lifecycle calls are forwarded to the MapView only while isMapViewReady is true. Before
        // the map view is marked ready, these forwards are skipped.
        if (isMapViewReady) catchException { binding.userconfirmationMapview.onStart() }
    }

    override fun onStop() {
        // The map is stopped before super.onStop, mirroring onStart, where it is started after
        // super.
        if (isMapViewReady) catchException { binding.userconfirmationMapview.onStop() }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (isMapViewReady) catchException { binding.userconfirmationMapview.onResume() }
        // Restarts periodic fetching when the fragment returns to the foreground. The very first
        // fetch comes from setupViewModels instead, because isViewSetup is false until the first
        // order has been drawn. Here the id string is tried before the Order's id, the reverse of
        // the other call sites.
        if (isViewSetup) {
            orderViewModel.getOrderDetail(
                retrieveOrderId() ?: retrieveOrder()?.id ?: "",
                resources.getInteger(R.integer.orderconfirmation_call_interval)
            )
        }
    }

    override fun onPause() {
        if (isMapViewReady) catchException { binding.userconfirmationMapview.onPause() }
        // Paired with the getOrderDetail call in onResume, so periodic fetching runs only while
        // the fragment is resumed.
        if (isViewSetup) {
            orderViewModel.resetDisposable()
        }
        super.onPause()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The map writes into a copy of the outgoing bundle, which is then stored under
        // mapViewSaveState. Its keys are kept nested rather than mixed into the fragment's own.
        // Unlike the other forwards, this runs without checking isMapViewReady.
        val mapViewSaveState = Bundle(savedInstanceState)
        catchException { binding.userconfirmationMapview.onSaveInstanceState(mapViewSaveState) }
        savedInstanceState.putBundle("mapViewSaveState", mapViewSaveState)
    }

    override fun onLowMemory() {
        if (isMapViewReady) catchException { binding.userconfirmationMapview.onLowMemory() }
        super.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both flags makes a recreated view get a full updateView on the next order, and
        // skips map forwards until the new map view is marked ready.
        isViewSetup = false
        isMapViewReady = false
    }

    override fun onDestroy() {
        // Map markers are cleared and the marker factory recycled even though the view may already
        // be gone; map stays referenced until then.
        map?.clear()
        markerFactory.recycle()
        if (isMapViewReady) catchException { binding.userconfirmationMapview.onDestroy() }
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Returns null when the fragment was opened through the id overload of getBundle, or when the
     * argument under resultKey is not an Order.
     */
    private fun retrieveOrder() = arguments?.getSerializable(resultKey) as? Order

    /**
     * Present only when the id overload of getBundle built the arguments.
     */
    private fun retrieveOrderId() = arguments?.getString(orderKey)

    private fun retrieveRestaurant() = arguments?.getSerializable(resKey) as? Restaurant

    /**
     * Prefers the restaurant passed in the arguments, then the one on the latest fetched order.
     * The isInitialized check avoids a lateinit exception if this runs before setupViewModels.
     * Returns null when neither source has a restaurant.
     */
    private fun getRestaurant(): Restaurant? {
        return retrieveRestaurant()
            ?: if (::orderViewModel.isInitialized) orderViewModel.orderConfirmation.value?.restaurant
            else null
    }

    override fun onBackPressed() {
        dismiss()
    }

    /**
     * Opened from order history (judged by parentName): pops back to that screen. Otherwise, if
     * the main fragment is in the back stack, switches the pager to HOME and pops to it. When
     * neither applies, nothing happens, so both back press and the close button leave this screen
     * in place.
     */
    internal fun dismiss() {
        if (parentName == "OrderHistoryFragment") {
            navController?.popBackStack(R.id.orderHistoryFragment, false)
        } else if (navController?.safeGetBackStackEntry(R.id.mainFragment) != null) {
            router?.viewPagerDisplay(PageSwitcher.Page.HOME, true)
            navController?.popBackStack(R.id.mainFragment, false)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Turns off the map toolbar.
        googleMap.uiSettings?.isMapToolbarEnabled = false

        // A null company or a null flag counts as not delivery-only, because the check is != true.
        // In that case markers get a custom info window.
        if (MemoryStorage.company?.isDeliveryOnly != true) {
            googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View {
                    val view =
                        layoutInflater.inflate(R.layout.item_map_marker_infowindow, null)
                    // The title is set only if the inflated root is a TextView; any other root is
                    // returned as inflated. A null title shows as empty text.
                    if (view is TextView) view.text = marker.title ?: ""
                    return view
                }

                // Under the Maps API, content is only asked for when getInfoWindow returns null,
                // which this adapter never does.
                override fun getInfoContents(marker: Marker): View? {
                    return null
                }

            })
        }

        // Covers the case where the order arrived before the map: draws it now, preferring the
        // argument Order over the fetched one.
        if (!isMapUpdated) {
            (retrieveOrder() ?: orderViewModel.orderConfirmation.value)?.let {
                updateMap(it)
            }
        }
    }

    private fun updateMap(order: Order) {
        // isMapUpdated is set right after the task is handed to doAsync, without waiting for it,
        // so later calls from onMapReady or the observer are skipped.
        doAsync(task = ShowRestaurantOnMapTask(order, this))
        isMapUpdated = true
    }

    private fun setupInteractions() {
        // Same exit path as the back press.
        binding.userconfirmationClose.setOnSafeClickListener {
            dismiss()
        }

        binding.userconfirmationHelp.setOnSafeClickListener {
            // The tap does nothing when no help type is available. Otherwise it opens the help
            // graph with that type and the order id, which falls back to an empty string.
            orderViewModel.getHelpTypeUserConfirmation()?.let { helpType ->
                navigate(
                    R.id.help_graph_start,
                    HelpFragment.getBundle(
                        helpType,
                        orderId = retrieveOrder()?.id ?: retrieveOrderId() ?: ""
                    )
                )
            }
        }

        binding.userconfirmationGetDirection.setOnSafeClickListener {
            val address =
                (retrieveOrder() ?: orderViewModel.orderConfirmation.value)?.restaurant?.address?.latLng
            // Google Maps is launched only when the restaurant has coordinates. The restaurant
            // name is passed along, or an empty string if it is missing.
            if (address != null) {
                ApplicationUtils.callGoogleMaps(
                    requireContext(),
                    address.latitude,
                    address.longitude,
                    (retrieveOrder() ?: orderViewModel.orderConfirmation.value)?.restaurant?.name
                        ?: ""
                )
            }
        }

        // The analytics event is logged only when a phone number exists, just before the dial
        // intent is launched.
        binding.userconfirmationPhone.setOnSafeClickListener {
            (retrieveOrder() ?: orderViewModel.orderConfirmation.value)?.restaurant?.phone?.let { phoneNumber ->
                AmplitudeAnalytics.callCTA("Confirmation - Restaurant Info")
                ApplicationUtils.callIntent(
                    requireContext(),
                    phoneNumber
                )
            }
        }
    }

    private fun setupViewModels() {
        // Scoped to this fragment with NewInstanceFactory, so both view models belong to this
        // fragment, not the activity, and must have no-argument constructors.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        orderViewModel = viewModelProvider.get(OrderViewModel::class.java)
        val notificationViewModel = viewModelProvider.get(PushNotificationViewModel::class.java)

        // Example: the first poll returns a Submitted order. updateView draws everything, and its
        // updateOrderStatus call reaches handleSubmittedOrder, which dismisses the loading modal.
        // A later poll returning Accepted goes only through updateOrderStatus to
        // handleAcceptedOrder. Each value also places the map if that has not happened yet.
        orderViewModel.orderConfirmation.observe(viewLifecycleOwner) { order ->
            if (!isMapUpdated) updateMap(order)

            if (isViewSetup) {
                updateOrderStatus(order)
            } else {
                updateView(order)
            }
        }

        // A failed response closes the loading modal and shows a non-cancelable dialog. Its OK
        // button runs DismissUserConfirmationAction, so the user can only leave through that
        // action.
        orderViewModel.serverResponse.observe(viewLifecycleOwner) { response ->
            if (!response.isSuccessful!!) {
                ModalUtils.dismissLoadingModal()
                ModalUtils.displayInfoModal(
                    requireContext(),
                    message = response.reason ?: "",
                    positiveButtonText = getString(R.string.ok),
                    positiveButtonAction = DismissUserConfirmationAction(this@UserConfirmationFragment),
                    isCancelable = false
                )
            }
            // The stored value is reset after every response, successful or not, so the same
            // response is not handled again by a later observer.
            orderViewModel.serverResponse.postValue(null)
        }

        // Only the OrderStatus collapse key is handled. A refetch happens only when order_id
        // equals the currently shown order's id and user_id equals the signed-in user's id. A
        // mismatch is logged, and a message missing either key is ignored. The refetch passes no
        // interval argument, unlike the other calls.
        notificationViewModel.pushNotification.observe(viewLifecycleOwner) {
            when (it.collapseKey) {
                "OrderStatus" -> {
                    val orderId = it?.data?.get("order_id")
                    val userId = it?.data?.get("user_id")
                    if (orderId != null && userId != null) {
                        if (orderId == orderViewModel.orderConfirmation.value?.id &&
                            userId == MemoryStorage.user?.id
                        ) {
                            orderViewModel.getOrderDetail(orderId)
                        } else {
                            Timber.e("Either Order or User is not matching orderId $orderId - UserId $userId")
                        }
                    }
                }
            }
        }

        // Called after the observer is registered, so notifications emitted from here on reach it.
        notificationViewModel.initiatePushNotificationObservable()

        // First fetch for this view, using the interval from resources; later restarts come from
        // onResume once isViewSetup is true.
        orderViewModel.getOrderDetail(
            retrieveOrder()?.id ?: retrieveOrderId() ?: "",
            resources.getInteger(R.integer.orderconfirmation_call_interval)
        )
    }

    private fun setupOrderDetails() {
        binding.let {
            // Passed null in place of a click listener, so the item list has no tap handling here.
            orderSummaryAdapter = NonPaginatedAdapterRecyclerview(
                null,
                ConfirmationOrderAdapterDelegate(
                )
            )

            it.userconfirmationSvOrdersummaryList.layoutManager =
                LinearLayoutManager(context)

            // Separates item rows with the divider drawable.
            it.userconfirmationSvOrdersummaryList.addItemDecoration(
                VerticalDividerItemDecoration(
                    resources.getDrawable(
                        R.drawable.s_divider_rectangle,
                        null
                    )
                )
            )

            it.userconfirmationSvOrdersummaryList.adapter = orderSummaryAdapter
        }
    }

    private fun setupPaymentList() {
        priceAdapter = NonPaginatedAdapterRecyclerview(
            object : AdapterClickListener {
                override fun onClick(view: View, position: Int) {
                    priceAdapter.getItem(position)?.let {
                        if (it.priceCellType == "promo") {
                            ModalUtils.displayInfoModal(
                                requireContext(),
                                title = getString(R.string.promo_added),
                                message = it.description,
                                positiveButtonText = getString(R.string.ok)
                            )
                        }
                    }
                }
            },
            CheckoutPriceCellAdapterDelegate()
        )

        binding.userconfirmationSvSubpriceList.layoutManager = LinearLayoutManager(context)

        binding.userconfirmationSvSubpriceList.adapter = priceAdapter
    }

    private fun updateOrderStatus(order: Order) {
        // Accepted orders that are no longer current are drawn as completed. Example: status
        // Accepted with isCurrentOrder false goes to handleCompletedOrder, which stops fetching.
        // Any other status changes nothing and leaves isStatusUpdated as it was, so the loading
        // modal is not dismissed on this path.
        when (order.status) {
            "Submitted" -> handleSubmittedOrder(order)
            "Accepted" -> {
                if (order.isCurrentOrder) {
                    handleAcceptedOrder(order)
                } else {
                    handleCompletedOrder(order)
                }
            }
            "Completed" -> handleCompletedOrder(order)
            "Canceled" -> handleCancelledOrders(order)
            else -> {
                // other statuses leave the view unchanged
            }
        }
    }

    private fun checkForManagedDelivery(order: Order) {
        // Only delivery orders touch the widget; other methods leave it as it is. Example: a
        // delivery order with a null managedDelivery gives a null status, which is neither
        // cancelled nor empty. It then reaches the tracking URL check, finds null, and hides the
        // widget.
        if (order.fulfillmentMethod == "delivery") {
            val status = order.managedDelivery?.status
            if (status == "cancelled" || status == "") {
                // if the item status is empty OR cancelled - hide the tracking
                hideManagedDelivery()
            } else {
                val trackingUrl = order.managedDelivery?.trackingUrl
                // if there is a tracking url - show managed delivery widget
                if (!trackingUrl.isNullOrEmpty()) {
                    showManagedDelivery(
                        trackingUrl
                    )
                } else {
                    // if the url is empty - hide the tracking
                    hideManagedDelivery()
                }
            }
        }
    }

    private fun showManagedDelivery(trackingUrl: String) {
        // Tapping the group opens the tracking page in the web view dialog under the managed
        // delivery title. The listener is replaced on each call, so repeated polls do not stack
        // handlers.
        binding.userconfirmationManageddeliveryGroup.setOnSafeClickListener {
            navigate(
                R.id.webViewContainerDialogFragment,
                WebViewContainerDialogFragment.getBundle(
                    getStringSafe(R.string.managed_delivery_title),
                    trackingUrl,
                    true,
                    true
                )
            )
        }

        binding.userconfirmationManageddeliveryGroup.visibility = View.VISIBLE
    }

    private fun hideManagedDelivery() {
        binding.userconfirmationManageddeliveryGroup.visibility = View.GONE
        binding.userconfirmationManageddeliveryTitle.setOnClickListener(null)
    }

    private fun showCurbsideTooltip() {
        // Returns early when the tooltip is already visible, so repeated Accepted or Completed
        // polls do not replay the slide-in or rebind the button.
        binding.userconfirmationCurbsideTooltipFrame?.let {
            if (it.visibility == View.VISIBLE) {
                return
            }
        }

        binding.userconfirmationCurbsideTooltipButton?.setOnSafeClickListener {
            // Uses getRestaurant so the phone number comes from the arguments when available,
            // otherwise from the fetched order. Nothing happens if neither has a phone number.
            getRestaurant()?.phone?.let { phoneNumber ->
                AmplitudeAnalytics.callCTA("Confirmation - Curbside Banner")
                ApplicationUtils.callIntent(
                    requireContext(),
                    phoneNumber
                )
            }
        }

        binding.userconfirmationCurbsideTooltipFrame?.let {
            it.visibility = View.VISIBLE

            // Captured before moving the view, because it is the animation's end point.
            val originalY = it.y

            // start below the bottom edge, then slide up into place
            val targetY = it.bottom +
                ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                it.height + 10f

            it.y = targetY

            val animatorSet = ObjectAnimator.ofFloat(
                it,
                "y",
                originalY
            )
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.duration = 500L
            animatorSet.start()
        }
    }

    private fun hideCurbsideTooltip() {
        // Runs only while the tooltip is visible. It clears the button's click handler first, then
        // slides the frame down to the same off-screen y that showCurbsideTooltip starts from, at
        // constant speed.
        if (binding.userconfirmationCurbsideTooltipFrame.visibility == View.VISIBLE) {

            binding.userconfirmationCurbsideTooltipButton.setOnSafeClickListener(null)

            binding.userconfirmationCurbsideTooltipFrame.let {
                val targetY = it.bottom +
                    ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                    it.height + 10f

                val animatorSet = ObjectAnimator.ofFloat(
                    it,
                    "y",
                    targetY
                )
                animatorSet.interpolator = LinearInterpolator()
                animatorSet.duration = 500L
                animatorSet.start()
            }
        }
    }

    /**
     * For a Submitted order, the curbside tooltip and the delivery tracking widget are hidden,
     * then the status, progress, time and prices are drawn.
     */
    private fun handleSubmittedOrder(order: Order) {
        if (order.fulfillmentMethod == "curbside") {
            hideCurbsideTooltip()
        }

        hideManagedDelivery()

        binding.apply {
            userconfirmationOrderStatus.text = getString(
                R.string.order_status,
                "Submitted"
            )
            // Animates from the bar's current progress rather than from zero, so a status change
            // continues from where the last poll left it.
            ObjectAnimator.ofInt(
                userconfirmationProgressbar,
                "progress",
                userconfirmationProgressbar.progress,
                OrderUtils.getProgress(order)
            ).apply {
                interpolator = LinearInterpolator()
                start()
            }

            // When OrderUtils.getFulfillmentTime returns null, the time text, label and scheduled
            // date keep their previous values, though the time view is still made visible below.
            // The time text is only replaced when getFulfilmentTimeText is non-null.
            OrderUtils.getFulfillmentTime(order)?.let { time ->
                OrderUtils.getFulfilmentTimeText(requireContext(), order)?.run {
                    binding.userconfirmationTime.text = this
                }
                // Each fulfillment method has a scheduled or estimated label. The scheduled date
                // is shown only for order-ahead orders. Example: pickup with isOrderAhead false
                // shows the estimated pickup label and hides the date. An unknown method blanks
                // the label and leaves the date's visibility unchanged.
                when (order.fulfillmentMethod) {
                    "pickup" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_pickup_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_pickup_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                        binding.userconfirmationScheduledDate.text =
                            time.getFulfillmentDateWithoutTime(showRelativeDay = true)
                    }
                    "curbside" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_curbside_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_curbside_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                        binding.userconfirmationScheduledDate.text =
                            time.getFulfillmentDateWithoutTime(showRelativeDay = true)
                    }
                    "delivery" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_delivery_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_delivery_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                        binding.userconfirmationScheduledDate.text =
                            time.getFulfillmentDateWithoutTime(showRelativeDay = true)
                    }
                    "dine_in" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_dinein_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_dinein_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                        binding.userconfirmationScheduledDate.text =
                            time.getFulfillmentDateWithoutTime(showRelativeDay = true)
                    }
                    else -> {
                        binding.userconfirmationPickupOrDeliveryType.text = ""
                    }
                }
            }
            binding.userconfirmationTime.visibility = View.VISIBLE

            updatePaymentList(order)
            // Dismisses the loading modal through the setter, after prices are in place.
            isStatusUpdated = true
        }
    }

    /**
     * Unlike the Submitted case, shows the curbside tooltip and applies managed delivery tracking
     * for delivery orders.
     */
    private fun handleAcceptedOrder(order: Order) {
        if (order.fulfillmentMethod == "curbside") {
            showCurbsideTooltip()
        }

        checkForManagedDelivery(order)

        binding.apply {
            userconfirmationOrderStatus.text = getString(
                R.string.order_status,
                "Accepted"
            )
            ObjectAnimator.ofInt(
                userconfirmationProgressbar,
                "progress",
                userconfirmationProgressbar.progress,
                OrderUtils.getProgress(order)
            ).apply {
                interpolator = LinearInterpolator()
                start()
            }

            OrderUtils.getFulfillmentTime(order)?.let { time ->
                OrderUtils.getFulfilmentTimeText(requireContext(), order)?.run {
                    binding.userconfirmationTime.text = this
                }
                // Here the scheduled date text is set once before the per-method branch; in
                // handleSubmittedOrder each branch sets it itself, and the unknown-method branch
                // leaves it untouched there.
                binding.userconfirmationScheduledDate.text = time.getFulfillmentDateWithoutTime(showRelativeDay = true)
                when (order.fulfillmentMethod) {
                    "pickup" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_pickup_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_pickup_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                    }
                    "curbside" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_curbside_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_curbside_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                    }
                    "delivery" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_delivery_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_delivery_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                    }
                    "dine_in" -> {
                        if (order.isOrderAhead) {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_scheduled_dinein_time)
                            binding.userconfirmationScheduledDate.visibility = View.VISIBLE
                        } else {
                            binding.userconfirmationPickupOrDeliveryType.text =
                                getString(R.string.fulfillmentOption_estimated_dinein_time)
                            binding.userconfirmationScheduledDate.visibility = View.GONE
                        }
                    }
                    else -> {
                        binding.userconfirmationPickupOrDeliveryType.text = ""
                    }
                }
            }
            binding.userconfirmationTime.visibility = View.VISIBLE

            updatePaymentList(order)
            isStatusUpdated = true
        }
    }

    /**
     * Drawn for Completed orders and for Accepted orders that are no longer current.
     */
    private fun handleCompletedOrder(order: Order) {
        if (order.fulfillmentMethod == "curbside") {
            showCurbsideTooltip()
        }

        checkForManagedDelivery(order)

        // Stop making service calls
        orderViewModel.disposable.dispose()

        binding.apply {
            userconfirmationOrderStatus.text = getString(
                R.string.order_status,
                "Completed"
            )
            userconfirmationScheduledDate.visibility = View.GONE
            userconfirmationTime.visibility = View.GONE
            // Fills the bar to its max, which was set from OrderUtils.progressbarMax during setup.
            ObjectAnimator.ofInt(
                userconfirmationProgressbar,
                "progress",
                userconfirmationProgressbar.progress,
                userconfirmationProgressbar.max
            ).apply {
                interpolator = LinearInterpolator()
                start()
            }
            // The label names the kind of order instead of a time; an unknown method gives an
            // empty label.
            binding.userconfirmationPickupOrDeliveryType.text = when (order.fulfillmentMethod) {
                "pickup" ->
                    getString(R.string.order_pickup_order)
                "curbside" ->
                    getString(R.string.order_curbside_order)
                "delivery" ->
                    getString(R.string.order_delivery_order)
                "dine_in" ->
                    getString(R.string.order_dinein_order)
                else -> ""
            }

            updatePaymentList(order)
            isStatusUpdated = true
            // Removes the order from MemoryStorage's recent orders; a null id is passed as an
            // empty string.
            MemoryStorage.clearRecentOrder(order.id ?: "")
        }
    }

    /**
     * Hides both the curbside tooltip and delivery tracking, stops fetching, and shows a zeroed
     * price list.
     */
    private fun handleCancelledOrders(order: Order) {
        if (order.fulfillmentMethod == "curbside") {
            hideCurbsideTooltip()
        }

        hideManagedDelivery()

        // Stop making service calls
        orderViewModel.disposable.dispose()

        binding.apply {
            userconfirmationOrderStatus.text = getString(
                R.string.order_status,
                "Canceled"
            )
            userconfirmationScheduledDate.visibility = View.GONE
            userconfirmationTime.visibility = View.GONE
            userconfirmationOrderStatus.setTextColor(resources.getColor(R.color.RE1, null))
            // Progress jumps to zero without animation, unlike the other statuses.
            userconfirmationProgressbar.progress = 0
            binding.userconfirmationPickupOrDeliveryType.text = when (order.fulfillmentMethod) {
                "pickup" ->
                    getString(R.string.order_pickup_order)
                "curbside" ->
                    getString(R.string.order_curbside_order)
                "delivery" ->
                    getString(R.string.order_delivery_order)
                "dine_in" ->
                    getString(R.string.order_dinein_order)
                else -> ""
            }

            updatePaymentListForCancelledOrders(order)
            isStatusUpdated = true
            MemoryStorage.clearRecentOrder(order.id ?: "")
        }
    }

    private fun updateDeliveryAddressInfo(order: Order) {
        binding.apply {
            // Only delivery orders show the address group. A null address leaves the address lines
            // as they were. Instructions are hidden when null or empty.
            if (order.fulfillmentMethod == "delivery") {
                order.customer?.delivery?.address?.let { address ->
                    userconfirmationDeliveryAddressLine1.text = address.deliveryLine1
                    userconfirmationDeliveryAddressLine2.text = address.deliveryLine2
                }
                (order.deliveryInstructions ?: "").let { instructions ->
                    userconfirmationDeliveryInstruction.text = instructions
                    if (instructions.isNotEmpty()) {
                        userconfirmationDeliveryInstruction.visibility = View.VISIBLE
                    } else {
                        userconfirmationDeliveryInstruction.visibility = View.GONE
                    }
                }
                userconfirmationDeliveryAddressGroup.visibility = View.VISIBLE
            } else {
                userconfirmationDeliveryAddressGroup.visibility = View.GONE
            }
        }
    }

    private fun updateRestaurantInfo(order: Order) {
        binding.apply {
            userconfirmationRestaurantName.text = order.restaurant?.localeName
            // For delivery-only companies, the address line repeats the restaurant's localized
            // name instead of the pickup address. The directions button is hidden for delivery
            // orders.
            userconfirmationAddress.text = if (MemoryStorage.company?.isDeliveryOnly == true) {
                order.restaurant?.localeName
            } else {
                order.restaurant?.address?.pickupLine2
            }
            userconfirmationPhone.text = order.restaurant?.phone?.getFormattedPhoneNumber()
            userconfirmationGetDirection.visibility =
                if (order.fulfillmentMethod == "delivery") View.GONE else View.VISIBLE
        }
    }

    private fun updatePaymentMethod(order: Order) {
        binding.apply {
            // Old views are removed first, so calling this again replaces the payment row instead
            // of adding a second one.
            userconfirmationPaymentFrame.removeAllViews()
            // Inflated without attaching to the frame, then added explicitly below.
            ViewValidatefragmentSelectedpaymentBinding.inflate(
                layoutInflater,
                userconfirmationPaymentFrame,
                false
            ).apply {
                // Clears any compound drawables and aligns the text to the view's end.
                vfspInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                vfspInfo.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                // Without customer or billing data, the row keeps the layout's default icon and
                // text. A null card type gives the icon for an empty type and the card-ending
                // text.
                order.customer?.let {
                    it.billing?.let { billing ->
                        vfspImage.setImageResource(PaymentUtils.getCardIcon(billing.cardType ?: ""))
                        vfspInfo.text = when (billing.cardType) {
                            "GooglePay" ->
                                getString(R.string.paymentMethod_googlepay)
                            "ApplePay" ->
                                getString(R.string.paymentMethod_applepay)
                            else -> getString(
                                R.string.card_ending_in,
                                billing.cardNumberEnding?.getLastFourFromCardNumber()
                            )
                        }
                    }
                }
            }.root
                .let {
                    binding.userconfirmationPaymentFrame.addView(it)
                }
        }
    }

    /**
     * Rows are built in a fixed order: subtotal, taxes, the delivery fee (delivery orders only),
     * the misc fee (only with a positive amount and a label), discounts, credits, then the tip if
     * above zero. Each optional row is skipped when its value is null. Example: itemTotal 20.0,
     * salesTax 1.6 and one promo of 5.0 give rows 20.0, 1.6 and -5.0.
     */
    private fun updatePaymentList(order: Order) {
        val paymentList = arrayListOf<PriceCellUI>()
        order.itemTotal?.run {
            val subTotal = PriceCellUI(
                getString(R.string.subtotal),
                this
            )
            paymentList.add(subTotal)
        }

        order.salesTax?.run {
            val tax = PriceCellUI(
                getString(R.string.taxes),
                this
            )
            paymentList.add(tax)
        }

        if (order.fulfillmentMethod == "delivery") {
            order.deliveryFee?.run {
                val deliveryFee = PriceCellUI(
                    getString(R.string.delivery_fee),
                    this
                )
                paymentList.add(deliveryFee)
            }
        }
        order.miscFee?.run {
            if (this.amount ?: 0.0 > 0.0 && this.label != null) {
                val miscFee = PriceCellUI(
                    this.label!!,
                    this.amount
                )
                paymentList.add(miscFee)
            }
        }
        // Discount and credit amounts are negated for display. Membership discounts use name, then
        // description, then promo code as the label. Other discounts are labeled with the promo
        // code or name, and typed promo so a tap shows their description.
        order.discounts?.forEach {
            if (it.isMembership) {
                paymentList.add(
                    PriceCellUI(
                        it.name ?: it.description ?: it.promoCode ?: "",
                        it.amount?.times(-1)
                    )
                )
            } else {
                paymentList.add(
                    PriceCellUI(
                        "Promo \"${(it.promoCode ?: it.name)}\"",
                        it.amount?.times(-1),
                        "promo",
                        it.description ?: it.name ?: ""
                    )
                )
            }
        }

        // The one fixed credit name matched here is shown with the localized credit string; any
        // other credit uses its description or an empty string.
        order.credits?.forEach {
            paymentList.add(
                PriceCellUI(
                    if (it.name == "GarreRo Bucks") {
                        getString(R.string.credit)
                    } else {
                        it.description ?: ""
                    },
                    it.amount?.times(-1)
                )
            )
        }

        order.tip?.run {
            if (this > 0.0) {
                val tipFee = PriceCellUI(
                    getString(R.string.tip),
                    this
                )
                paymentList.add(tipFee)
            }
        }

        priceAdapter.updateList(paymentList)

        // The total comes from the order's totalDue, not from summing the rows; when it is null,
        // the previously shown total remains.
        order.totalDue?.run {
            binding.userconfirmationSvTotalValue.text = this.convertToCurrency()
        }
    }

    /**
     * Cancelled orders get a single zero subtotal row and a zero total, whatever the order's
     * actual amounts.
     */
    fun updatePaymentListForCancelledOrders(order: Order) {
        val paymentList = arrayListOf<PriceCellUI>()

        // cancelled orders show only a zero subtotal and a zero total
        val subTotal = PriceCellUI(
            getString(R.string.subtotal),
            0.0
        )
        paymentList.add(subTotal)

        priceAdapter.updateList(paymentList)
        binding.userconfirmationSvTotalValue.text = 0.0.convertToCurrency()
    }

    /**
     * Full draw for the first order. Restaurant info, status, address, items and payment method
     * are filled, then the scroll view is revealed. isViewSetup is set last, so the observer sends
     * every later order only to updateOrderStatus.
     */
    private fun updateView(
        order: Order
    ) {
        updateRestaurantInfo(order)
        updateOrderStatus(order)
        updateDeliveryAddressInfo(order)
        orderSummaryAdapter.updateList(order.items)
        updatePaymentMethod(order)
        if (binding.userconfirmationNestedScrollView.visibility != View.VISIBLE) {
            binding.userconfirmationNestedScrollView.visibility = View.VISIBLE
        }
        isViewSetup = true
    }

    companion object {
        /**
         * Key for the plain order id. The serialized Order itself goes under resultKey instead.
         */
        const val orderKey = "ORDERKEY"
        const val resKey = "resKey"

        /**
         * Builds arguments when the full Order is at hand. retrieveOrder and retrieveRestaurant
         * read them back. A parentName of OrderHistoryFragment makes dismiss return to order
         * history.
         */
        fun getBundle(
            order: Order,
            restaurant: Restaurant? = null,
            parentName: String? = null
        ): Bundle {
            return bundleOf(resultKey to order).apply {
                restaurant?.let {
                    putSerializable(resKey, it)
                }
                parentName?.let {
                    putString(parentNameKey, it)
                }
            }
        }

        /**
         * Builds arguments from an id only. retrieveOrder then returns null, so the screen relies
         * on the fetched order for the map, directions and phone.
         */
        fun getBundle(
            orderId: String,
            parentName: String? = null
        ): Bundle {
            return bundleOf(orderKey to orderId).apply {
                parentName?.let {
                    putString(BaseFragment.parentNameKey, it)
                }
            }
        }
    }
}
