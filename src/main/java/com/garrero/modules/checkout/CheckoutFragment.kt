/*
 * Runs the checkout screen. It reads the restaurant and cart from its arguments and sends the cart
 * to OrderViewModel for server validation. From each validated answer it rebuilds the order
 * summary, price rows, tip buttons, payment row and map. Child dialogs report back through
 * updateParentFragmentWithSuccess, keyed by a result object or the dialog's class name, and most
 * branches change the cart and validate it again. Placing an order passes a chain of checks that
 * may open dialogs, which then call placeOrder again. After submission the payment status is
 * polled until the order has a status or the delays run out, and then the confirmation screen
 * takes over.
 */
package com.garrero.modules.checkout

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.BuildConfig
import com.garrero.R
import com.garrero.databinding.FragmentCheckoutBinding
import com.garrero.databinding.ViewValidatefragmentSelectedpaymentBinding
import com.garrero.modules.checkout.editNameDialog.EditNameDialogFragment
import com.garrero.modules.checkout.itemExpiredDialog.ItemsAvailableDialogFragment
import com.garrero.modules.checkout.orderSummary.CheckoutOrderAdapterDelegate
import com.garrero.modules.checkout.price.CheckoutPriceCellAdapterDelegate
import com.garrero.modules.checkout.price.PriceCellType
import com.garrero.modules.checkout.price.PriceCellUI
import com.garrero.modules.checkout.promoCodeDialog.PromoCodeDialogFragment
import com.garrero.modules.checkout.tip.TipAdapterDelegate
import com.garrero.modules.checkout.verifyCvvDialog.VerifyCvvDialogFragment
import com.garrero.modules.marketingBottomSheet.MarketingModalDialogFragment
import com.garrero.modules.menu.item.MenuItemDetailDialogFragment
import com.garrero.modules.navBarMenu.authorization.login.LoginSignupDialogFragment
import com.garrero.modules.navBarMenu.paymentMethod.SelectPaymentMethodDialogFragment
import com.garrero.modules.navBarMenu.paymentMethod.addPaymentMethod.AddPaymentMethodDialogFragment
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.modules.orderOptionDialog.OrderOptionDialogFragment
import com.garrero.modules.orderOptionDialog.curbside.CurbsideSoloViewDialogFragment
import com.garrero.modules.orderOptionDialog.curbside.updateView
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.navigation.NavigationUtils
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CheckoutViewModel
import com.garrero.viewModels.GooglePayViewModel
import com.garrero.viewModels.OrderViewModel
import com.zalrofen.models.Address
import com.zalrofen.models.Billing
import com.zalrofen.models.Order
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.TipButton
import com.zalrofen.models.User
import com.zalrofen.models.UserDelivery
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.getLastFourFromCardNumber
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.GooglePayUtil
import com.zalrofen.services.utils.PaymentUtils
import com.zalrofen.services.utils.RegexLibrary
import com.zalrofen.services.utils.RestaurantUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import java.math.BigDecimal
import java.math.RoundingMode

class CheckoutFragment : BaseFragment(R.layout.fragment_checkout), OnMapReadyCallback {

    companion object {
        const val resKey = "resKey"
        /**
         * These become preset tip buttons: updateTipList turns each into an amount from the
         * subtotal and adds an Other button after them.
         */
        private val tipPercentages = listOf(15, 18, 20)

        /**
         * Packs the arguments this fragment reads back: the restaurant under resKey and the cart
         * under "modelKey", both through getSerializable in retrieveRestaurant and
         * retrieveShoppingCart.
         */
        fun getBundle(restaurant: Restaurant, shoppingCart: ShoppingCart, isReorder: Boolean): Bundle {
            return bundleOf(
                resKey to restaurant,
                "modelKey" to shoppingCart,
                "queryKey" to isReorder
            )
        }
    }

    override var statusBarColor: Int? = 1
    override var screenName = "Checkout"

