/*
 * Shows a placed order's receipt and lets the customer reorder it. The order comes from fragment
 * arguments, either as a serialized Order or as a plain id, and OrderViewModel then loads the
 * order detail; each orderConfirmation value fills the header, addresses, payment row, item list
 * and price rows through updateView. A reorder starts at the reorder button, waits for the
 * selected restaurant's menu through menuChangeObserver, builds reOrderShoppingCart in
 * validateForReOrder and sends it to validateOrder. The validated cart comes back through the
 * shoppingCart observer, which either routes an error code to a modal or rebuilds item and
 * modifier selections against the menu, then stores the cart in MemoryStorage and switches to the
 * menu page.
 */
package com.garrero.modules.order.receipt

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.ViewValidatefragmentSelectedpaymentBinding
import com.garrero.modules.checkout.itemExpiredDialog.ItemsAvailableDialogFragment
import com.garrero.modules.checkout.price.CheckoutPriceCellAdapterDelegate
import com.garrero.modules.checkout.price.PriceCellUI
import com.garrero.modules.help.HelpFragment
import com.garrero.modules.mainViewPager.PageSwitcher
import com.garrero.modules.order.orderSummary.ConfirmationOrderAdapterDelegate
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.MemoryStorageViewModel
import com.garrero.viewModels.OrderViewModel
import com.zalrofen.models.Billing
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.Meta
import com.zalrofen.models.Order
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.convertToLocalDateTime
import com.zalrofen.services.extensions.getFulfillmentDateWithTime
import com.zalrofen.services.extensions.getLastFourFromCardNumber
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.itemDecorations.VerticalDividerItemDecoration
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.PaymentUtils
import com.zalrofen.services.utils.RestaurantUtils
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

/**
 * Reorder state is spread between this fragment and MemoryStorage: the reorder steps read and
 * write MemoryStorage.selectedRestaurant, restaurantMenu, company and shoppingCart, so their
 * values at each step decide which branch runs.
 */
class ReceiptFragment : BaseFragment(R.layout.fragment_receipt) {

    private val binding by viewBinding(ReceiptFragmentBindingFactory)

    /**
     * Both adapters are created in setupOrderDetails and setupPaymentList inside the delayed
     * block, and updateView uses them, so updateView must not run before those two setup calls.
     */
    private lateinit var orderSummaryAdapter: NonPaginatedAdapterRecyclerview<ShoppingCartItem>
    private lateinit var priceAdapter: NonPaginatedAdapterRecyclerview<PriceCellUI>
    /**
     * Null until validateForReOrder first builds it; the reorder button uses it to skip waiting
     * for the menu on later taps, and the validation callbacks fill in its items.
     */
    private var reOrderShoppingCart: ShoppingCart? = null
    /**
     * Read once when the fragment instance is constructed, so it keeps the restaurant selected
     * before a reorder tap replaces MemoryStorage.selectedRestaurant; showOrderingUnavailable uses
     * it to put that selection back.
     */
    private val currentRestaurantId: String = MemoryStorage.selectedRestaurant?.id ?: ""

    internal lateinit var memoryStorageViewModel: MemoryStorageViewModel
    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var orderViewModel: OrderViewModel
    /**
     * A provider owned by this fragment with NewInstanceFactory gives view models scoped to this
     * fragment rather than shared with other screens.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()

    /**
     * Assigned in setupReOrderMenuObservable; the reorder tap and the error path in the
     * shoppingCart observer both use it, so that setup must run before setupInteractions.
     */
    internal lateinit var menuChangeObserver: Observer<Boolean>

    override var statusBarColor: Int? = 1
    override var screenName: String = "Order Receipt"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The plain id argument wins; the serialized Order's id is only the fallback.
        var orderId = retrieveOrderId()
        if (orderId == null) {
            orderId = retrieveOrder()?.id
        }

        // With no id from either argument, the order number label keeps its layout text and no
        // recent order is cleared.
        orderId?.let {
            binding.apply {
                receiptOrderNumber.text = getString(R.string.order_number, it)
                MemoryStorage.clearRecentOrder(it)
            }
        }

        // The loading modal stays up until updateView or the shoppingCart observer dismisses it.
        ModalUtils.showLoadingModal(requireActivity())

