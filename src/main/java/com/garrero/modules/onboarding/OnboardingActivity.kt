/*
 * Runs a button-driven onboarding sequence over a pager whose pages come from
 * OnboardingPageType.list. A shared primary button acts according to the current page, and a skip
 * button advances. Every advance goes through navigateToNextPageOrStartApp, which either animates
 * the texts to the next page and scrolls the pager, or, past the last page, saves the onboarding
 * state and opens MainActivity. Each permission request shows a loading modal, and each handled
 * outcome (granted, denied or failed) ends in an advance. A granted location permission first
 * fetches one location and may store the nearest restaurant in MemoryStorage.
 */
package com.garrero.modules.onboarding

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.garrero.R
import com.garrero.databinding.ActivityOnboardingBinding
import com.garrero.modules.main.MainActivity
import com.garrero.utils.navigation.ParentActivity
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.zalrofen.models.Restaurant
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.utils.LocationProvider
import com.zalrofen.services.utils.RestaurantUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

class OnboardingActivity : ParentActivity() {

    override var screenName = "Onboarding"

    /**
     * Inflated on first access, which is setContentView in onCreate; LazyThreadSafetyMode.NONE
     * skips synchronization, so that first access is not guarded against other threads.
     */
    private val binding: ActivityOnboardingBinding by
            lazy(LazyThreadSafetyMode.NONE) {
                ActivityOnboardingBinding.inflate(layoutInflater)
            }

    private lateinit var onboardingAdapter: OnboardingPagerAdapter
    /**
     * Read once, so the pager adapter and the button logic share the same page order; the pager's
     * currentItem is used as an index into this list.
     */
    internal val onboardingPagerList = OnboardingPageType.list