    internal val binding: FragmentCheckoutBinding by viewBinding(CheckoutFragmentBindingFactory)
    /**
     * Scoped to this fragment; it supplies the warnings check, the marketing modal and the
     * unavailable-promo events observed in setupViewModels.
     */
    private val checkoutViewModel: CheckoutViewModel by viewModels()
    private lateinit var viewModelProvider: ViewModelProvider
    /**
     * OrderViewModel and GooglePayViewModel are built from their no-argument constructors;
     * ViewModelProvider(this, ...) in setupViewModels keeps them per fragment.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var googlePayViewModel: GooglePayViewModel

    /**
     * Guards every call forwarded to the map view. onDestroyView resets it, so a recreated view
     * forwards nothing while the flag stays false.
     */
    internal var isMapViewReady = false
    /**
     * The method sent as billing in prepareShoppingCart. Null means nothing is picked, and
     * updatePaymentMethodView then tries a stored card.
     */
    internal var selectedPaymentMethod: PaymentMethod? = null
    internal lateinit var orderSummaryAdapter: NonPaginatedAdapterRecyclerview<ShoppingCartItem>
    private lateinit var tipAdapter: NonPaginatedAdapterRecyclerview<TipButton>
    private lateinit var priceAdapter: NonPaginatedAdapterRecyclerview<PriceCellUI>
    /**
     * Last cart the server validated without errors. It stays null until the first such answer, so
     * the start-checkout analytics event goes out once.
     */
    private var validatedShoppingCart: ShoppingCart? = null
    /**
     * Set in onMapReady. Until then updateMap does nothing.
     */
    private var map: GoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AmplitudeAnalytics.startCheckout(retrieveShoppingCart())

        // The adapters must exist before setupViewModels, because its observers write into
        // orderSummaryAdapter, priceAdapter and tipAdapter. setupViewModels must come before any
        // validateOrder, which needs orderViewModel.
        setupOrderSummary()
        setupOrderSummarySwipeHandler()
        setupTipList()
        setupPriceList()
        setupViewModels()
        setupInteractions()
        updateView()

        // Map setup waits 400 ms. The lifecycle forwards below are skipped while isMapViewReady is
        // false.
        handler.postDelayed({
            catchException(StartCheckoutMapAction(this, savedInstanceState))
        }, 400)

