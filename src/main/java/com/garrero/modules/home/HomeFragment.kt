/*
 * Runs the home page of a view pager: it greets the user, shows a card for tracking the latest
 * order or reordering, and builds a restaurant card inside a frame. onViewCreated wires the click
 * handlers, subscribes to the MemoryStorageViewModel streams, restores a saved fulfillment method
 * into the cart, and then builds the card and runs a fade chain that ends in a closer-location
 * prompt. Observers and helpers read the shared MemoryStorage singleton (user, cart, selected
 * restaurant, recent order id) rather than only the emitted values. Three boolean flags limit the
 * fulfillment restore, the location prompt and greetings done through updateView to once per
 * fragment instance.
 */
package com.garrero.modules.home

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.databinding.FragmentHomeBinding
import com.garrero.databinding.ViewRestaurantHomepageBinding
import com.garrero.modules.mainViewPager.MainViewPagerFragment
import com.garrero.modules.navBarMenu.orderHistory.OrderHistoryFragment
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.modules.orderOptionDialog.OrderOptionDialogFragment
import com.garrero.utils.AppUtils
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.embrace.EmbraceUtils
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.navigation.NavigationUtils
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.CustomToast
import com.garrero.viewModels.MemoryStorageViewModel
import com.garrero.viewModels.RestaurantViewModel
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.User
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.getCnWhen
import com.zalrofen.services.extensions.safeAnimate
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.RestaurantUtils
import timber.log.Timber

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    internal val binding: FragmentHomeBinding by viewBinding(HomeFragmentBindingFactory)

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    //region Properties
    private lateinit var viewModelProvider: ViewModelProvider
    /**
     * Builds view models through their no-argument constructors; setupObservables passes this
     * fragment as the owner, so the models are scoped to it.
     */
    private val viewModelFactory: ViewModelProvider.NewInstanceFactory = ViewModelProvider.NewInstanceFactory()

    override var screenName: String = "Home"
    override var autoTrackViewScreenAnalytics: Boolean = false
    override var isViewPager: Boolean = true
    override var statusBarColor: Int? = 0  // return color integer, ie: R.color.transparent, R.color.black

    private var isPreviousFulfillmentMethodSelected: Boolean = false
    private var hasGreetingBeenUpdated: Boolean = false
    private var hasPromptedCloserLocation: Boolean = false
    /**
     * Stays null until updateView builds the restaurant card, so every observer uses safe calls
     * and does nothing to the start button before the card exists.
     */
    private var homeBinding: ViewRestaurantHomepageBinding? = null

    /**
     * Assigned in setupInteractions, which onViewCreated calls before updateView; updateView hands
     * it to HomeRestaurantView.getBinding, so that order must be kept.
     */
    private lateinit var restaurantListener: HomeRestaurantClickListener

    //endregion Properties

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turns off the base class back-press callback on this page.
        backPressCallback?.isEnabled = false
        setupInteractions()
        setupObservables()
        // Runs before updateView so the card is built from a cart that already holds the restored
        // delivery type and address.
        checkForPreviousFulfillmentMethod()
        updateView()
        AmplitudeAnalytics.additionalInfo(screenName)
    }

    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        // The first vararg value tags the sender, and an empty call returns here. For example,
        // (OrderOptionDialogFragment's simple name, options) stores the options in the cart,
        // derives cnWhen from the selected time, notifies cart observers, logs the order start and
        // moves the pager to the menu page.
        val firstData: Any = data.firstOrNull() ?: return
        when (firstData) {
            OrderOptionDialogFragment::class.simpleName -> {
                (data.getOrNull(1) as? OrderOptions)?.let {
                    MemoryStorage.shoppingCart?.orderOptions = it
                    MemoryStorage.shoppingCart?.cnWhen = it.selectedTime.getCnWhen()
                    MemoryStorage.invokeShoppingCartChangeObserver()
                }
                // The cast holds because firstData only reaches this branch when it equals a
                // String class name.
                AmplitudeAnalytics.startOrder(firstData as String)

                ((parentFragment as? MainViewPagerFragment)?.showMenuPage())
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Screen views are logged here each time the pager makes this page visible, rather than by
        // the automatic tracking switched off above.
        if (menuVisible) {
            AmplitudeAnalytics.viewScreen(screenName, parentName)
            EmbraceUtils.viewScreen(screenName)
        }
    }

    override fun onDestroy() {
        // Clears both click listeners; catchException keeps a failure in reaching the views from
        // skipping super.onDestroy.
        catchException {
            binding.homeRestaurantFrame.setOnSafeClickListener(null)
            binding.homeMenu.setOnSafeClickListener(null)
        }
        super.onDestroy()
    }

    //endregion Lifecycle

    //region Helper Methods
    private fun updateReorderFrame(user: User?, orderId: String?) {
        // Three outcomes: no user hides and disables the card; a user with an order id gets the
        // track-status texts; a user without one gets the reorder texts and the reorder icon.
        if (user != null) {
            // updates the "Order Again" frame, but can be part of the greetings flow
            binding.homeReorderFrame.visibility = View.VISIBLE
            binding.homeReorderFrame.isEnabled = true
            if (orderId != null) {
                binding.homeReorderText.text = getString(R.string.check_order_status)
                // Clears any reorder icon left on the text by an earlier call.
                binding.homeReorderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.homeReorderButton.text = getString(R.string.track_order)
            } else {
                binding.homeReorderText.text = getString(R.string.reorder_your_fav)
                binding.homeReorderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v_reorder, 0, 0, 0)
                binding.homeReorderButton.text = getString(R.string.view_history)
            }
        } else {
            // hide reorder card for new users
            binding.homeReorderFrame.visibility = View.GONE
            binding.homeReorderFrame.isEnabled = false
        }
    }
    //endregion Helper Methods

    //region Setup methods
    private fun setupInteractions() {
        binding.homeMenu.setOnSafeClickListener { router?.showNavbar() }
        // The target is chosen from recentOrderId when the card is clicked, not when the listener
        // is set: an id opens that order's confirmation screen with slide animations, otherwise
        // the order history opens.
        binding.homeReorderFrame.setOnSafeClickListener {
            MemoryStorage.recentOrderId?.let {
                navigate(
                    R.id.userConfirmationFragment,
                    UserConfirmationFragment.getBundle(it),
                    navOptions = NavigationUtils.getNavOption(
                        R.anim.slide_up,
                        R.anim.slide_down,
                        R.anim.slide_up,
                        R.anim.slide_down,
                    )
                )
            } ?: run {
                navigate(
                    R.id.orderHistoryFragment,
                    OrderHistoryFragment.getBundle(this::class.java.simpleName),
                    navOptions = NavigationUtils.getNavOption(
                        R.anim.enter_from_left,
                        R.anim.exit_to_left
                    )
                )
            }
        }
        // TODO: find a better way
        restaurantListener = HomeRestaurantNavigationListener(this)
    }

    private fun setupObservables() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        val restaurantModel = viewModelProvider.get(RestaurantViewModel::class.java)
        val memoryModel = viewModelProvider.get(MemoryStorageViewModel::class.java)

        // Each stream is observed with viewLifecycleOwner, so updates stop once this page's view
        // is destroyed, and each is followed by its initiate call.
        memoryModel.userStorage.observe(viewLifecycleOwner) { user ->
            updateGreetings(user.data)
            updateReorderFrame(user.data, MemoryStorage.recentOrderId)
        }
        memoryModel.initiateMemoryStorageUserObservable()

        memoryModel.restaurantStorage.observe(viewLifecycleOwner) {
            // Restaurant availability both allows or blocks swiping the pager and enables the
            // start button.
            val open = it.state.isAvailable
            (parentFragment as? MainViewPagerFragment)?.setViewPagerUserInput(open)
            Timber.e("is menu available $open")
            homeBinding?.vrhStartOrderButton?.isEnabled = open
        }
        memoryModel.initiateRestaurantMemoryStorageObservable()

        memoryModel.shoppingCartChangeStorage.observe(viewLifecycleOwner) {
            // Only true emissions rebuild the card, and updateView(true) fades in just the card
            // frames, not the greeting.
            if (it) {
                updateView(true)
                // A null cart or a cart with null or no items shows the start-order text; any item
                // switches it to continue-order.
                MemoryStorage.shoppingCart?.items.isNullOrEmpty().let { cartItemsAreEmpty ->
                    if (cartItemsAreEmpty) {
                        homeBinding?.vrhStartOrderButton?.text = getString(R.string.homepage_startorder)
                    } else {
                        homeBinding?.vrhStartOrderButton?.text = getString(R.string.continue_order)
                    }
                }
            }
        }
        memoryModel.initiateShoppingCartMemoryStorageObservable()

        memoryModel.menuChangedStorage.observe(viewLifecycleOwner) {
            if (it) {
                Timber.e("menu changed $it  is menu null ${MemoryStorage.restaurantMenu != null}")
                // This and the restaurant observer both set isEnabled, so whichever fires last
                // decides; here the button is enabled only while a menu is loaded.
                homeBinding?.vrhStartOrderButton?.isEnabled = MemoryStorage.restaurantMenu != null
            }
        }
        memoryModel.initiateMenuObservable()

        memoryModel.recentOrderIdStorage.observe(viewLifecycleOwner) {
            // Uses the stored user rather than the emitted id's source, and updates the card
            // before the greeting.
            updateReorderFrame(MemoryStorage.user, it)
            updateGreetings(MemoryStorage.user)
        }
        memoryModel.initiateRecentOrderIdObservable()
    }

    //endregion Setup methods

    //region Update View methods
    private fun updateView(onlyAnimateRestaurantFrame: Boolean = false, updateGreetings: Boolean = !hasGreetingBeenUpdated) {
        // updating entire view for restaurant change event
        MemoryStorage.selectedRestaurant?.let { restaurant ->
            MemoryStorage.shoppingCart?.let { shoppingCart ->
                homeBinding = HomeRestaurantView.getBinding(
                    requireContext(),
                    binding.homeRestaurantFrame,
                    restaurant,
                    shoppingCart.orderOptions!!,
                    MemoryStorage.company?.isDeliveryOnly,
                    restaurantListener
                )

                // Clears the previous card so the frame only ever holds the newest one.
                binding.homeRestaurantFrame.removeAllViews()
                binding.homeRestaurantFrame.addView(homeBinding?.root)
                updateReorderFrame(MemoryStorage.user, MemoryStorage.recentOrderId)
                // Runs after updateReorderFrame, so the greeting and card reflect the same user
                // and order id.
                if (updateGreetings) updateGreetings(MemoryStorage.user)
                animateUI(onlyAnimateRestaurantFrame)
            } ?: MemoryStorage.shoppingCart.let { Timber.e("No shopping cart to update view") }
        }
    }

    /**
     * A user with a recent order gets a thank-you greeting; a user without one gets a time-based
     * greeting plus a random line from the logged-in array; with no user, a new-user greeting and
     * a line from the new-user array are shown.
     */
    private fun updateGreetings(user: User?) {
        if (user != null) {
            if (MemoryStorage.recentOrderId != null) {
                binding.homeName.text = getString(R.string.home_hey_name, user.firstName)
                binding.homeBody.text = getString(R.string.thanks_for_order)
            } else {
                binding.homeName.text = "${AppUtils.getGreetingsForLoggedinUser(requireContext())}, ${user.firstName}!"
                binding.homeBody.text = resources.getStringArray(R.array.loggedin_user_emotive_modifiers).random()
            }
        } else {
            binding.homeName.text = "${AppUtils.getGreetingsForNewUser(requireContext())}!"
            binding.homeBody.text = resources.getStringArray(R.array.new_users_emotive_modifiers).random()
        }
        hasGreetingBeenUpdated = true
    }
    //endregion Update View methods

    //region Restaurant Methods
    private fun checkForPreviousFulfillmentMethod() {
        // The flag is set only when a user exists, so with no user the restore is tried again on
        // the next view creation of this instance.
        if (!isPreviousFulfillmentMethodSelected) {
            MemoryStorage.user?.let { user ->
                SpStorage.getStringKey(requireContext(), "fulfillmentKey").let { key ->
                    MemoryStorage.selectedRestaurant.let { restaurant ->
                        if (restaurant != null && key.isNotEmpty()) {
                            // Only a key that the restaurant can serve ASAP right now is applied;
                            // any other key leaves the cart unchanged.
                            if (RestaurantUtils.isAvailableNowForASAP(restaurant, key)) {
                                MemoryStorage.shoppingCart?.let { cart ->
                                    if (key == "delivery") {
                                        cart.orderOptions?.selectedDeliveryType = "delivery"
                                        if (cart.orderOptions?.selectedAddress == null) {
                                            // Keeps an address already chosen and otherwise takes
                                            // the user's last saved address, which may be null.
                                            cart.orderOptions?.selectedAddress = user.savedAddresses?.lastOrNull()
                                        }
                                    } else if (key == "curbside") {
                                        if (cart.orderOptions?.curbside == null) {
                                            cart.orderOptions?.curbside = user.curbside
                                        }
                                        // The delivery type switches to curbside only when
                                        // curbside details came from the cart or the user.
                                        if (cart.orderOptions?.curbside != null) {
                                            cart.orderOptions?.selectedDeliveryType = "curbside"
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                isPreviousFulfillmentMethodSelected = true
            }
        }
    }
    //endregion Restaurant Methods

    //region Animation Methods
    private fun hideGreetings() {
        // Sets alpha to 0 so the later alphaBy(1f) animations end at fully opaque.
        binding.homeMenu.alpha = 0f
        binding.homeName.alpha = 0f
        binding.homeBody.alpha = 0f
    }

    private fun hideHomeCard() {
        binding.homeReorderFrame.alpha = 0f
        binding.homeRestaurantFrame.alpha = 0f
    }

    /**
     * A full run hides everything and chains the greeting fade into the card fade; the
     * restaurant-only run leaves the greeting as it is.
     */
    private fun animateUI(onlyAnimateRestaurantFrame: Boolean = false) {
        // animate
        if (!onlyAnimateRestaurantFrame) {
            hideGreetings()
            hideHomeCard()
            animateGreetings {
                animateRestaurantFrame()
            }
        } else {
            hideHomeCard()
            animateRestaurantFrame()
        }
    }

    private fun animateGreetings(listener: () -> Unit) {
        catchException {
            // Fades the menu button from 0 to 1 over 300 ms and then runs
            // SlideInHomeMenuAndBodyAction, which receives the listener that starts the card fade.
            binding.homeMenu.safeAnimate()?.setInterpolator(AccelerateInterpolator())
                ?.alphaBy(1f)?.setDuration(300)?.withEndAction {
                    catchException(SlideInHomeMenuAndBodyAction(this, listener))
                }?.start()
        }
    }

    private fun animateRestaurantFrame() {
        binding.homeReorderFrame
            .safeAnimate()?.setInterpolator(AccelerateDecelerateInterpolator())?.alphaBy(1f)
            ?.setDuration(if (MemoryStorage.user != null) 400 else 0)?.withEndAction {
                binding.homeRestaurantFrame
                    .safeAnimate()?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.alphaBy(1f)?.setDuration(500)?.withEndAction {
                        // Checks for a closer location only after the restaurant card has fully
                        // appeared.
                        checkForCloserLocation()
                    }?.start()
            }?.start()
    }

    private fun checkForCloserLocation() {
        // Prompts at most once per fragment instance, and only once a current location is known.
        if (!hasPromptedCloserLocation && MemoryStorage.currentLocation != null) {
            val locations = RestaurantUtils.getSortedRestaurantLocations(MemoryStorage.company?.locations, MemoryStorage.currentLocation)
            // Compares the nearest location with the selected one: nearest "B" while "A" is
            // selected shows the toast anchored to the card's address view.
            if (locations?.firstOrNull()?.id != MemoryStorage.selectedRestaurant?.id) {
                homeBinding?.vrhAddress?.let {
                    CustomToast(
                        requireContext(),
                        getString(R.string.closer_location),
                        it,
                        binding.homeRoot
                    ).show()
                }
                // Set even when no card binding exists to anchor the toast, so that case does not
                // prompt later.
                hasPromptedCloserLocation = true
            }
        }
    }
    //endregion Animation Methods
}
