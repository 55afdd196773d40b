/*
 * Hosts the main screen: a navigation host for destination fragments, a view pager fragment placed
 * in its own container, and a side drawer menu. onCreate starts the Sift session, inflates the
 * layout and creates the view models, then puts the drawer, pager, observer and back-stack
 * listener setup into finishSetup, because those steps need a selected restaurant. finishSetup
 * runs at once when a restaurant is already chosen or a single-location company supplies one;
 * otherwise the location picker is shown and the restaurant storage observer runs finishSetup on
 * its next emission. Shared state lives in MemoryStorage; the drawer greeting and option list
 * follow the user storage and are reset on logout.
 */
package com.garrero.modules.main

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garrero.R
import com.garrero.databinding.ActivityMainBinding
import com.garrero.databinding.ViewSideMenuNavigationBinding
import com.garrero.modules.checkout.editNameDialog.EditNameDialogFragment
import com.garrero.modules.help.HelpFragment
import com.garrero.modules.locationPicker.LocationPickerFragment
import com.garrero.modules.mainViewPager.MainViewPagerFragment
import com.garrero.modules.mainViewPager.PageSwitcher
import com.garrero.modules.navBarMenu.accountSettings.AccountSettingsDialogFragment
import com.garrero.modules.navBarMenu.authorization.login.LoginSignupDialogFragment
import com.garrero.modules.navBarMenu.legal.LegalDialogFragment
import com.garrero.modules.navBarMenu.navbarViewHolder.NavBarAdapterDelegate
import com.garrero.modules.navBarMenu.orderHistory.OrderHistoryFragment
import com.garrero.modules.navBarMenu.paymentMethod.PaymentMethodDialogFragment
import com.garrero.modules.navBarMenu.savedAddresses.SavedAddressesDialogFragment
import com.garrero.utils.AppUtils
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.api.API
import com.garrero.utils.navigation.BaseActivity
import com.garrero.utils.navigation.BaseRouter
import com.garrero.utils.navigation.NavigationUtils
import com.garrero.utils.navigation.safeGetBackStackEntry
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.adapters.ViewPagerFragmentStateAdapter
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CustomerViewModel
import com.garrero.viewModels.MemoryStorageViewModel
import com.garrero.viewModels.PushNotificationViewModel
import com.zalrofen.services.extensions.capitalizeEveryWord
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.utils.RegexLibrary
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import siftscience.android.Sift
import timber.log.Timber

class MainActivity : BaseActivity(), BaseRouter {
    private lateinit var memoryStorageViewModel: MemoryStorageViewModel
    private lateinit var pushNotificationViewModel: PushNotificationViewModel
    private lateinit var customerViewModel: CustomerViewModel
    /**
     * Null until setupViewPager runs, so viewPagerDisplay does nothing before the deferred setup
     * finishes.
     */
    private var pageSwitcher: PageSwitcher? = null

    private lateinit var drawerAdapter: NonPaginatedAdapterRecyclerview<String>
    private lateinit var mainViewPagerFragment: MainViewPagerFragment
    private lateinit var viewModelProvider: ViewModelProvider
    private var adapter: ViewPagerFragmentStateAdapter? = null
    override var autoTrackViewScreenAnalytics = false

    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private val disposable = CompositeDisposable()

    /**
     * Set only as the last step of finishSetup; the restaurant observer checks it so that path
     * runs the deferred setup at most once.
     */
    private var isInitialSetupComplete = false