        // First validation of the cart as given; the answer arrives in the shoppingCart observer.
        retrieveShoppingCart()?.let { validateOrder(it) }
    }

    override fun onStart() {
        super.onStart()
        if (isMapViewReady) catchException { binding.checkoutSvPickupordeliveryMap.onStart() }
    }

    override fun onResume() {
        super.onResume()
        if (isMapViewReady) catchException { binding.checkoutSvPickupordeliveryMap.onResume() }
        // The user may have logged in meanwhile
        if (view != null) updatePaymentMethodView()
    }

    override fun onPause() {
        if (isMapViewReady) catchException { binding.checkoutSvPickupordeliveryMap.onPause() }
        super.onPause()
    }

    override fun onStop() {
        if (isMapViewReady) catchException { binding.checkoutSvPickupordeliveryMap.onStop() }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view writes its state into its own bundle, which is then stored under
        // "mapViewSaveState" in the fragment's state.
        val mapViewSaveState = Bundle(outState)
        catchException { binding.checkoutSvPickupordeliveryMap.onSaveInstanceState(mapViewSaveState) }
        outState.putBundle("mapViewSaveState", mapViewSaveState)
    }

    override fun onLowMemory() {
        if (isMapViewReady) catchException { binding.checkoutSvPickupordeliveryMap.onLowMemory() }
        super.onLowMemory()
    }

    override fun onDestroyView() {
        // Markers are cleared before the map view is destroyed. The flag is reset so that no later
        // lifecycle call reaches the destroyed view.
        map?.clear()
        if (isMapViewReady) catchException { binding.checkoutSvPickupordeliveryMap.onDestroy() }
        isMapViewReady = false
        super.onDestroyView()
    }

    /**
     * Draws the marker at once, because earlier updateMap calls found map null and drew nothing.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        updateMap()
    }

    /**
     * The first element picks the branch: a PaymentMethod or Address object, the NOCARD marker, or
     * a dialog's simple class name. With a class name, a second element may carry that dialog's
     * payload. Nothing happens without a cart in the arguments, or when the first element matches
     * no branch. Example: the curbside dialog sends its class name and an OrderOptions; the cart's
     * options are replaced, the view is redrawn and the cart revalidated.
     */
    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        val shoppingCart = retrieveShoppingCart() ?: return
        when (val result = data.firstOrNull()) {
            is PaymentMethod -> {
                selectedPaymentMethod = result
                updatePaymentMethodView()
            }
            is Address -> {
                // The address goes into the existing options, or into fresh OrderOptions if the
                // cart had none, so an earlier fulfilment type is kept.
                shoppingCart.orderOptions = (shoppingCart.orderOptions ?: OrderOptions()).apply { selectedAddress = result }
                updateView()
                validateOrder(shoppingCart)
            }
            // Clearing the choice lets updatePaymentMethodView fall back to a locally saved card
            // or the user's first card.
            SelectPaymentMethodDialogFragment.NOCARD -> {
                selectedPaymentMethod = null
                updatePaymentMethodView()
            }
            OrderOptionDialogFragment::class.simpleName,
            CurbsideSoloViewDialogFragment::class.simpleName -> {
                (data.getOrNull(1) as? OrderOptions)?.let { shoppingCart.orderOptions = it }
                updateView()
                validateOrder(shoppingCart)
            }
            // After the CVV dialog, the returned card becomes the selection and placeOrder runs
            // every check again.
            VerifyCvvDialogFragment::class.simpleName -> {
                (data.getOrNull(1) as? PaymentMethod)?.let {
                    selectedPaymentMethod = it
                    placeOrder()
                }
            }
            // Only the names are copied into the stored user before retrying, because
            // placeUserOrder checks both against the name pattern.
            EditNameDialogFragment::class.simpleName -> {
                (data.getOrNull(1) as? User)?.let { user ->
                    MemoryStorage.user?.apply {
                        firstName = user.firstName
                        lastName = user.lastName
                    }
                    placeOrder()
                }
            }
            // After success from any of these dialogs, the view is redrawn and the cart validated
            // again.
            PromoCodeDialogFragment::class.simpleName,
            MenuItemDetailDialogFragment::class.simpleName,
            ItemsAvailableDialogFragment::class.simpleName -> {
                updateView()
                validateOrder(shoppingCart)
            }
        }
    }

    /**
     * Null when the argument is missing or is not a ShoppingCart; callers then do nothing.
     */
    internal fun retrieveShoppingCart() = arguments?.getSerializable("modelKey") as? ShoppingCart

    private fun retrieveRestaurant() = arguments?.getSerializable(resKey) as? Restaurant

    private fun setupInteractions() {
        with(binding) {
            checkoutBack.setOnSafeClickListener { navController?.popBackStack() }

            // A tap does nothing unless both the restaurant and the cart are present. The dialog
            // gets this class's name as its parent, which its result later matches.
            checkoutSvPickupordeliveryText.setOnSafeClickListener {
                val restaurant = retrieveRestaurant() ?: return@setOnSafeClickListener
                val shoppingCart = retrieveShoppingCart() ?: return@setOnSafeClickListener
                navigate(
                    R.id.orderOptionDialogFragment,
                    OrderOptionDialogFragment.getBundle(restaurant, shoppingCart, parentName = CheckoutFragment::class.simpleName)
                )
            }

            checkoutSvDeliveryAddressChange.setOnSafeClickListener {
                navigate(R.id.locationSearchDialogFragment)
            }

            // The dialog starts from the cart's current options, or from empty ones.
            checkoutCurbsideChange.setOnSafeClickListener {
                val restaurant = retrieveRestaurant() ?: return@setOnSafeClickListener
                navigate(
                    R.id.curbsideSoloViewDialogFragment,
                    CurbsideSoloViewDialogFragment.getBundle(
                        restaurant,
                        retrieveShoppingCart()?.orderOptions ?: OrderOptions()
                    )
                )
            }

            checkoutPlaceorder.setOnSafeClickListener { placeOrder() }

            checkoutSvPromocode.setOnSafeClickListener(PromoCodeClickAction(binding, this@CheckoutFragment))

            checkoutPaymentFrame.setOnSafeClickListener(PaymentMethodClickAction(binding, this@CheckoutFragment))
        }
    }

    private fun setupViewModels() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        orderViewModel = viewModelProvider.get(OrderViewModel::class.java)
        googlePayViewModel = viewModelProvider.get(GooglePayViewModel::class.java)

        // Every answer closes the loading modal first. A cart with errors is handled by
        // validateForErrors and goes no further. Otherwise the server's names and unit prices are
        // copied onto local lines with the same internalUuid, and warnings, prices and tips are
        // refreshed. Local lines the server did not return keep their values.
        orderViewModel.shoppingCart.observe(viewLifecycleOwner) { shoppingCart ->
            ModalUtils.dismissLoadingModal()
            if (!validateForErrors(shoppingCart)) {
                if (validatedShoppingCart == null) {
                    MParticleAnalytics.startCheckout(retrieveShoppingCart(), shoppingCart, retrieveRestaurant())
                }
                validatedShoppingCart = shoppingCart
                // The summary shows each line named and priced as the server answers it
                retrieveShoppingCart()?.items?.forEach { line ->
                    shoppingCart.items.find { it.internalUuid == line.internalUuid }?.let {
                        line.name = it.name
                        line.pricePerItem = it.pricePerItem
                    }
                }
                orderSummaryAdapter.notifyDataSetChanged()
                checkoutViewModel.checkForWarnings(shoppingCart)
                updatePrices(shoppingCart)
            }
        }

        // The branches are tested in order, so an order with errors is revalidated even if it also
        // has a status.
        orderViewModel.orderConfirmation.observe(viewLifecycleOwner) { order ->
            when {
                // Errors such as expired items show up on validating the cart again
                !order.errors.isNullOrEmpty() -> retrieveShoppingCart()?.let { validateOrder(it) }
                // Only this exact status ends the flow with a message. The loading modal is closed
                // first, since no further call follows.
                order.status == "Unknown" -> {
                    ModalUtils.dismissLoadingModal()
                    ModalUtils.displayInfoModal(
                        requireContext(),
                        message = getString(R.string.something_went_wrong_submitorder),
                        positiveButtonText = getString(R.string.ok)
                    )
                }
                // Payment still processing
                order.status.isNullOrEmpty() -> fetchNextPaymentStatus()
                else -> showOrderConfirmation(order)
            }
        }

        // Only failures act here. Type 6 also logs a purchase failure with the status code. The
        // retry button repeats the step that matches the type: 6 places the order again, 14
        // fetches the next payment status, and any other type validates the cart again. Example: a
        // type 14 failure closes the loading modal and offers a retry that resumes polling.
        orderViewModel.serverResponse.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessful != true) {
                ModalUtils.dismissLoadingModal()
                if (response.type == 6) {
                    AmplitudeAnalytics.purchaseFailure("", response.statusCode.toString(), retrieveShoppingCart())
                }
                ModalUtils.displayInfoModal(
                    requireContext(),
                    message = response.reason ?: "",
                    positiveButtonText = getString(R.string.try_again),
                    positiveButtonAction = when (response.type) {
                        6 -> RetryPlaceOrderAction(this)
                        14 -> RetryFetchPaymentStatusAction(this)
                        else -> RetryValidateOrderAction(this)
                    },
                    negativeButtonText = getString(R.string.cancel)
                )
            }
            // The value is cleared after each answer, so a later observer, such as one registered
            // for a recreated view, does not receive the old failure again.
            orderViewModel.serverResponse.postValue(null)
        }

        checkoutViewModel.marketingModalModel.observe(viewLifecycleOwner) {
            navigate(R.id.marketingModalDialogFragment, MarketingModalDialogFragment.getBundle(it))
        }

        checkoutViewModel.unavailablePromo.observe(viewLifecycleOwner) { discount ->
            ModalUtils.displayInfoModal(
                requireContext(),
                title = discount.name,
                message = discount.description ?: "",
                positiveButtonText = getString(R.string.ok)
            )
        }

        setupGooglePay()
    }

    private fun setupGooglePay() {
        // The currency is "CAD" when the restaurant's address country is "CAN". Otherwise it is
        // "USD", which includes a missing restaurant or address.
        val currencyCode = if (retrieveRestaurant()?.address?.country == "CAN") "CAD" else "USD"
        // The production flag is true when the build type contains "release".
        val googlePayUtil = GooglePayUtil(requireActivity(), BuildConfig.BUILD_TYPE.contains("release"), currencyCode)

        googlePayViewModel.isGooglePayAvailable.observe(viewLifecycleOwner) { isAvailable ->
            if (isAvailable && selectedPaymentMethod == null) {
                selectedPaymentMethod = PaymentMethod(type = "GooglePay")
                updatePaymentMethodView()
            }
        }
        // The observers are in place before the availability check starts.
        googlePayViewModel.setupGooglePaymentObservers(googlePayUtil)
        googlePayUtil.checkGooglePayAvailability()
    }

    private fun setupOrderSummary() {
        // Tapping a line opens the item detail dialog with this class's name, and its success
        // returns through the MenuItemDetailDialogFragment branch. Taps are ignored when the
        // restaurant is missing or the position holds no item.
        orderSummaryAdapter = NonPaginatedAdapterRecyclerview(
            AdapterClickListener { _, position ->
                val restaurant = retrieveRestaurant() ?: return@AdapterClickListener
                orderSummaryAdapter.getItem(position)?.let { item ->
                    navigate(
                        R.id.menuItemDetailDialogFragment,
                        MenuItemDetailDialogFragment.getBundle(restaurant, item, CheckoutFragment::class.simpleName ?: "")
                    )
                }
            },
            CheckoutOrderAdapterDelegate()
        )
        binding.checkoutSvOrdersummaryList.layoutManager = LinearLayoutManager(context)
        binding.checkoutSvOrdersummaryList.addItemDecoration(
            VerticalDividerItemDecoration(resources.getDrawable(R.drawable.s_divider_rectangle, null))
        )
        binding.checkoutSvOrdersummaryList.adapter = orderSummaryAdapter
    }

    private fun setupOrderSummarySwipeHandler() {
        ItemTouchHelper(OrderSummarySwipeToDeleteCallback(this, requireContext()))
            .attachToRecyclerView(binding.checkoutSvOrdersummaryList)
    }

    private fun setupTipList() {
        // Preset buttons apply their own amount; the Other button opens the custom tip modal
        // instead.
        tipAdapter = NonPaginatedAdapterRecyclerview(
            AdapterClickListener { _, position ->
                tipAdapter.getItem(position)?.let { tip ->
                    if (tip.isOther) showCustomTipModal() else updateTip(tip.amount)
                }
            },
            TipAdapterDelegate()
        )
        binding.checkoutSvTipList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.checkoutSvTipList.adapter = tipAdapter
    }

    private fun setupPriceList() {
        priceAdapter = NonPaginatedAdapterRecyclerview(
            AdapterClickListener { _, position ->
                priceAdapter.getItem(position)?.let {
                    // Only promo rows respond to taps; they show the description stored in the
                    // row.
                    if (it.priceCellType == PriceCellType.PROMO || it.priceCellType == PriceCellType.PROMO_AUTOMATIC) {
                        ModalUtils.displayInfoModal(
                            requireContext(),
                            title = getString(R.string.promo_added),
                            message = it.description,
                            positiveButtonText = getString(R.string.ok)
                        )
                    }
                }
            },
            CheckoutPriceCellAdapterDelegate()
        )
        binding.checkoutSvSubpriceList.layoutManager = LinearLayoutManager(context)
        binding.checkoutSvSubpriceList.adapter = priceAdapter
    }

    private fun showCustomTipModal() {
        val modalName = "Custom Tip"
        EmbraceUtils.viewScreen(modalName)
        // Every "$" is removed before parsing, so "$5.50" gives 5.5. Text that does not parse
        // gives null, which clears the tip on the cart.
        ModalUtils.EditTextModalSingleline(
            requireContext(),
            getString(R.string.tip),
            doneButtonText = getString(R.string.done),
            gravity = Gravity.BOTTOM,
            doneButtonClickListener = { updateTip(it.replace("$", "").toDoubleOrNull()) },
            creationCallback = CustomTipModalCreationCallback(modalName)
        )
    }

    /**
     * Writes the tip into the cart and revalidates. The tip row and buttons change only when the
     * validated cart returns through updatePrices.
     */
    private fun updateTip(tip: Double?) {
        retrieveShoppingCart()?.let {
            it.tip = tip
            validateOrder(it)
        }
    }

    /**
     * Needs both the cart and the restaurant, or nothing is redrawn. Any type other than
     * "delivery" or "curbside" is shown as pickup, with the restaurant's name and pickup address
     * in place of a delivery address.
     */
    private fun updateView() {
        val shoppingCart = retrieveShoppingCart() ?: return
        val restaurant = retrieveRestaurant() ?: return
        val orderOptions = shoppingCart.orderOptions ?: OrderOptions()
        val isDelivery = orderOptions.selectedDeliveryType == "delivery"

        with(binding) {
            checkoutSvPickupordeliveryTitle.text = getString(
                when (orderOptions.selectedDeliveryType) {
                    "delivery" -> R.string.fulfillmentOption_delivery
                    "curbside" -> R.string.fulfillmentOption_curbside
                    else -> R.string.fulfillmentOption_pickup
                }
            )
            checkoutSvPickupordeliveryText.text = RestaurantUtils.getFulfilmentTextForMenuWithDate(
                requireContext(),
                restaurant,
                orderOptions.selectedDeliveryType,
                orderOptions.selectedTime
            )

            if (isDelivery) {
                checkoutSvPickupordeliveryAddressLine1.text = orderOptions.selectedAddress?.deliveryLine1
                checkoutSvPickupordeliveryAddressLine2.text = orderOptions.selectedAddress?.deliveryLine2
                checkoutSvDeliveryInstruction.text = orderOptions.selectedAddress?.deliveryInstructions
            } else {
                checkoutSvPickupordeliveryAddressLine1.text = restaurant.localeName
                checkoutSvPickupordeliveryAddressLine2.text = restaurant.address.pickupLine2
            }
            // The delivery address group, with its instructions, is visible only for delivery.
            checkoutGroupDeliveryAddress.isVisible = isDelivery

            checkoutCurbsideRoot.isVisible = orderOptions.selectedDeliveryType == "curbside"
            // Vehicle details are drawn only when the options carry a vehicle; the curbside
            // block's visibility depends only on the type.
            orderOptions.curbside?.vehicle?.let { checkoutCurbsideInfo.updateView(it) }
        }

        // The adapter shares the cart's list, so a swiped row leaves both at once
        orderSummaryAdapter.list = shoppingCart.items
        orderSummaryAdapter.notifyDataSetChanged()

        updatePaymentMethodView()
        updateMap()
    }

    /**
     * For delivery the marker goes on the selected address, otherwise on the restaurant. Without a
     * position, or before onMapReady, nothing is drawn. Each call clears the old marker and zooms
     * to level 15.
     */
    private fun updateMap() {
        val orderOptions = retrieveShoppingCart()?.orderOptions
        val latLng = (if (orderOptions?.selectedDeliveryType == "delivery") orderOptions.selectedAddress?.latLng
        else retrieveRestaurant()?.address?.latLng) ?: return

        map?.apply {
            clear()
            addMarker(MarkerOptions().position(latLng))
            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }
    }

    private fun updatePaymentMethodView() {
        // A default is filled in first: a locally saved card, else the user's first stored card,
        // else nothing.
        if (selectedPaymentMethod == null) {
            selectedPaymentMethod = MemoryStorage.localCard ?: MemoryStorage.user?.billing?.cards?.firstOrNull()
        }
        val paymentMethod = selectedPaymentMethod
        // A card added at checkout has its brand and no type
        val type = paymentMethod?.type ?: paymentMethod?.brand

        // The frame is emptied and one row inflated on every call, so repeated calls never stack
        // rows.
        binding.checkoutPaymentFrame.removeAllViews()
        ViewValidatefragmentSelectedpaymentBinding.inflate(
            layoutInflater,
            binding.checkoutPaymentFrame,
            false
        ).apply {
            vfspImage.setImageResource(PaymentUtils.getCardIcon(type ?: ""))
            // With neither type nor brand, the row asks the user to add a method. A card's label
            // uses lastFour, or else the last four digits from cardNumberEnding.
            vfspInfo.text = when (type) {
                null -> getString(R.string.add_payment_method)
                "GooglePay" -> getString(R.string.paymentMethod_googlepay)
                else -> getString(
                    R.string.paymentMethod_card_ending_in,
                    paymentMethod?.lastFour ?: paymentMethod?.cardNumberEnding?.getLastFourFromCardNumber()
                )
            }
        }.root.let {
            binding.checkoutPaymentFrame.addView(it)
        }
    }

    /**
     * Rows are built in a fixed order: subtotal, taxes, delivery fee (only for delivery),
     * miscellaneous fee, discounts, credits, tip. A null value drops its row. Discounts and
     * credits are negated, so a 5.0 discount shows as -5.0.
     */
    private fun updatePrices(shoppingCart: ShoppingCart) {
        val priceList = arrayListOf<PriceCellUI>()
        shoppingCart.subtotal?.let { priceList.add(PriceCellUI(getString(R.string.subtotal), it)) }
        shoppingCart.salesTax?.let { priceList.add(PriceCellUI(getString(R.string.taxes), it)) }
        if (shoppingCart.fulfillmentMethod == "delivery") {
            shoppingCart.deliveryFee?.let { priceList.add(PriceCellUI(getString(R.string.delivery_fee), it)) }
        }
        shoppingCart.miscFee?.let { miscFee ->
            val label = miscFee.label
            // The miscellaneous fee appears only with a positive amount and a label.
            if ((miscFee.amount ?: 0.0) > 0.0 && label != null) {
                priceList.add(PriceCellUI(label, miscFee.amount))
            }
        }
        shoppingCart.discounts?.forEach {
            if (it.isMembership) {
                // Membership discounts are labelled by name, then description, then promo code,
                // and are not tappable promo rows.
                priceList.add(PriceCellUI(it.name ?: it.description ?: it.promoCode ?: "", it.amount?.times(-1)))
            } else {
                priceList.add(
                    PriceCellUI(
                        "Promo \"${(it.promoCode ?: it.name)}\"",
                        it.amount?.times(-1),
                        if (it.promoCode == null) PriceCellType.PROMO_AUTOMATIC else PriceCellType.PROMO,
                        it.description ?: it.name ?: ""
                    )
                )
            }
        }
        shoppingCart.credits?.forEach {
            priceList.add(
                PriceCellUI(
                    if (it.name == "GarreRo Bucks") getString(R.string.credit) else it.description ?: "",
                    it.amount?.times(-1)
                )
            )
        }
        shoppingCart.tip?.let { tip ->
            if (tip > 0.0) priceList.add(PriceCellUI(getString(R.string.tip), tip))
        }
        priceAdapter.updateList(priceList)

        updateTipList(shoppingCart)

        // The total appears both in the total field and on the place-order button.
        binding.checkoutSvTotalValue.text = shoppingCart.totalDue.convertToCurrency()
        binding.checkoutPlaceorder.setRightText(shoppingCart.totalDue.convertToCurrency())
    }

    /**
     * Each preset is the subtotal times its percentage, rounded half up to cents. Example: a
     * subtotal of 23.47 gives about 3.5205, 4.2246 and 4.694, shown as 3.52, 4.22 and 4.69. A
     * preset is checked only when it equals the cart's tip exactly. A positive tip that matches
     * none, such as 5.00, checks the Other button and shows 5.00 on it. With no tip nothing is
     * checked and Other has no amount.
     */
    private fun updateTipList(shoppingCart: ShoppingCart) {
        val subtotal = shoppingCart.subtotal ?: 0.0
        val tip = shoppingCart.tip ?: 0.0
        val tips = tipPercentages.map { percentage ->
            val amount = BigDecimal(subtotal * percentage / 100).setScale(2, RoundingMode.HALF_UP).toDouble()
            TipButton("$percentage%", amount, isChecked = tip > 0.0 && amount == tip)
        }
        val isOtherTip = tip > 0.0 && tips.none { it.isChecked }
        tipAdapter.updateList(tips + TipButton(amount = if (isOtherTip) tip else null, isOther = true, isChecked = isOtherTip))
    }

    // Adds what the order needs besides the items: fulfilment method, customer, billing and delivery address
    private fun prepareShoppingCart(shoppingCart: ShoppingCart) = shoppingCart.apply {
        val options = orderOptions ?: OrderOptions()
        // The server's copy of this field decides whether updatePrices shows a delivery fee.
        fulfillmentMethod = options.selectedDeliveryType
        // The customer is a copy of the stored user with the id set again, or an empty User when
        // nobody is logged in.
        customer = (MemoryStorage.user?.let { user -> user.copy().apply { id = user.id } } ?: User()).apply {
            // Billing carries only the selected method, which is null when none is picked.
            billing = Billing(cards = null, card = selectedPaymentMethod)
            delivery = options.selectedAddress?.let { UserDelivery(addresses = null, address = it) }
            curbside = options.curbside
        }
    }

    /**
     * The cart given is modified in place before sending. The answer arrives in the shoppingCart
     * observer, or in serverResponse on failure, and each of these closes the loading modal.
     */
    internal fun validateOrder(shoppingCart: ShoppingCart) {
        ModalUtils.showLoadingModal(requireActivity())
        orderViewModel.validateOrder(prepareShoppingCart(shoppingCart))
    }

    /**
     * Returns true when the cart has at least one error and handles only the first. Returns false
     * for null or empty errors, which lets the observer continue.
     */
    private fun validateForErrors(shoppingCart: ShoppingCart): Boolean {
        return shoppingCart.errors?.firstOrNull()?.let { theError ->
            when (theError.code) {
                "34001", "34002" -> showAvailableItems()
                "35001", "35002" -> {
                    ModalUtils.displayInfoModal(
                        requireContext(),
                        message = theError.message ?: "",
                        positiveButtonText = getString(R.string.ok),
                        positiveButtonAction = PromoCodeErrorLogTestAction
                    )
                    // The promo code is dropped from the local cart and the cart is validated
                    // again, so a new loading modal opens behind the message.
                    retrieveShoppingCart()?.let {
                        it.promoCode = null
                        validateOrder(it)
                    }
                }
                "36008", "36009" -> retrieveShoppingCart()?.let {
                    it.estimatedFulfillmentTime = shoppingCart.estimatedFulfillmentTime
                    validateOrder(it)
                }
                else -> ModalUtils.displayInfoModal(
                    requireContext(),
                    message = theError.message ?: getString(R.string.something_went_wrong_submitorder),
                    positiveButtonText = getString(R.string.ok),
                    positiveButtonAction = OrderErrorLogTestAction
                )
            }
            true
        } ?: false
    }

    // Takes the expired items out of the cart, then shows the ones still available
    private fun showAvailableItems() {
        val shoppingCart = retrieveShoppingCart() ?: return
        // Items are matched by id against the expired list held by orderViewModel; if there is no
        // list, nothing is removed. The trimmed cart is also saved to MemoryStorage. If nothing is
        // left, the modal leads back out of checkout. Otherwise the dialog receives a new list of
        // the remaining items.
        val expiredIds = orderViewModel.shoppingCartExpiredItems.value.orEmpty().map { it.id }
        shoppingCart.items.removeAll { it.id in expiredIds }
        MemoryStorage.shoppingCart = shoppingCart
        orderSummaryAdapter.notifyDataSetChanged()

        if (shoppingCart.items.isEmpty()) {
            ModalUtils.displayInfoModal(
                requireContext(),
                title = getString(R.string.error_reorder_unavailable_title),
                message = getString(R.string.error_reorder_unavailable_body),
                positiveButtonText = getString(R.string.ok),
                positiveButtonAction = { navController?.popBackStack() }
            )
        } else {
            navigate(
                R.id.itemsAvailableDialogFragment,
                ItemsAvailableDialogFragment.getBundle(ArrayList(shoppingCart.items))
            )
        }
    }

    internal fun placeOrder() {
        // Without a stored user, the login dialog opens instead of placing the order.
        MemoryStorage.user?.let { placeUserOrder(it) } ?: navigate(
            R.id.loginSignupDialogFragment,
            LoginSignupDialogFragment.getBundle()
        )
    }

    private fun placeUserOrder(user: User) {
        val shoppingCart = retrieveShoppingCart() ?: return
        val paymentMethod = selectedPaymentMethod
        // The checks run in order and only the first failure acts, opening the screen that
        // resolves it. The name and CVV dialogs come back through updateParentFragmentWithSuccess
        // and call placeOrder again. The order is submitted only when every check passes.
        when {
            !RegexLibrary.getNameValidation().matches(user.firstName) ||
                !RegexLibrary.getNameValidation().matches(user.lastName) ->
                navigate(R.id.editNameDialogFragment, EditNameDialogFragment.getBundle(user))
            user.phone.number.isNullOrEmpty() ->
                ModalUtils.phoneModal(
                    requireContext(),
                    getString(R.string.phone_number),
                    getString(R.string.done),
                    SetUserPhoneNumberAction(user)
                )
            // With no method, the tap is passed to the payment frame, whose click action was set
            // in setupInteractions.
            paymentMethod == null -> binding.checkoutPaymentFrame.performClick()
            paymentMethod.isExpired || !paymentMethod.isValid ->
                navigate(
                    R.id.addPaymentMethodDialogFragment,
                    AddPaymentMethodDialogFragment.getBundle(user.id ?: "", paymentMethod)
                )
            // Google Pay and local cards skip the CVV dialog; any other card without a CVV must
            // enter one.
            paymentMethod.type != "GooglePay" && !paymentMethod.isLocal && paymentMethod.cvv.isNullOrEmpty() ->
                navigate(R.id.verifyCvvDialogFragment, VerifyCvvDialogFragment.getBundle(paymentMethod))
            else -> {
                AmplitudeAnalytics.attemptPurchase(shoppingCart)
                ModalUtils.showLoadingModal(requireActivity())
                // The polling delays are reset before submitting, so fetchNextPaymentStatus starts
                // from the first delay.
                orderViewModel.initiatePollingList()
                orderViewModel.submitOrder(prepareShoppingCart(shoppingCart))
            }
        }
    }

    // Polls the order until its payment is settled, then hands over to the confirmation screen
    internal fun fetchNextPaymentStatus() {
        // Stops unless the last order exists and has an id. Each call takes the next delay through
        // poll and asks for the status after it. The answer returns through orderConfirmation,
        // which calls this again while the status stays null or empty. When poll yields null, or
        // there is no delay list, the order is confirmed as it stands.
        val order = orderViewModel.orderConfirmation.value ?: return
        val orderId = order.id ?: return
        orderViewModel.orderPollingDelay?.poll()?.let { delay ->
            orderViewModel.getOrderPaymentStatus(orderId, delay)
        } ?: showOrderConfirmation(order)
    }

    private fun showOrderConfirmation(order: Order) {
        // Closes loading, logs the purchase, records the order id and clears the stored cart, all
        // before navigating.
        ModalUtils.dismissLoadingModal()

        AmplitudeAnalytics.purchaseSuccess(order)
        MParticleAnalytics.purchaseSuccess(retrieveShoppingCart(), validatedShoppingCart, retrieveRestaurant(), order)
        MemoryStorage.recentOrderId = order.id
        MemoryStorage.clearShoppingCart()

        // popUpTo with inclusive removes checkout from the back stack, so Back on the confirmation
        // screen does not return here.
        navigate(
            R.id.userConfirmationFragment,
            UserConfirmationFragment.getBundle(order, retrieveRestaurant(), javaClass.simpleName),
            NavigationUtils.getNavOption(popUpTo = R.id.checkoutFragment, popUpInclusive = true)
        )
    }
}