    // region LIFECYCLE
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent status bar and the layout flags below let the content draw behind the
        // status bar.
        window.statusBarColor = Color.TRANSPARENT
        setContentView(binding.root)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Setup
        setupViewPager()
        // showOnboardingPage only runs when advancing, so the first page's texts are set directly
        // here, and the skip button stays hidden on that page.
        showGetStarted()
        setupInteractions()
    }

    override fun onDestroy() {
        // startApp and the permission requests show the loading modal, so it is dismissed here to
        // keep it from outliving the activity.
        ModalUtils.dismissLoadingModal()
        super.onDestroy()
    }
    // endregion

    // region DATA
    override fun navigate(resId: Int, bundle: Bundle?, navOptions: NavOptions) {
        try {
            // A navigation failure, such as a missing nav host, is logged and swallowed rather
            // than crashing the activity.
            findNavController(R.id.nav_host_fragment).navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
    // endregion

    // region SETUP
    private fun setupViewPager() {
        onboardingAdapter = OnboardingPagerAdapter(this, onboardingPagerList)
        binding.onboardingImageViewpager.setAdapter(onboardingAdapter)
        binding.onboardingImageViewpager.setScrollDurationFactor(3.0)
        // Swiping is disabled; pages change only through the buttons
        binding.onboardingImageViewpager.setOnTouchListener { _, _ -> true }
    }

    private fun setupInteractions() {
        // getOrNull makes an out-of-range pager index do nothing instead of throwing.
        binding.onboardingButton1.setOnSafeClickListener {
            val currentItem = binding.onboardingImageViewpager.currentItem
            onboardingPagerList.getOrNull(currentItem)?.also {
                when (it) {
                    OnboardingPageType.GetStart -> navigateToNextPageOrStartApp()
                    OnboardingPageType.LocationPermission -> requestLocationPermission()
                    OnboardingPageType.NotificationPermission -> requestNotificationPermission()
                }
            }
        }
        binding.onboardingButton2.setOnSafeClickListener {
            navigateToNextPageOrStartApp()
        }
    }
    // endregion

    // region HELPERS

    internal fun navigateToNextPageOrStartApp() {
        // For example, on the two-page list below API 33, index 0 leads to LocationPermission at
        // 1, and from index 1 the index 2 is out of range, so startApp runs.
        val nextPageIndex = binding.onboardingImageViewpager.currentItem + 1
        val page = onboardingPagerList.getOrNull(nextPageIndex)
        if (page == null) {
            startApp()
        } else {
            showOnboardingPage(page, nextPageIndex)
        }
    }

    private fun showGetStarted() {
        binding.onboardingTitle.text = getString(R.string.app_name)
        binding.onboardingBody.text = getString(R.string.onboarding_restaurant_body)
        binding.onboardingButton1.text = getString(R.string.get_started)
        binding.onboardingButton2.visibility = View.INVISIBLE
    }

    private fun showOnboardingPage(page: OnboardingPageType, nextPageIndex: Int) {
        // This closes the modal left open by a permission request once the next page is reached.
        ModalUtils.dismissLoadingModal()

        val interpolator = AccelerateDecelerateInterpolator()
        val duration = 300L
        // Each of the four views fades out over 300 ms, is moved 30 px right, gets its new text,
        // then fades back in while sliding 30 px left to its starting position.
        binding.onboardingTitle
            .animate()
            .alpha(0.0f)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .withEndAction {
                // This runs after the fade-out, so the text swap is not visible; alphaBy(1.0f)
                // starting from 0 ends at full opacity.
                binding.onboardingTitle.translationX += 30f
                binding.onboardingTitle.text = getString(page.title)
                binding.onboardingTitle
                    .animate()
                    .alphaBy(1.0f)
                    .translationXBy(-30f)
                    .setDuration(duration)
                    .start()
            }
            .start()
        binding.onboardingBody
            .animate()
            .alpha(0.0f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                binding.onboardingBody.translationX += 30f
                binding.onboardingBody.text = getString(page.body)
                binding.onboardingBody
                    .animate()
                    .translationXBy(-30f)
                    .alphaBy(1.0f)
                    .setDuration(duration)
                    .start()
            }
            .start()
        binding.onboardingButton1
            .animate()
            .alpha(0.0f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                binding.onboardingButton1.translationX += 30f
                binding.onboardingButton1.text = getString(page.buttonText)
                binding.onboardingButton1
                    .animate()
                    .translationXBy(-30f)
                    .alphaBy(1.0f)
                    .setDuration(duration)
                    .start()
            }
            .start()
        binding.onboardingButton2
            .animate()
            .alpha(0.0f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                binding.onboardingButton2.translationX += 30f
                // The skip button becomes visible from the second page on, with the same text on
                // every page.
                binding.onboardingButton2.text = getString(R.string.skip_for_now)
                binding.onboardingButton2.visibility = View.VISIBLE
                binding.onboardingButton2
                    .animate()
                    .translationXBy(-30f)
                    .alphaBy(1.0f)
                    .setDuration(duration)
                    .start()
            }
            .start()
        // The pager scroll starts at once and runs alongside the text fades rather than after
        // them.
        binding.onboardingImageViewpager.setCurrentItem(nextPageIndex, true)
    }

    // region Permissions
    internal fun requestLocationPermission() {
        try {
            // The modal stays up until showOnboardingPage or startApp runs.
            ModalUtils.showLoadingModal(this)
            val rxPermissions = RxPermissions(this)
            // requestEach emits one result per permission. takeUntil stops after the first granted
            // one, and lastElement yields that granted result, or the last denied one if none are
            // granted. For example, if coarse is denied and fine is granted, the stream emits
            // coarse and then fine and stops, so the subscriber sees a grant.
            rxPermissions
                    .requestEach(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                    )
                    .takeUntil { permission -> permission.granted } // until one of the permissions is granted
                    .lastElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ permission ->
                        if (permission.granted) {
                            Timber.e("granted permission")
                            getCurrentLocationAndStartApp()
                        } else {
                            // Without a grant the flow moves on and no location is stored.
                            navigateToNextPageOrStartApp()
                            Timber.e("Permission is not granted")
                        }
                    }) { t ->
                        navigateToNextPageOrStartApp()
                        Timber.e(t)
                    }
        } catch (e: IllegalStateException) {
            // An IllegalStateException thrown while setting up the request is treated like a
            // denial.
            navigateToNextPageOrStartApp()
            Timber.e("CAUGHT $e")
        }
    }

    @SuppressLint("CheckResult")
    internal fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission from API 33. Below that level the page is not
        // in the list, and the else branch only advances.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                ModalUtils.showLoadingModal(this)
                val rxPermissions = RxPermissions(this)
                rxPermissions
                    .request(
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // The grant result is ignored; the flow advances whether or not the
                        // permission was given.
                        navigateToNextPageOrStartApp()
                    }) { t ->
                        navigateToNextPageOrStartApp()
                        Timber.e(t)
                    }
            } catch (e: IllegalStateException) {
                navigateToNextPageOrStartApp()
                Timber.e("CAUGHT $e")
            }
        } else {
            navigateToNextPageOrStartApp()
        }
    }

    private fun getCurrentLocationAndStartApp() {
        LocationProvider.requestSingleUpdate(
            this,
        ) { isLocationChanged: Boolean, location: Location? ->
            if (isLocationChanged && location != null) {
                MemoryStorage.currentLocation = SearchLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    isLocationServiceUpdated = true,
                )
                // An existing restaurant selection is kept, and the nearest one is only chosen
                // when nothing is selected yet.
                if (MemoryStorage.selectedRestaurant == null) {
                    val sortedLocations: ArrayList<Restaurant>? =
                        RestaurantUtils.getSortedRestaurantLocations(
                            MemoryStorage.company?.locations,
                            MemoryStorage.currentLocation,
                        )
                    // The first element of the sorted result is taken as the nearest. A null or
                    // empty result leaves the selection unset and still advances.
                    val nearestLocation = sortedLocations?.firstOrNull()
                    if (nearestLocation != null) {
                        MemoryStorage.selectedRestaurant = nearestLocation
                        navigateToNextPageOrStartApp()
                    } else {
                        navigateToNextPageOrStartApp()
                    }
                } else {
                    navigateToNextPageOrStartApp()
                }
            } else {
                navigateToNextPageOrStartApp()
            }
        }
    }

    private fun startApp() {
        ModalUtils.showLoadingModal(this)
        // The onboarding state is saved before MainActivity starts. finish() then removes this
        // activity, so going back does not return to it.
        SpStorage.saveOnboarding(this)
        startActivity(MainActivity::class.java, true)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        finish()
    }
    // endregion

    // endregion
}
