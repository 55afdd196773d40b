/*
 * Shows a guest's order confirmation and keeps it current as the order's status changes. The
 * fragment reads an Order, an order id and an optional Restaurant from its arguments, which the
 * getBundle helpers build. It shows the order number and a loading modal at once. After a short
 * delay it wires the OrderViewModel and push-notification observers and requests order details at
 * a resource-defined interval. Each Order the view model emits goes through updateView into
 * updateOrderStatus, which picks one handler per status; every handler sets isStatusUpdated, whose
 * setter closes the loading modal. onPause calls resetDisposable and onResume requests details
 * again, both only once setupViewModels has run.
 */
package com.garrero.modules.order.confirmation.guest

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.modules.help.HelpFragment
import com.garrero.modules.mainViewPager.PageSwitcher
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.navigation.safeGetBackStackEntry
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.OrderViewModel
import com.garrero.viewModels.PushNotificationViewModel
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.getFormattedPhoneNumber
import com.zalrofen.services.extensions.getFulfillmentDateWithoutTime
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.ApplicationUtils
import com.zalrofen.services.utils.OrderUtils
import com.garrero.databinding.FragmentGuestConfirmationBinding
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The base class receives the layout id, and views are reached through the viewBinding delegate
 * below.
 */
class GuestConfirmationFragment : BaseFragment(R.layout.fragment_guest_confirmation) {

    private var disposable = CompositeDisposable()
    private val binding by viewBinding(GuestConfirmationFragmentBindingFactory)

    /**
     * Becomes true once a status handler has drawn the order. Each true assignment dismisses the
     * loading modal shown in onViewCreated, so the modal stays up until the first recognised
     * status is drawn or a failed server response replaces it. Assigning false has no side effect.
     */
    private var isStatusUpdated = false
        private set(value) {
            field = value

            if (value) {
                ModalUtils.dismissLoadingModal()
            }
        }

    override var statusBarColor: Int? = 1

    override var screenName: String = "Order Confirmation"

    /**
     * Assigned only in setupViewModels, which runs 250 ms after onViewCreated. The lifecycle
     * methods check isInitialized because onResume normally runs before that delayed block.
     */
    private lateinit var viewModelProvider: ViewModelProvider
    /**
     * NewInstanceFactory builds each view model through its no-argument constructor; passing this
     * fragment to ViewModelProvider scopes the view models to it.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private lateinit var orderViewModel: OrderViewModel

    companion object {
        /**
         * Arguments for when the full Order is already known. The order goes under resultKey, and
         * restaurant and parentName are added only when non-null, so getBundle(order) alone yields
         * a one-entry bundle.
         */
        fun getBundle(
            order: Order,
            restaurant: Restaurant? = null,
            parentName: String? = null
        ): Bundle {
            // retrieveOrder reads this entry back with getSerializable and an as? cast, so
            // anything that is not an Order comes back as null.
            return bundleOf(resultKey to order).also { bundle ->
                restaurant?.let {
                    bundle.putSerializable(resKey, it)
                }
                parentName?.let {
                    bundle.putSerializable(parentNameKey, it)
                }
            }
        }

        /**
         * Arguments for when only the id is known. The screen then shows the id as the order
         * number and gets everything else from getOrderDetail. No restaurant is stored, so the
         * restaurant name, address and phone stay unset and the directions and call buttons do
         * nothing.
         */
        fun getBundle(orderId: String, parentName: String? = null): Bundle {
            return bundleOf(orderKey to orderId).also { bundle ->
                parentName?.let {
                    bundle.putString(parentNameKey, it)
                }
            }
        }

        const val resKey = "resKey"
        const val orderKey = "ORDERKEY"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set orderId as placeholder value
        binding.guestconfirmationOrderNumber.text = getString(
            R.string.order_number,
            this.retrieveOrder()?.id ?: retrieveOrderId() ?: ""
        )

        // Stays up until isStatusUpdated becomes true or a failed server response swaps it for an
        // info modal.
        ModalUtils.showLoadingModal(requireActivity())