        // Setup is deferred by 400 ms. The call order matters: both adapters exist before
        // setupViewModels attaches observers that call updateView, and menuChangeObserver exists
        // before setupInteractions wires the reorder button.
        handler.postDelayed({
            setupOrderDetails()
            setupPaymentList()
            setupViewModels()
            setupReOrderMenuObservable()
            setupInteractions()

            // A passed Order is drawn right away; the orderConfirmation observer redraws the
            // screen when getOrderDetail answers.
            retrieveOrder()?.let {
                updateView(it)
            }
        }, 400)
    }

    /**
     * Result callback from child screens. Only a result whose first value equals
     * ItemsAvailableDialogFragment's simple class name is handled: the items left in the last
     * validated cart replace the reorder cart's items, the cart is marked partial and the reorder
     * proceeds without another validation round. A missing or empty item list does nothing.
     */
    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        when (data.firstOrNull()) {
            ItemsAvailableDialogFragment::class.simpleName -> {
                orderViewModel.shoppingCart.value?.items?.let {
                    if (it.isNotEmpty()) {
                        reOrderShoppingCart?.items = it
                        reOrderShoppingCart?.isPartialReorder = true
                        proceedToReOrder()
                    }
                }
            }
        }
    }

    /**
     * Reads the Order stored by getBundle(order); the safe cast yields null when the key is
     * missing or holds another type.
     */
    private fun retrieveOrder(): Order? {
        val args = this.arguments
        return args?.getSerializable(BaseFragment.resultKey) as? Order
    }

    private fun retrieveOrderId(): String? {
        return this.arguments?.getString(receiptKey)
    }

    /**
     * Back press leaves the screen the same way as the close button but does not clear
     * MemoryStorage.
     */
    override fun onBackPressed() {
        dismiss()
    }

    private fun setupInteractions() {
        binding.apply {
            // Close wipes stored session data before leaving.
            receiptClose.setOnSafeClickListener {
                MemoryStorage.clearData()
                dismiss()
            }

            receiptHelp.setOnSafeClickListener {
                // Help opens only when the view model returns a help type; the restaurant id comes
                // from the loaded order and may be null.
                orderViewModel.getHelpTypeReceipt()?.let {
                    navigate(
                        R.id.help_graph_start,
                        HelpFragment.getBundle(
                            it,
                            orderViewModel.orderConfirmation.value?.restaurant?.id,
                            retrieveOrderId()
                        )
                    )
                }
            }

            receiptReorder.setOnSafeClickListener{
                // The reorder cart starts as a copy of the confirmed order's cart with no
                // customer, tagged with the order id as reorderId.
                val orderShoppingCart = orderViewModel.orderConfirmation.value?.orderShoppingCart?.copy(
                    customer = null,
                    reorderId = orderViewModel.orderConfirmation.value?.id
                )

                // The trailing showGenericError runs whenever this block yields null: no confirmed
                // cart, no company locations, or no location whose id matches the cart's
                // restaurantId. When a restaurant matches, the branch chain yields Unit and no
                // extra error appears.
                orderShoppingCart?.let { shoppingCart ->

                    MemoryStorage.company?.locations?.let { restaurantList ->
                        restaurantList.firstOrNull { restaurant ->
                            (restaurant.id == shoppingCart.restaurantId)
                        }?.let { restaurant ->
                            AmplitudeAnalytics.attemptReorder(shoppingCart, restaurant)

                            // A missing fulfillment method is checked as pickup.
                            if (RestaurantUtils.isAvailableNowForASAP(
                                    restaurant,
                                    shoppingCart.fulfillmentMethod ?: "pickup"
                                )) {
                                // On later taps the cart already exists, so validation runs at
                                // once. On the first tap the observer is attached first and the
                                // restaurant stored second; menuChangeObserver then starts
                                // validation once a menu is present in MemoryStorage.
                                if (reOrderShoppingCart != null) {
                                    validateForReOrder()
                                } else {
                                    memoryStorageViewModel.menuChangedStorage
                                        .observe(viewLifecycleOwner, menuChangeObserver)

                                    MemoryStorage.selectedRestaurant = restaurant
                                }
                            } else if (shoppingCart.fulfillmentMethod == "delivery" && RestaurantUtils.isAvailableNowForASAP(restaurant, "pickup")) {
                                showSwitchToPickup()
                            } else {
                                Timber.e("Restaurant Location ${restaurant.id} - ${restaurant.localeName} is not currently available for ASAP orders for ${shoppingCart.fulfillmentMethod}")
                                showGenericError()
                            }
                        }
                    }
                } ?: showGenericError()
            }
        }
    }

    /**
     * Returns to the history list only when the parent is the order history screen; any other
     * parent goes to the home page of the main pager.
     */
    private fun dismiss() {

        // if you came from the order history, go back to the history instead of the home screen
        if (parentName == "OrderHistoryFragment") {
            navController?.popBackStack()
        } else {
            navigateToMainFragment(PageSwitcher.Page.HOME, true)
        }
    }

    /**
     * Sets the pager page first, then pops everything above mainFragment while keeping
     * mainFragment itself, since inclusive is false.
     */
    private fun navigateToMainFragment(page: PageSwitcher.Page, smoothScroll: Boolean) {
        router?.viewPagerDisplay(page, smoothScroll)
        navController?.popBackStack(
            R.id.mainFragment, false
        )
    }

    /**
     * Final reorder step: builds fresh OrderOptions from the cart's fulfillment method (pickup
     * when missing), copies the old delivery address for delivery orders, clears the chosen time
     * so it must be picked again, saves the cart as MemoryStorage.shoppingCart and opens the menu
     * page. Does nothing while reOrderShoppingCart is null.
     */
    private fun proceedToReOrder() {

        reOrderShoppingCart?.let { shoppingCart ->

            // build order options
            val orderOptions = OrderOptions()
            orderOptions.selectedDeliveryType = shoppingCart.fulfillmentMethod ?: "pickup"
            if (shoppingCart.fulfillmentMethod == "delivery") {
                orderViewModel.orderConfirmation.value?.customer?.delivery?.address?.let { address ->
                    orderOptions.selectedAddress = address
                }
            }
            orderOptions.selectedTime = null
            shoppingCart.orderOptions = orderOptions

            // save in memory
            MemoryStorage.shoppingCart = shoppingCart
            AmplitudeAnalytics.startOrder(screenName, shoppingCart)

            navigateToMainFragment(PageSwitcher.Page.MENU, false)
        }
    }

    private fun setupReOrderMenuObservable() {
        // Runs on every menuChangedStorage value but acts only once a menu is present; it then
        // starts validation and detaches every observer this view's lifecycle owner has on that
        // data, so later menu changes do not restart the reorder.
        menuChangeObserver = Observer {
            if (MemoryStorage.restaurantMenu != null) {
                validateForReOrder()

                // remove the menu changed observable
                memoryStorageViewModel.menuChangedStorage.removeObservers(viewLifecycleOwner)
            }
        }
    }

    /**
     * Builds reOrderShoppingCart from the confirmed order's cart and sends it to
     * OrderViewModel.validateOrder; the answer arrives in the shoppingCart observer in
     * setupViewModels. It is also called again after updateEstimatedFulfillmentTime stores a new
     * time.
     */
    internal fun validateForReOrder() {

        // get fulfillmentMethod from the orderSummary view model
        val orderSummary = orderViewModel.orderConfirmation.value
        // The estimated time is taken from the currently selected restaurant for the order's
        // method; any method other than pickup, curbside or delivery, such as dine_in, gives null.
        val fulfillmentMethod = orderSummary?.fulfillmentMethod

        // match fulfillment method and get corresponding Time from MemStorage
        val estimatedFulfillmentTime = when (fulfillmentMethod) {
            "pickup" -> MemoryStorage.selectedRestaurant?.fulfillment?.pickup?.estimatedFulfillmentTime
            "curbside" -> MemoryStorage.selectedRestaurant?.fulfillment?.curbside?.estimatedFulfillmentTime
            "delivery" -> {
                MemoryStorage.selectedRestaurant?.fulfillment?.delivery?.estimatedFulfillmentTime
            }
            else -> null
        }

        // Each call replaces the reorder cart with a new copy of the confirmed cart, dropping
        // order options, customer and POS fields and stamping the current menu id, so changes made
        // to an earlier copy are not kept.
        reOrderShoppingCart = orderSummary?.orderShoppingCart?.copy(
            reorderId = orderViewModel.orderConfirmation.value?.id,
            isPartialReorder = true,
            estimatedFulfillmentTime = estimatedFulfillmentTime,
            menuId = MemoryStorage.restaurantMenu?.id,
            checkBucksCoupon = "",
            posOrderIds = null,
            posVendor = null,
            orderOptions = null,
            customer = null,
            meta = Meta("android_v3")
        )

        reOrderShoppingCart?.let {
            // The shoppingCart observer dismisses this modal when validation answers.
            ModalUtils.showLoadingModal(requireActivity())

            // if delivery order then clear the payment method
            if (it.fulfillmentMethod == "delivery") {
                // Only delivery orders carry the old customer into validation, with billing
                // replaced by an empty Billing; for other methods the customer stays null from the
                // copy.
                orderViewModel.orderConfirmation.value?.customer?.let { oldCustomer ->
                    it.customer = oldCustomer.copy(
                        billing = Billing()
                    )
                }
            }

            orderViewModel.validateOrder(it)
        }
    }

    /**
     * Links each validated cart item to a menu item from the current menu so the item can be
     * edited like a freshly chosen one. Items with no match are logged and left unchanged.
     */
    private fun getMenuForReorderItemValidation(reorderShoppingCart: ShoppingCart) {
        /**
        once shopping cart has validated for itemsAvailableId check if reorder items still available on menu
        check all shoppingCartItems against all menu item ids
        if a match found set shopping cart item = matched menu item
        then reset something in shoppingCartItem so if item just has one size it is still checked in summary.
        before setting make copy of matched so the original is unchanged
         **/
        val flatMenuItems = MemoryStorage.restaurantMenu?.sortedMenuCategories?.flatMap { it.menuItemUIs }

        // An item with more than one size matches when any of its size options has the cart item's
        // id, since the cart stores the chosen size's id; a single-size item matches on its own
        // id. Example: cart id s2 matches an item with sizes s1 and s2, while a single-size item
        // must itself have id s2.
        reorderShoppingCart.items.forEach { shoppingCartItem ->
            val matchedItem = flatMenuItems?.firstOrNull { menuItemUI ->
                 if (menuItemUI.sizeOptions.size > 1) {
                     menuItemUI.sizeOptions.any { menuItemCRbtn ->
                         menuItemCRbtn.id == shoppingCartItem.id
                     }
                 } else {
                     menuItemUI.id == shoppingCartItem.id
                 }
            }

            if (matchedItem == null) {
                Timber.e(">>> Items not found")
            } else {
                //Deep copy matched item to not change original
                val byteStream = ByteArrayOutputStream()
                // The Java serialization round trip makes an independent copy, so checking sizes
                // and modifiers below leaves the menu's own MenuItemUI untouched; it requires
                // MenuItemUI and everything it references to be Serializable.
                ObjectOutputStream(byteStream).use { it.writeObject(matchedItem) }
                val copyOfMatchedItemObj = ObjectInputStream(ByteArrayInputStream(byteStream.toByteArray())).use {
                    // assign new internal id to each menuitemUI
                    // this object is assigned to the ShoppingCartItem so if the customer places more
                    // than one item they can all be listed as separate checkoutItems
                    (it.readObject() as MenuItemUI).apply {
                        internalUuid = UUID.randomUUID().toString()
                    }
                }
                // After this, exactly the size option whose id equals the cart item's id is
                // checked and all others are unchecked.
                shoppingCartItem.menuItemUI = copyOfMatchedItemObj
                /** if shopping sizeOption .id == rbtb .id, rbtn.isChecked = true
                 **/
                shoppingCartItem.menuItemUI?.sizeOptions?.forEach {rbtn ->
                    rbtn.isChecked = (rbtn.id == shoppingCartItem.id)
                }

                // business rule is to always reapply old modifier selections
                shoppingCartItem.modifierCategories.forEach { modifierCategory ->
                    // access copied item modifiers
                    shoppingCartItem.menuItemUI?.modifiers?.let { itemModifiersList ->

                        // get modifier category for shopping cart items category modifiers
                        val matchedModifier = itemModifiersList.firstOrNull { itemModifiers ->
                            itemModifiers.first.id == modifierCategory.id
                        }

                        // for each checked modifier id in shoppingCartItem category set True
                        matchedModifier?.second?.let { modsList ->
                            modifierCategory.modifiers?.forEach { modId ->
                                modsList.firstOrNull { rbtnMod ->
                                    rbtnMod.modifierId == modId
                                }?.apply {
                                    // Modifier ids were filled from the cart's selections in the
                                    // shoppingCart observer; each id found in the matching
                                    // category's options gets that option checked, while options
                                    // not in the list keep their copied state.
                                    this.isChecked = true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates fragment-scoped view models, attaches observers for the order, the validated cart
     * and server errors, and only then requests the order detail, so the observers are in place
     * before any answer.
     */
    private fun setupViewModels() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)

        orderViewModel = viewModelProvider.get(OrderViewModel::class.java)

        // get memoryStorageViewModel
        memoryStorageViewModel = viewModelProvider.get(MemoryStorageViewModel::class.java)

        // make sure memoryStorageViewModel is active
        memoryStorageViewModel.initiateMenuObservable()

        // Every confirmed order redraws the screen; the tracking row is revealed only when
        // shouldShowManagedDelivery passes and is not hidden again here.
        orderViewModel.orderConfirmation.observe(viewLifecycleOwner, {
            if (shouldShowManagedDelivery(it)) {
                showManagedDelivery(it)
            }
            updateView(it)
        })

        // Receives validateOrder's result. Errors that validateForErrors handles stop here and
        // detach menuChangeObserver; otherwise the items are prepared and the reorder proceeds.
        orderViewModel.shoppingCart.observe(viewLifecycleOwner, {
            ModalUtils.dismissLoadingModal()

            // if error then validate for proper error response
            if (!validateForErrors(it)) {

                // The validated items replace the reorder cart's items before the selection
                // rebuild below works on them.
                reOrderShoppingCart?.items = it.items

                /** business rule is to always reapply old modifier selections:
                each modifier category's selected ids become its modifiers
                **/
                reOrderShoppingCart?.items?.forEach { shoppingCartItem ->
                    shoppingCartItem.generateUniqueId()

                    // Rebuilds each category's modifier id list from its selections: selections
                    // with ids a and b give modifiers a and b, a selection without an id gives an
                    // empty string, and a category with no selections keeps its old list.
                    shoppingCartItem.modifierCategories.forEach {modCat ->
                        if (modCat.selections.isNotEmpty()){
                            val copyOfSelectedModifiers = modCat.selections
                            modCat.modifiers = ArrayList(copyOfSelectedModifiers.map { selection ->
                                selection.id ?: ""
                            })
                        }
                    }
                }

                // Runs on the validated cart whose items were just assigned to the reorder cart;
                // proceedToReOrder then saves the reorder cart.
                getMenuForReorderItemValidation(it)

                proceedToReOrder()

            } else {

                // if menu error then remove observable
                memoryStorageViewModel.menuChangedStorage
                    .removeObserver(menuChangeObserver)
            }
        })

        // Failed responses close the loading modal and show their reason; the value is posted back
        // as null after every response.
        orderViewModel.serverResponse.observe(viewLifecycleOwner, Observer {
            if (!it.isSuccessful!!) {
                ModalUtils.dismissLoadingModal()

                ModalUtils.displayInfoModal(
                    requireContext(),
                    message = it.reason ?: "",
                    positiveButtonText = getString(R.string.ok)
                )
            }
            // clearing data
            orderViewModel.serverResponse.postValue(null)
        })

        // get ordershistory if id exists and fill out order details
        orderViewModel.getOrderDetail(retrieveOrder()?.id ?: retrieveOrderId() ?: "")
    }

    /**
     * Order item list with dividers; the items arrive later through updateView.
     */
    private fun setupOrderDetails() {
        // setup order summary
        orderSummaryAdapter = NonPaginatedAdapterRecyclerview(null, ConfirmationOrderAdapterDelegate())
        binding.receiptSvOrdersummaryList.apply {
            layoutManager = LinearLayoutManager(this@ReceiptFragment.context)
            val dividerDrawable = this@ReceiptFragment.resources.getDrawable(R.drawable.s_divider_rectangle, null)
            addItemDecoration(VerticalDividerItemDecoration(dividerDrawable))
            adapter = orderSummaryAdapter
        }
    }

    /**
     * Tapping a price row opens a modal only for promo rows, showing the description stored for
     * that discount; other row types ignore taps.
     */
    private fun setupPaymentList() {
        priceAdapter = NonPaginatedAdapterRecyclerview(
            object : AdapterClickListener {
                override fun onClick(v: View, position: Int) {
                    priceAdapter.getItem(position)?.let {
                        when (it.priceCellType) {
                            "promo" -> {
                                ModalUtils.displayInfoModal(
                                    requireContext(),
                                    title = getString(R.string.promo_added),
                                    message = it.description,
                                    positiveButtonText = getString(R.string.ok)
                                )
                            }
                        }
                    }
                }
            },
            CheckoutPriceCellAdapterDelegate()
        )
        binding.receiptSvSubpriceList.apply {
            layoutManager = LinearLayoutManager(this@ReceiptFragment.context)
            adapter = priceAdapter
        }
    }

    /**
     * Draws the whole receipt from one Order and may run several times: once for a passed Order
     * and again for each orderConfirmation value. It ends by dismissing the loading modal.
     */
    private fun updateView(order: Order) {
        binding.apply {
            // Setup Restaurant name
            receiptRestaurantName.text = order.restaurant?.localeName

            // Setup Fulfillment Type
            val fulfilment = when {
                // Canceled is checked before the fulfillment method, so a canceled delivery reads
                // as cancelled; an unknown method falls back to the capitalized status, or empty
                // text without one.
                order.status == "Canceled" -> (getString(R.string.order_status_cancelled))
                order.fulfillmentMethod == "delivery" -> (getString(R.string.order_status_delivery))
                order.fulfillmentMethod == "curbside" -> (getString(R.string.order_status_curbside))
                order.fulfillmentMethod == "pickup" -> (getString(R.string.order_status_pickup))
                order.fulfillmentMethod == "dine_in" -> (getString(R.string.order_status_dinein))
                else -> order.status?.capitalized() ?: ""
            }
            receiptFulfilmentType.text = fulfilment

            // The date below uses the first present of estimatedArrival, estimatedPickup and
            // createdAt, parsed with the pattern yyyyMMddHHmm; a missing time block or failed
            // parse leaves the date empty.
            receiptFulfilmentType.setTextColor(
                if (order.status == "Canceled") resources.getColor(R.color.RE1, null)
                else resources.getColor(R.color.BA5, null)
            )

            // Setup Time & Date
            receiptDate.text = order.fulfillmentTimes?.run {
                (this.estimatedArrival ?: this.estimatedPickup ?: this.createdAt)?.convertToLocalDateTime(
                    "yyyyMMddHHmm")?.getFulfillmentDateWithTime(isReceipt = true) ?: ""
            } ?: ""

            orderSummaryAdapter.updateList(order.items)

            // Setup Fulfilment Addresses
            updateAddressInfo(order)

            // Update Payment Method
            updatePaymentMethod(order)

            // Canceled orders show a single zero subtotal and a zero total instead of the order's
            // charges.
            if (order.status == "Canceled") {
                updatePaymentListForCancelledOrders(order)
            } else {
                updatePaymentList(order)
            }

            if (receiptNestedScrollView.visibility != View.VISIBLE) {
                receiptNestedScrollView.visibility = View.VISIBLE
            }

            // reorder is possible for non-curbside orders when the restaurant takes ASAP pickup or delivery
            var canEnable = false
            // Reorder is enabled only when the order's restaurant is among the company locations,
            // takes ASAP orders for pickup or delivery, and the original order was not curbside;
            // otherwise the button stays visible but disabled with the unavailable text.
            MemoryStorage.company?.locations?.let { restaurantList ->
                restaurantList.firstOrNull { restaurant ->
                    (restaurant.id == order.orderShoppingCart?.restaurantId)
                }?.let { restaurant ->
                    if ((RestaurantUtils.isAvailableNowForASAP(restaurant, "pickup"))
                        || (RestaurantUtils.isAvailableNowForASAP(restaurant, "delivery"))) {
                        canEnable = (order.orderShoppingCart?.fulfillmentMethod != "curbside")
                    }
                }
            }

            // check if restaurant if available to order at this time.
            receiptReorder.isEnabled = canEnable
            receiptReorder.text = getString(if (canEnable) R.string.reorder else R.string.reorder_unavailable)

            receiptDisclaimer.visibility = View.VISIBLE

            // animation of section
            var from = receiptReorder.y
            // Slide-in: the current y is saved as the target, the button is moved below its own
            // bottom edge by its bottom margin, its height and 10, then animated back to the saved
            // y with an overshoot. Example: bottom 800, margin 16 and height 48 give a start y of
            // 874.
            receiptReorder.visibility = View.VISIBLE
            receiptReorder.y =
                (receiptReorder.bottom) + ((receiptReorder.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0) + receiptReorder.height + 10F

            val anim = ObjectAnimator.ofFloat(binding.receiptReorder, "y", from)
            anim.interpolator = OvershootInterpolator()
            anim.duration = 500
            anim.start()

            ModalUtils.dismissLoadingModal()
        }
    }

    /**
     * Delivery orders show the restaurant's city and detail line in the pickup lines plus the
     * customer's delivery address and, when non-empty, the instructions; all other methods hide
     * the delivery group and instructions and label the restaurant address as the pickup address.
     */
    private fun updateAddressInfo(order: Order) {
        binding.apply {
            val isDelivery = (order.fulfillmentMethod == "delivery")
            if (isDelivery) {
                receiptAddressDeliveryGroup.visibility = View.VISIBLE
                order.restaurant?.address?.let { address ->
                    receiptAddressPickupFirstLine.text = address.city
                    receiptAddressPickupSecondLine.text = address.restaurantDetailAddress
                }

                order.customer?.delivery?.address?.let { address ->
                    receiptAddressDeliveryFirstLine.text =
                        getString(R.string.orderoptions_delivery_address)
                    receiptAddressDeliverySecondLine.text = address.deliveryAddressFormat
                }

                val deliveryInstructions = order.deliveryInstructions ?: ""
                receiptAddressDeliveryInstructions.text = deliveryInstructions
                if (deliveryInstructions.isNotEmpty()) {
                    receiptAddressDeliveryInstructions.visibility = View.VISIBLE
                } else {
                    receiptAddressDeliveryInstructions.visibility = View.GONE
                }
            } else {
                receiptAddressDeliveryGroup.visibility = View.GONE
                receiptAddressDeliveryInstructions.visibility = View.GONE

                order.restaurant?.address?.let { address ->
                    receiptAddressPickupFirstLine.text =
                        getString(R.string.orderoptions_pickup_address)
                    receiptAddressPickupSecondLine.text = address.restaurantDetailAddress
                }
            }
        }
    }

    private fun updatePaymentMethod(order: Order) {
        binding.apply {
            // Old payment views are removed first so repeated updateView calls leave a single row.
            // The row is inflated without attaching and then added; without billing it keeps its
            // layout defaults apart from the cleared drawables and end alignment.
            receiptPaymentFrame.removeAllViews()
            val billingBinding = ViewValidatefragmentSelectedpaymentBinding.inflate(
                layoutInflater,
                receiptPaymentFrame,
                false
            )

            billingBinding.apply {
                vfspInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                vfspInfo.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                order.customer?.billing?.let {
                    // The two wallet card types get their own labels; any other type shows the
                    // last four digits taken from cardNumberEnding.
                    vfspImage.setImageResource(PaymentUtils.getCardIcon(it.cardType ?: ""))
                    vfspInfo.text =
                        when (it.cardType) {
                            "GooglePay" -> getString(R.string.paymentMethod_googlepay)
                            "ApplePay" -> getString(R.string.paymentMethod_applepay)
                            else -> getString(
                                R.string.paymentMethod_card_ending_in,
                                it.cardNumberEnding?.getLastFourFromCardNumber()
                            )
                        }
                }
            }
            receiptPaymentFrame.addView(billingBinding.root)
        }
    }

    /**
     * Builds price rows in display order: subtotal, taxes, delivery fee for delivery orders, misc
     * fee, promos, credits and tip. Rows whose value is null are skipped.
     */
    private fun updatePaymentList(order: Order) {

        // totals
        val pricelist = ArrayList<PriceCellUI?>()
        order.itemTotal?.let {
            pricelist.add(PriceCellUI(getString(R.string.subtotal), it))
        }
        order.salesTax?.let {
            pricelist.add(PriceCellUI(getString(R.string.taxes), it))
        }

        if (order.fulfillmentMethod == "delivery") {
            order.deliveryFee?.let {
                pricelist.add(PriceCellUI(getString(R.string.delivery_fee), it))
            }
        }

        order.miscFee?.let { miscFee ->
            val amount = miscFee.amount ?: 0.0
            val label = miscFee.label
            // The misc fee appears only with a positive amount and a label; a missing amount
            // counts as 0.0 and is dropped.
            if (amount > 0.0 && label != null) {
                pricelist.add(PriceCellUI(label, miscFee.amount))
            }
        }

        order.discounts?.let { discounts ->
            discounts.forEach {
                // Discounts are shown as negatives: a 5.0 discount with code SAVE5 becomes a Promo
                // row titled with SAVE5 in quotes at -5.0, and its description, or else its name,
                // feeds the promo modal.
                val orderDiscount = it.amount?.times(-1)
                val description = ("Promo \"" + (it.promoCode ?: it.name) + "\"")
                val desc2 = it.description ?: it.name ?: ""
                pricelist.add(PriceCellUI(description, orderDiscount, "promo", desc2))
            }
        }

        // Credits are negated the same way; one credit name gets the shared credit label, while
        // the others use their description.
        order.credits?.forEach { credit ->
            val description =
                if (credit.name == "GarreRo Bucks") getString(R.string.credit) else credit.description ?: ""
            val amount = credit.amount?.times(-1)
            pricelist.add(PriceCellUI(description, amount))
        }

        // A tip of zero or less adds no row.
        order.tip?.let { tip ->
            if (tip > 0.0) {
                pricelist.add(PriceCellUI(getString(R.string.tip), tip))
            }
        }

        priceAdapter.updateList(pricelist)

        // With no totalDue the total label keeps its previous text.
        order.totalDue?.let { totalDue ->
            binding.receiptSvTotalValue.text = totalDue.convertToCurrency()
        }
    }

    fun updatePaymentListForCancelledOrders(order: Order) {

        // Create a new empty list
        val pricelist = ArrayList<PriceCellUI?>()

        // Add the subtotal with value 0.0 to the list
        pricelist.add(PriceCellUI(getString(R.string.subtotal), 0.0))

        // Submit the modified list to the adapter
        priceAdapter.updateList(pricelist)

        // Update the total due to be 0
        val updatedTotalDue: Double = 0.0
        binding.receiptSvTotalValue.text = updatedTotalDue.convertToCurrency()

    }

    /**
     * Determines if the Managed Delivery information should be displayed to the user.
     * @param order: The order to be referenced
     * @return true if the Managed Delivery information should be revealed to the user
     * false otherwise.
     */
    private fun shouldShowManagedDelivery(order: Order): Boolean {
        // To determine if we should show the Managed Delivery information we must ensure all of the following:
        // 1.) The order is not canceled
        // 2.) The order is marked for delivery
        // 3.) The managedDelivery status is neither cancelled nor empty and it contains a trackingUrl
        // 4.) The fulfillment times have an updatedAt time within the last 24 hours
        return !(order.status == "Canceled")
                && order.fulfillmentMethod == "delivery"
                && order.managedDelivery?.let { managedDelivery ->
                    (managedDelivery.status != "cancelled" && managedDelivery.status != "")
                            && managedDelivery.trackingUrl.isNotEmpty()
                } == true
                && order.fulfillmentTimes?.updatedAt?.convertToLocalDateTime("yyyyMMddHHmm")
            ?.let {
                // toHours truncates, so an update 24 h 59 min old still counts as within a day
                // while one 25 h old does not; a future updatedAt gives a negative duration and
                // passes.
                Duration.between(
                    it,
                    LocalDateTime.now()
                ).toHours() <= Duration.ofDays(1).toHours()
            } == true
    }

    /**
     * Displays the Managed Delivery information to the user and configures a click listener on it.
     * @param order: The order to be referenced
     */
    private fun showManagedDelivery(order: Order) {
        // The group stays hidden unless this runs; the click action receives the order and this
        // fragment.
        binding.apply {
            receiptManageddeliveryGroup.visibility = View.VISIBLE
            receiptManageddeliveryGroup.setOnSafeClickListener(OpenManagedDeliveryTrackingClickAction(
                order, this@ReceiptFragment)
            )
        }
    }

    /**
     * Looks only at the first error. Returns true when a modal or follow-up was started, which
     * stops the reorder in the shoppingCart observer; returns false for no errors or for an
     * unlisted code of 20000 or more, which lets the reorder continue.
     */
    private fun validateForErrors(shoppingCart: ShoppingCart): Boolean {
        var errorHandled = shoppingCart.errors?.firstOrNull()?.let { theError ->

            // get the error code
            val code = theError.code?.toIntOrNull() ?: -1
            // Codes that do not parse become -1, so they and every code below 20000 show the
            // generic error before the specific codes are checked.
            if (code < ("20000".toIntOrNull() ?: 0)) {
                showGenericError()
                true
            } else {
                when (theError.code) {
                    "33001" -> {
                        showSwitchToPickup(true)
                        true
                    }
                    "34002", "34001" -> {
                        // 34001 and 34002 go to the available-items check; 36008 and 36009 store
                        // the returned estimated time and validate again.
                        checkForExpiredItemsOrMenu(shoppingCart)
                        true
                    }
                    "36008", "36009" -> {
                        updateEstimatedFulfillmentTime(shoppingCart)
                        true
                    }
                    "500", "32001" -> {
                        showGenericError()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        } ?: false

        return errorHandled
    }

    /**
     * Writes the time returned with the cart into the selected restaurant for its method, since
     * validateForReOrder reads the time from there, then validates again; for other methods it
     * only revalidates.
     */
    private fun updateEstimatedFulfillmentTime(shoppingCart: ShoppingCart) {
        val shoppingCartEFT = shoppingCart.estimatedFulfillmentTime
        // match fulfillment method and update the corresponding Time in MemStorage
        when (shoppingCart.fulfillmentMethod) {
            "pickup" -> MemoryStorage.selectedRestaurant?.fulfillment?.pickup?.estimatedFulfillmentTime =
                shoppingCartEFT
            "curbside" -> MemoryStorage.selectedRestaurant?.fulfillment?.curbside?.estimatedFulfillmentTime =
                shoppingCartEFT
            "delivery" -> {
                MemoryStorage.selectedRestaurant?.fulfillment?.delivery?.estimatedFulfillmentTime =
                    shoppingCartEFT
            }
        }

        validateForReOrder()
    }

    /**
     * A non-empty item list means some items remain and are offered in the items dialog; otherwise
     * the menu-expired error path runs.
     */
    private fun checkForExpiredItemsOrMenu(shoppingCart: ShoppingCart) {
        if (!shoppingCart.items.isNullOrEmpty()) {
            // Show the list of still available items to the customer in a modal
            showAvailableItemsModal(shoppingCart.items!!)
        } else {
            showGenericError(true)
        }
    }


    /**
     * The customer's choice comes back through updateParentFragmentWithSuccess.
     */
    private fun showAvailableItemsModal(availableList: ArrayList<ShoppingCartItem>) {
        if (availableList.isNotEmpty()) {
            navigate(
                R.id.itemsAvailableDialogFragment,
                ItemsAvailableDialogFragment.getBundle(availableList)
            )
        }
    }

    /**
     * Only the menu-expired case can show the menu-unavailable modal, and only when the selected
     * restaurant reports a non-empty availability state; every other case shows ordering
     * unavailable.
     */
    private fun showGenericError(menuExpired: Boolean = false) {
        if (menuExpired == true) {
            if (MemoryStorage.selectedRestaurant?.state?.availability?.isNotEmpty() == true) {
                showMenuUnavailable()
            } else {
                showOrderingUnavailable()
            }
        } else {
            showOrderingUnavailable()
        }
    }

    private fun showSwitchToPickup(isValidated: Boolean = false) {
        // Needs the company's isDeliveryOnly to be exactly false; true or null shows the generic
        // error. The modal appears only when the confirmed cart and its restaurant are found,
        // otherwise nothing is shown.
        if (MemoryStorage.company?.isDeliveryOnly == false) {
            orderViewModel.orderConfirmation.value?.orderShoppingCart?.let { shoppingCart ->

                MemoryStorage.company?.locations?.let { restaurantList ->
                    restaurantList.firstOrNull { restaurant ->
                        (restaurant.id == shoppingCart.restaurantId)
                    }?.let { restaurant ->
                        ModalUtils.displayInfoModal(
                            context = requireContext(),
                            title = getString(R.string.delivery_temp_unavailable),
                            message = getString(R.string.reorder_delivery_unavailable_body),
                            imageId = R.drawable.v_clock,
                            positiveButtonText = getString(R.string.switch_to_pickup),
                            positiveButtonAction = SwitchToPickupAction(
                                shoppingCart,
                                isValidated,
                                this@ReceiptFragment,
                                restaurant)
                        )
                    }
                }
            }
        } else {
            showGenericError()
        }
    }

    /**
     * Offers a new order by going to the home page.
     */
    private fun showMenuUnavailable() {
        ModalUtils.displayInfoModal(
            requireContext(),
            title = getString(R.string.error_reorder_menu_unavailable_title),
            message = getString(R.string.error_reorder_menu_unavailable_body),
            positiveButtonText = getString(R.string.start_new_order),
            positiveButtonAction = { navigateToMainFragment(PageSwitcher.Page.HOME, false) }
        )
    }

    /**
     * Before the modal, puts back the restaurant that was selected when this fragment was created,
     * undoing the selection made by the reorder tap; nothing changes when that id is not among the
     * locations.
     */
    private fun showOrderingUnavailable() {
        // Set MemoryStorage.selectedRestaurant to restaurant if available.
        MemoryStorage.company?.locations?.let { restaurantList ->
            restaurantList.firstOrNull { restaurant ->
                (restaurant.id == currentRestaurantId)
            }?.let {
                MemoryStorage.selectedRestaurant = it
            }
        }

        ModalUtils.displayInfoModal(
            requireContext(),
            title = getString(R.string.error_reorder_unavailable_title),
            message = getString(R.string.error_reorder_unavailable_body),
            positiveButtonText = getString(R.string.ok)
        )
    }

    // companion details
    companion object {

        /**
         * Argument key for the plain order id; onViewCreated checks it before the serialized Order
         * under BaseFragment.resultKey.
         */
        const val receiptKey = "receiptKey"

        fun getBundle(order: Order): Bundle {
            return bundleOf(Pair(BaseFragment.resultKey, order))
        }

        fun getBundle(orderId: String): Bundle {
            return bundleOf(Pair(receiptKey, orderId))
        }
    }
}