    /**
     * Built in onCreate and invoked from onCreate or the restaurant observer, whichever has a
     * selected restaurant first.
     */
    private var finishSetup: (() -> Unit)? = null

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips locking because
     * the binding is only touched from the main thread.
     */
    internal val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE, MainActivityBindingInflater(this))
    private val navbarBinding: ViewSideMenuNavigationBinding
        get() = binding.navbarLayout

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntentExtras()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened here and paired with resume in onResume, pause in onPause and close in onDestroy.
        Sift.open(this)
        Sift.collect()
        setContentView(binding.root)
        with(window) {
            statusBarColor = android.graphics.Color.TRANSPARENT
            // With the transparent status bar, these flags let the layout draw behind the status
            // bar while keeping insets stable.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        setupBackgroundBlur()

        // Applies any fragment transactions already queued before observers are registered and
        // navigation starts.
        supportFragmentManager.executePendingTransactions()
        setupLifeCycleObserver()

        setupViewModel()
        // Registered before finishSetup is assigned; a lifecycle-bound LiveData observer is not
        // called until the activity is started, so finishSetup exists by the time it fires.
        setupRestaurantObserver()

        finishSetup = {
            setupDrawer()
            setupViewPager()
            setupUserObserver()
            setupPushNotificationObserver()
            setupNavControlBackStackChangeListener()
            isInitialSetupComplete = true
        }

        // Single-location company with no selection: the first location is picked and setup
        // finishes now. If no selection exists and the list of locations is empty, firstOrNull
        // leaves the restaurant null.
        if (MemoryStorage.selectedRestaurant == null && MemoryStorage.company?.isSingleLocation == true) {
            MemoryStorage.selectedRestaurant = MemoryStorage.company?.locations?.firstOrNull()
            finishSetup?.invoke()
        } else if (MemoryStorage.selectedRestaurant == null) {
            //Launch restaurant picker view with simple animation
            navigate(
                R.id.locationPickerFragment, LocationPickerFragment.getBundle(true),
                NavigationUtils.getNavOption(android.R.anim.fade_in, R.anim.slide_down)
            )
        } else {
            // A restaurant is already selected, so nothing waits on the picker.
            finishSetup?.invoke()
        }
    }

    private fun handleNewIntentExtras() {

    }

    /**
     * Any exception from finding the controller or navigating, such as an unknown destination, is
     * logged and dropped, so callers never see a failure.
     */
    override fun navigate(resId: Int, bundle: Bundle?, navOptions: NavOptions) {
        try {
            val navController = findNavController(R.id.nav_host_fragment)
            navController.navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Skips the reload while on checkout or user confirmation, or while the change-password dialog
     * is on the back stack. Otherwise a cart with items re-emits the selected restaurant and
     * restarts only if the menu reports a change; an empty or missing cart restarts at once.
     */
    override fun onReloadRequired() {
        Timber.e("Reload required  " + MemoryStorage.shoppingCart?.items?.isEmpty())
        // A failed lookup gives null, so the checks below treat the screen as not protected and
        // the reload goes ahead.
        val navController = try {
            findNavController(R.id.nav_host_fragment)
        } catch (e: Exception) {
            null
        }
        val currentNavGraph = navController?.currentBackStackEntry?.destination
        val currentLabel = currentNavGraph?.label

        // Example: label "CheckoutFragment" makes the inner expression true, the negation false,
        // and the method returns without doing anything.
        if (!(
                currentLabel?.let {
                    (it == "CheckoutFragment" || it == "UserConfirmationFragment")
                } ?: false || navController?.safeGetBackStackEntry(R.id.changePasswordDialogFragment) != null
                )
        ) {
            // True only when items is non-null and non-empty; a null cart or null items falls to
            // the restart branch.
            if (MemoryStorage.shoppingCart?.items?.isNullOrEmpty() == false) {
                // With items but no selected restaurant, neither branch acts and the app is not
                // restarted.
                MemoryStorage.selectedRestaurant?.let { selectedRestaurant ->
                    disposable.add(
                        MemoryStorage.menuChangedObservable.subscribeOn(Schedulers.io())
                            .subscribe { reloadNeeded ->
                                MemoryStorage.menuChangedObservable.unsubscribeOn(
                                    Schedulers.io()
                                )
                                // A false emission keeps the current session and cart.
                                if (reloadNeeded) {
                                    AppUtils.restartApp(this)
                                }
                            }
                    )
                    // The subscription is made first so it is already listening when the
                    // restaurant is pushed again.
                    MemoryStorage.selectedRestaurantObservable.onNext(selectedRestaurant)
                }
            } else {
                AppUtils.restartApp(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Sift.resume(this)
    }

    override fun onPause() {
        super.onPause()
        Sift.pause()
    }

    override fun onDestroy() {
        // Drops all reload subscriptions before the activity is torn down.
        disposable.clear()
        super.onDestroy()
        Sift.close()
    }

    /**
     * Does nothing while adapter is null; otherwise each pager fragment is told to refresh, as
     * logout does after clearing storage.
     */
    override fun updateViewPagerFragments() {
        adapter?.fragmentList?.forEach{
            it.updateParentFragmentWithSuccess()
        }
    }

    private fun setupBackgroundBlur() {
        // Controlled by a boolean resource; when set, the splash icon is blurred with radius 22
        // and sampling 2 and drawn as the root view background.
        if (resources.getBoolean(R.bool.blurBackground)) {
            Glide.with(this)
                .load(R.drawable.splash_icon).apply(RequestOptions.bitmapTransform(BlurTransformation(22, 2)))
                .into(RootViewBackgroundTarget(this, binding.mainRootview))
        }
    }

    private fun setupViewModel() {
        // NewInstanceFactory builds each view model with its no-argument constructor; the provider
        // is scoped to this activity, so the same instances are returned for it.
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        customerViewModel = viewModelProvider.get(CustomerViewModel::class.java)
        memoryStorageViewModel = viewModelProvider.get(MemoryStorageViewModel::class.java)
        pushNotificationViewModel = viewModelProvider.get(PushNotificationViewModel::class.java)
    }

    /**
     * Keeps the edit-name prompt to at most once per activity instance, even though the user
     * storage can emit many times.
     */
    private var hasPromptedNameValidationError = false

    private fun setupUserObserver() {
        // updateDrawer needs drawerAdapter, so this must run after setupDrawer, as finishSetup
        // orders it.
        memoryStorageViewModel.userStorage.observe(
            this,
            Observer {
                updateDrawer()
                if (!hasPromptedNameValidationError) {
                    it.data?.let { user ->
                        if (user.serverResponse == 1 || user.serverResponse == 8) {
                            // The prompt opens if either the first or the last name fails the name
                            // pattern.
                            if (!(RegexLibrary.nameValidation.matches(user.firstName) && RegexLibrary.nameValidation.matches(user.lastName))) {
                                navigate(R.id.editNameDialogFragment, EditNameDialogFragment.getBundle(user))
                                hasPromptedNameValidationError = true
                            }
                        }
                    }
                }
            }
        )
        // The observable is started after the observer is attached.
        memoryStorageViewModel.initiateMemoryStorageUserObservable()
    }

    private fun setupRestaurantObserver() {
        memoryStorageViewModel.restaurantStorage.observe(
            this,
            Observer {
                // After setup is complete, later restaurant emissions are ignored here.
                if (!isInitialSetupComplete) {
                    finishSetup?.invoke()
                }
            }
        )
        memoryStorageViewModel.initiateRestaurantMemoryStorageObservable()
    }

    private fun setupPushNotificationObserver() {
        pushNotificationViewModel.pushNotification.observe(
            this,
            Observer {
                // A missing title or body is shown as an empty string.
                ModalUtils.displayInfoModal(
                    this, it.notification?.title ?: "", it.notification?.body ?: "",
                    null, getString(R.string.ok)
                )
            }
        )
        pushNotificationViewModel.initiatePushNotificationObservable()
    }

    /**
     * The guard below skips the update if the pager fragment has not been created yet.
     */
    private fun setupNavControlBackStackChangeListener() {
        val navHostFragment = findNavController(R.id.nav_host_fragment)
        navHostFragment.addOnDestinationChangedListener { navController, destination, arguments ->
            if (::mainViewPagerFragment.isInitialized) {
                mainViewPagerFragment.backPressCallback?.run {
                    // Enabled on the destination labelled MainFragment or when nothing is below
                    // the current entry; otherwise disabled so navigation handles back.
                    isEnabled = (destination.label == "MainFragment" || navController.previousBackStackEntry == null)
                }
            }
        }
    }

    override fun onBackPressed() {
        // An open drawer takes the back press first and only closes.
        if (binding.mainDrawerlayout.isDrawerOpen(navbarBinding.root)) {
            binding.mainDrawerlayout.closeDrawer(navbarBinding.root)
        } else {
            super.onBackPressed()
        }
    }

    override fun showNavbar() {
        // Uses KEYBOARD_PRESS on API 27 and above, CONTEXT_CLICK below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            binding.mainDrawerlayout.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
        } else {
            binding.mainDrawerlayout.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
        // Logged on each open, since screen tracking is turned off for this activity.
        AmplitudeAnalytics.viewScreen("Side menu")
        binding.mainDrawerlayout.openDrawer(navbarBinding.root, true)
    }

    override fun hideNavbar() {
        binding.mainDrawerlayout.closeDrawer(navbarBinding.root, true)
    }

    override fun viewPagerDisplay(page: PageSwitcher.Page, smoothScroll: Boolean) {
        pageSwitcher?.switchTo(page, smoothScroll)
    }

    private fun setupDrawer() {
        val params: ViewGroup.LayoutParams = navbarBinding.root.layoutParams
        // Width comes from the whole display: a 1080 px wide screen gives 1080 × 0.76 = 820.8,
        // truncated to 820 px.
        val percentWidth = 0.76
        params.width = (Resources.getSystem().displayMetrics.widthPixels * percentWidth).toInt()
        navbarBinding.root.layoutParams = params

        val navBarGreeting = navbarBinding.navbarGreeting
        // The greeting and list set here are recomputed by the closing updateDrawer call.
        if (MemoryStorage.user != null && MemoryStorage.user?.firstName != null) {
            navBarGreeting.text = (
                AppUtils.getGreetingsForLoggedinUser(this).capitalizeEveryWord() +
                    ", " +
                    MemoryStorage.user?.firstName
                )
        } else {
            navBarGreeting.text = AppUtils.getGreetingsForNewUser(this)
        }

        drawerAdapter = NonPaginatedAdapterRecyclerview(
            object : AdapterClickListener {
                override fun onClick(view: View, position: Int) {
                    // Options are matched by their displayed text against string resources, so a
                    // label missing from these branches does nothing beyond locking the drawer
                    // closed.
                    drawerAdapter.getItem(position)?.let { clickedOption ->
                        binding.mainDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        when (clickedOption) {
                            getString(R.string.navbar_accountsettings) -> {
                                navigate(R.id.accountSettingsDialogFragment, AccountSettingsDialogFragment.getBundle())
                            }
                            getString(R.string.order_history) -> {
                                navigate(R.id.orderHistoryFragment, OrderHistoryFragment.getBundle("Side menu"))
                            }
                            getString(R.string.navbar_payment) -> {
                                // A missing user gives an empty id and null cards to the dialog.
                                val userId = MemoryStorage.user?.id ?: ""
                                val cards = MemoryStorage.user?.billing?.cards
                                navigate(R.id.paymentMethodDialogFragment, PaymentMethodDialogFragment.getBundle(userId, cards))
                            }
                            getString(R.string.navbar_saved_addresses) -> {
                                val userId = MemoryStorage.user?.id ?: ""
                                val address = MemoryStorage.user?.delivery?.addresses
                                navigate(R.id.savedAddressesDialogFragment, SavedAddressesDialogFragment.getBundle(userId, address))
                            }
                            getString(R.string.navbar_logout) -> {
                                logout()
                            }
                            getString(R.string.navbar_login) -> {
                                navigate(R.id.loginSignupDialogFragment, LoginSignupDialogFragment.getBundle())
                            }
                        }
                    }
                }
            },
            NavBarAdapterDelegate()
        )
        navbarBinding.navbarList.layoutManager = LinearLayoutManager(this@MainActivity)
        navbarBinding.navbarList.adapter = drawerAdapter
        // The starting list; updateDrawer swaps in the logged-in list when a user with a first
        // name exists.
        drawerAdapter.updateList(resources.getStringArray(R.array.navbar_options_newuser).toList())

        navbarBinding.navbarHelp.setOnSafeClickListener(action = {
            binding.mainDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            navigate(R.id.help_graph_start, HelpFragment.getBundle(if (MemoryStorage.user != null) "help_auth_profile" else "help_unauth_profile"))
        })
        navbarBinding.navbarLegal.setOnSafeClickListener(action = {
            binding.mainDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            navigate(R.id.legalDialogFragment, LegalDialogFragment.getBundle())
        })

        navbarBinding.navbarVersion.text = "V3.13.3"

        updateDrawer()
    }

    /**
     * Signs out through the view model, drops API cookies, then resets local state and the drawer.
     */
    private fun logout() {
        customerViewModel.logout()
        API.cookieManager.removeAllCookies()
        clearUserInfo()
    }

    private fun clearUserInfo() {
        // Posts null so observers of the server response see the signed-out state.
        customerViewModel.serverResponse.postValue(null)
        MemoryStorage.logout()
        // Runs after MemoryStorage.logout so pager fragments refresh against cleared storage.
        updateViewPagerFragments()
        navbarBinding.navbarGreeting.text = AppUtils.getGreetingsForNewUser(this).capitalizeEveryWord()
        drawerAdapter.updateList(resources.getStringArray(R.array.navbar_options_newuser).toList())
    }

    private fun updateDrawer() {
        // A user without a first name is treated like a new user here.
        if (MemoryStorage.user != null && MemoryStorage.user?.firstName != null) {
            navbarBinding.navbarGreeting.text =
                AppUtils.getGreetingsForLoggedinUser(
                    this
                ).capitalizeEveryWord() +
                ", " +
                MemoryStorage.user?.firstName
            drawerAdapter.updateList(resources.getStringArray(R.array.navbar_options_loggedin).toList())
        } else {
            navbarBinding.navbarGreeting.text = AppUtils.getGreetingsForNewUser(this).capitalizeEveryWord()
            drawerAdapter.updateList(resources.getStringArray(R.array.navbar_options_newuser).toList())
        }
    }

    private fun setupViewPager() {
        // The pager fragment also serves as the page switcher used by viewPagerDisplay.
        mainViewPagerFragment = MainViewPagerFragment.newInstance()
        pageSwitcher = mainViewPagerFragment

        // Kept off the back stack so back presses never remove the pager; commit is asynchronous,
        // so the fragment attaches after this method returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, mainViewPagerFragment)
            .disallowAddToBackStack()
            .commit()
    }
}