        // setupViewModels must run first: setupInteractions' help click and the status handlers
        // for completed and canceled orders read orderViewModel, and updateView can reach those
        // handlers straight away.
        handler.postDelayed({
            setupViewModels()
            setupInteractions()
            updateRestaurantInfo()

            // If an Order came in the arguments, it is drawn from that copy before any network
            // reply arrives.
            retrieveOrder()?.also {
                updateView(it)
            }
        }, 250)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // On the first resume this is usually false, and setupViewModels makes the first request
        // itself. On later resumes it restarts the interval request. Here the orderKey string is
        // preferred over the Order's id.
        if (::orderViewModel.isInitialized) {
            orderViewModel.getOrderDetail(
                orderId = retrieveOrderId() ?: retrieveOrder()?.id ?: "",
                interval = resources.getInteger(R.integer.orderconfirmation_call_interval)
            )
        }
    }

    override fun onPause() {
        // Guarded like onResume, since a pause inside the 250 ms window finds orderViewModel still
        // unassigned.
        if (::orderViewModel.isInitialized) {
            orderViewModel.resetDisposable()
        }

        super.onPause()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Returns null when there are no arguments or the entry is not an Order, for example after the
     * id-only getBundle.
     */
    private fun retrieveOrder(): Order? {
        return arguments?.getSerializable(resultKey) as? Order
    }

    private fun retrieveOrderId(): String? {
        return arguments?.getString(orderKey)
    }

    private fun retrieveRestaurant(): Restaurant? {
        return arguments?.getSerializable(resKey) as? Restaurant
    }

    override fun onBackPressed() {
        dismiss()
    }

    /**
     * Returns to the main screen when mainFragment is on the back stack: it switches the pager to
     * HOME, then pops every destination above mainFragment while keeping it (inclusive false).
     * With no nav controller, or no such entry, nothing happens, so neither back press nor the
     * close button leaves this screen.
     */
    internal fun dismiss() {
        val navController = navController
        if (navController != null) {
            // check if Main screen is in the back stack
            val mainScreenEntry = safeGetBackStackEntry(navController, R.id.mainFragment)

            if (mainScreenEntry != null) {
                // The pager is switched before popping so mainFragment comes back already on the
                // home page.
                router?.viewPagerDisplay(PageSwitcher.Page.HOME, true)
                navController.popBackStack(R.id.mainFragment, false)
            }
        }
    }

    private fun setupInteractions() {
        binding.guestconfirmationClose.setOnSafeClickListener {
            dismiss()
        }

        // Opens help only when the view model returns a non-null help type. The order id falls
        // back from the Order argument to the orderKey string to "".
        binding.guestconfirmationHelp.setOnSafeClickListener {
            orderViewModel.getHelpTypeGuestConfirmation()?.let { helpType ->
                navigate(
                    R.id.help_graph_start,
                    HelpFragment.getBundle(
                        helpType = helpType,
                        orderId = retrieveOrder()?.id ?: retrieveOrderId() ?: ""
                    )
                )
            }
        }


        // Needs both a Restaurant argument and a latLng on its address. The label comes from the
        // argument Order, else the latest orderConfirmation value, else "".
        binding.guestconfirmationRestaurantGetdirection.setOnSafeClickListener {
            retrieveRestaurant()?.also { restaurant ->
                restaurant.address?.latLng?.let { latLng ->
                    ApplicationUtils.callGoogleMaps(
                        context = requireContext(),
                        lat = latLng.latitude,
                        lon = latLng.longitude,
                        name = (retrieveOrder() ?: orderViewModel.orderConfirmation.value)?.restaurant?.name ?: ""
                    )
                }

            }
        }

        // Dials the phone exactly as stored in the Restaurant, not the formatted text shown in the
        // view, and logs the CTA first.
        binding.guestconfirmationRestaurantPhone.setOnSafeClickListener {
            retrieveRestaurant()?.phone?.let { phone ->
                AmplitudeAnalytics.callCTA("Confirmation - Restaurant Info")
                ApplicationUtils.callIntent(requireContext(), phone)
            }
        }

        // Does the same as the phone text above; without a restaurant phone the tap does nothing.
        binding.guestconfirmationCallRestaurant.setOnSafeClickListener {
            retrieveRestaurant()?.phone?.let { phone ->
                AmplitudeAnalytics.callCTA("Confirmation - Restaurant Info")
                ApplicationUtils.callIntent(requireContext(), phone)
            }
        }
    }

    private fun setupViewModels() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        orderViewModel = viewModelProvider.get(OrderViewModel::class.java)
        val push = viewModelProvider.get(PushNotificationViewModel::class.java)

        // Every emitted Order redraws the whole view, including the status section, through
        // updateView.
        orderViewModel.orderConfirmation.observe(viewLifecycleOwner) {
            updateView(it)
        }

        // On failure it closes the loading modal and shows a non-cancelable info modal whose OK
        // action is DismissGuestConfirmationAction for this fragment; a null reason shows as "".
        orderViewModel.serverResponse.observe(viewLifecycleOwner) {
            if (it.isSuccessful!!.not()) {
                ModalUtils.dismissLoadingModal()

                ModalUtils.displayInfoModal(
                    context = requireContext(),
                    message = it.reason ?: "",
                    positiveButtonText = getString(R.string.ok),
                    positiveButtonAction = DismissGuestConfirmationAction(this),
                    isCancelable = false
                )
            }

            // Resets the value after each response so LiveData does not replay the same response
            // to a later observer.
            orderViewModel.serverResponse.postValue(null)
        }

        // Only "OrderStatus" pushes are handled. They refresh the order only when the push's
        // order_id equals the id of the current confirmation and its user_id equals
        // MemoryStorage.user's id. For example, order_id "A" while the screen holds "B" is only
        // logged. Until orderConfirmation has a value, no push can match.
        push.pushNotification.observe(viewLifecycleOwner) { message ->
            when (message.collapseKey) {
                "OrderStatus" -> {
                    message.data?.get("order_id")?.let { orderId ->
                        message.data?.get("user_id")?.let { userId ->
                            if (orderId == orderViewModel.orderConfirmation?.value?.id && userId == MemoryStorage.user?.id) {
                                // Called without the interval argument used by the other two
                                // requests.
                                orderViewModel.getOrderDetail(orderId)
                            } else {
                                Timber.e("Either Order or User is not matching orderId $orderId - UserId $userId")
                            }
                        }
                    }
                }
            }
        }

        // Started only after the observer above is attached.
        push.initiatePushNotificationObservable()

        // The first request. Its id order is the Order argument's id, then the orderKey string,
        // then "".
        orderViewModel.getOrderDetail(
            orderId = retrieveOrder()?.id ?: retrieveOrderId() ?: "",
            interval = resources.getInteger(R.integer.orderconfirmation_call_interval)
        )
    }

    /**
     * Fills the restaurant section only when a Restaurant argument exists. For delivery-only
     * companies the address line repeats the restaurant name instead of pickupLine2, and the phone
     * text is null when no phone is stored.
     */
    private fun updateRestaurantInfo() = this.retrieveRestaurant()?.let {
        binding.guestconfirmationRestaurantName.text = it.localeName

        binding.guestconfirmationRestaurantAddress.text = if (MemoryStorage.company?.isDeliveryOnly == true) {
            it.localeName
        } else {
            it.address?.pickupLine2
        }

        binding.guestconfirmationRestaurantPhone.text = it.phone?.let { phone ->
            phone.getFormattedPhoneNumber()
        }
    }

    /**
     * Maps the status string to one handler. An "Accepted" order whose isCurrentOrder is false is
     * drawn as completed, which also disposes the polling and clears the stored order. A null or
     * unlisted status draws nothing and leaves isStatusUpdated unchanged, so the loading modal
     * stays.
     */
    private fun updateOrderStatus(order: Order) {
        order.status?.also {
            when (it) {
                "Submitted" -> {
                    handleSubmittedOrder(order)
                }
                "Accepted" -> {
                    if (order.isCurrentOrder) {
                        handleAcceptedOrder(order)
                    } else {
                        handleCompletedOrder(order)
                    }
                }
                "Canceled" -> {
                    handleCancelledOrders(order)
                }
                "Completed" -> {
                    handleCompletedOrder(order)
                }
            }
        }
    }

    /**
     * Handle all 'submitted' orders
     * @param order Order
     */
    private fun handleSubmittedOrder(order: Order) {
        binding.guestconfirmationOrderStatus.text = getString(R.string.order_status, "Submitted")

        // With no fulfillment time, the time text, type label and scheduled date keep their
        // previous values; only the status text and time visibility change below.
        val fulfillmentTime = OrderUtils.getFulfillmentTime(order)
        if (fulfillmentTime != null) {

            OrderUtils.getFulfilmentTimeText(requireContext(), order)?.let { text ->
                binding.guestconfirmationTime.text = text
            }

            // Each known method picks a scheduled or an estimated label and shows the date row
            // only for order-ahead orders. An unknown method blanks the label but leaves the date
            // row's visibility as it was.
            when (order.fulfillmentMethod) {
                "delivery" -> {
                    if (order.isOrderAhead) {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_scheduled_delivery_time)
                        binding.guestconfirmationScheduledDate.visibility = View.VISIBLE
                    } else {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_estimated_delivery_time)
                        binding.guestconfirmationScheduledDate.visibility = View.GONE
                    }

                    // The date text is set even when the row is hidden.
                    binding.guestconfirmationScheduledDate.text = fulfillmentTime
                        .getFulfillmentDateWithoutTime(isSimplifiedOrderDayText = true)
                }
                "curbside" -> {
                    if (order.isOrderAhead) {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_scheduled_curbside_time)
                        binding.guestconfirmationScheduledDate.visibility = View.VISIBLE
                    } else {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_estimated_curbside_time)
                        binding.guestconfirmationScheduledDate.visibility = View.GONE
                    }

                    binding.guestconfirmationScheduledDate.text = fulfillmentTime
                        .getFulfillmentDateWithoutTime(isSimplifiedOrderDayText = true)
                }
                "pickup" -> {
                    if (order.isOrderAhead) {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_scheduled_pickup_time)
                        binding.guestconfirmationScheduledDate.visibility = View.VISIBLE
                    } else {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_estimated_pickup_time)
                        binding.guestconfirmationScheduledDate.visibility = View.GONE
                    }

                    binding.guestconfirmationScheduledDate.text = fulfillmentTime
                        .getFulfillmentDateWithoutTime(isSimplifiedOrderDayText = true)
                }
                else -> {
                    binding.guestconfirmationPickupOrDeliveryType.text = ""
                }
            }
        }

        // Shown even when there is no fulfillment time, in which case it keeps whatever text it
        // had.
        binding.guestconfirmationTime.visibility = View.VISIBLE

        isStatusUpdated = true
    }

    /**
     * Handle all 'accepted' orders
     * @param order Order
     */
    private fun handleAcceptedOrder(order: Order) {
        // Follows the submitted rules, except that the date text is set before the method switch,
        // so an unknown method still gets a date.
        binding.guestconfirmationOrderStatus.text = getString(R.string.order_status, "Accepted")

        val fulfillmentTime = OrderUtils.getFulfillmentTime(order)
        if (fulfillmentTime != null) {

            OrderUtils.getFulfilmentTimeText(requireContext(), order)?.let { text ->
                binding.guestconfirmationTime.text = text
            }

            binding.guestconfirmationScheduledDate.text =
                fulfillmentTime.getFulfillmentDateWithoutTime(isSimplifiedOrderDayText = true)

            when (order.fulfillmentMethod) {
                "delivery" -> {
                    if (order.isOrderAhead) {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_scheduled_delivery_time)
                        binding.guestconfirmationScheduledDate.visibility = View.VISIBLE
                    } else {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_estimated_delivery_time)
                        binding.guestconfirmationScheduledDate.visibility = View.GONE
                    }
                }
                "curbside" -> {
                    if (order.isOrderAhead) {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_scheduled_curbside_time)
                        binding.guestconfirmationScheduledDate.visibility = View.VISIBLE
                    } else {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_estimated_curbside_time)
                        binding.guestconfirmationScheduledDate.visibility = View.GONE
                    }
                }
                "pickup" -> {
                    if (order.isOrderAhead) {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_scheduled_pickup_time)
                        binding.guestconfirmationScheduledDate.visibility = View.VISIBLE
                    } else {
                        binding.guestconfirmationPickupOrDeliveryType.text =
                            getString(R.string.fulfillmentOption_estimated_pickup_time)
                        binding.guestconfirmationScheduledDate.visibility = View.GONE
                    }
                }
                else -> {
                    binding.guestconfirmationPickupOrDeliveryType.text = ""
                }
            }
        }

        binding.guestconfirmationTime.visibility = View.VISIBLE

        isStatusUpdated = true
    }

    /**
     * Handle all 'completed' orders
     * @param order Order
     */
    private fun handleCompletedOrder(order: Order) {
        // Disposes the view model's disposable before drawing the final state, ending updates for
        // this order.
        orderViewModel.disposable.dispose()

        binding.guestconfirmationOrderStatus.text = getString(R.string.order_status, "Completed")
        binding.guestconfirmationScheduledDate.visibility = View.GONE
        binding.guestconfirmationTime.visibility = View.GONE

        // A label with no time or date, since both rows are hidden above; an unknown method gives
        // "".
        binding.guestconfirmationPickupOrDeliveryType.text = when (order.fulfillmentMethod) {
            "delivery" -> {
                getString(R.string.order_delivery_order)
            }
            "curbside" -> {
                getString(R.string.order_curbside_order)
            }
            "pickup" -> {
                getString(R.string.order_pickup_order)
            }
            else -> {
                ""
            }
        }

        // The stored recent order is then cleared by id, with "" passed when the order has no id.
        isStatusUpdated = true

        // Clear order
        MemoryStorage.clearRecentOrder(order.id ?: "")
    }

    /**
     * Handle all 'canceled' orders
     * @param order Order
     */
    private fun handleCancelledOrders(order: Order) {
        // Same disposal as for completed orders before the canceled state is drawn.
        orderViewModel.disposable.dispose()

        // Replaces the title and the body that updateView has just set, and hides the type, date
        // and time rows.
        binding.guestconfirmationTitle.text = getString(R.string.order_guest_title_canceled)
        binding.guestconfirmationBody.text = getString(R.string.order_guest_body_canceled)
        binding.guestconfirmationOrderStatus.text = getString(R.string.order_status, "Canceled")
        binding.guestconfirmationPickupOrDeliveryType.visibility = View.GONE
        binding.guestconfirmationScheduledDate.visibility = View.GONE
        binding.guestconfirmationTime.visibility = View.GONE

        // getColor with a null theme resolves the color without theme attributes.
        binding.guestconfirmationOrderStatus.setTextColor(resources.getColor(R.color.RE1, null))
        // updateView sets this group's visibility before calling updateOrderStatus, so this GONE
        // is the value that stays.
        binding.guestconfirmationDeliveyrGroup.visibility = View.GONE

        isStatusUpdated = true

        // Clear order
        MemoryStorage.clearRecentOrder(order.id ?: "")
    }

    /**
     * Order of steps matters: the body text and delivery group are set first, then
     * updateOrderStatus may override them, as the canceled handler does. The scroll view is made
     * visible on the first render and left visible after that.
     */
    private fun updateView(order: Order) {
        binding.guestconfirmationBody.text = when (order.fulfillmentMethod) {
            "delivery" -> {
                getString(R.string.order_guest_body_delivery)
            }
            "curbside" -> {
                getString(R.string.order_guest_body_curbside)
            }
            "pickup" -> {
                getString(R.string.order_guest_body_pickup)
            }
            else -> {
                ""
            }
        }

        // Hidden only for "delivery"; curbside, pickup and any unknown method show it.
        binding.guestconfirmationDeliveyrGroup.visibility =
            if (order.fulfillmentMethod == "delivery") View.GONE else View.VISIBLE

        updateOrderStatus(order)

        if (binding.guestconfirmationNestedScrollView.visibility != View.VISIBLE) {
            binding.guestconfirmationNestedScrollView.visibility = View.VISIBLE
        }
    }
}
