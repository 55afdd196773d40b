/*
 * Runs the launch screen: it starts Sift collection, fades in the splash views, then restores any
 * stored session and loads the manifest and company data through view models. Three SingleSubjects
 * (manifest, company, name check) are zipped, so checkCompanyAndStartApp runs only after all three
 * have emitted. From there it either shows an out-of-service modal or sends the push token and
 * routes to onboarding or, after a location permission request and nearest-restaurant pick, to
 * MainActivity. Results are kept in MemoryStorage and SpStorage for later screens, and network
 * failures show a non-cancelable retry modal.
 */
package com.garrero.application

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.garrero.R
import com.garrero.databinding.ActivitySplashBinding
import com.garrero.modules.checkout.editNameDialog.EditNameDialogFragment
import com.garrero.modules.main.MainActivity
import com.garrero.modules.onboarding.OnboardingActivity
import com.garrero.utils.navigation.ParentActivity
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.CompanyViewModel
import com.garrero.viewModels.CustomerViewModel
import com.garrero.viewModels.ManifestViewModel
import com.garrero.viewModels.PushNotificationViewModel
import com.zalrofen.models.Company
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.utils.LocationProvider
import com.zalrofen.services.utils.RegexLibrary
import com.zalrofen.services.utils.RestaurantUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import siftscience.android.Sift
import timber.log.Timber

class SplashActivity : ParentActivity() {

    override var screenName: String = "Launch"
    private lateinit var viewModelProvider: ViewModelProvider
    /**
     * NewInstanceFactory builds each view model through its no-argument constructor, so the four
     * view models below cannot take constructor parameters.
     */
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    private lateinit var manifestViewModel: ManifestViewModel
    /**
     * Assigned only in setupViewModels; reading either one before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var companyViewModel: CompanyViewModel
    lateinit var customerViewModel: CustomerViewModel
    private lateinit var pushNotificationViewModel: PushNotificationViewModel
    /**
     * Third input of the zip in setupViewModels. A SingleSubject keeps only its first onSuccess,
     * so later results from the observer or the dialog are ignored and the zip fires once.
     */
    private val editNameSubject: SingleSubject<Boolean> = SingleSubject.create()
    /**
     * Holds the zip and permission subscriptions; cleared in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * No synchronization is used; the binding is read in onCreate and inside runOnUiThread blocks,
     * both on the main thread.
     */
    private val binding: ActivitySplashBinding by lazy(
        LazyThreadSafetyMode.NONE,
        SplashActivityBindingInflater(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opened before the layout is set; the matching resume, pause and close calls are in the
        // lifecycle methods below.
        Sift.open(
            this,
            Sift.Config.Builder()
                .withAccountId(getString(R.string.sift_account_id))
                .withBeaconKey(getString(R.string.sift_beacon_ley))
                .build()
        )
        Sift.collect()

        setContentView(binding.root)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        // Lay the content out behind the status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // The block runs from the progress bar's end action, so view model setup and login start
        // only after the 200 ms fade-in.
        animateView(true) {

            // Log in with any previously stored session.
            setupViewModels()
            // setupViewModels must come first: it assigns customerViewModel and registers the
            // serverResponse observer that turns this login result into a company fetch.
            customerViewModel.loginWithSession()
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
        // Cleared before super so pending zip or permission callbacks cannot reach an activity
        // being destroyed.
        disposable.clear()
        super.onDestroy()
        Sift.close()
    }

    override fun updateParentActivityWithSuccess(vararg data: Any?) {
        // The first vararg is matched as a tag string. Success and failure both complete
        // editNameSubject, so the splash moves on whichever way the dialog ends.
        if (data.firstOrNull() == "EditNameDialogFragment") {
            editNameSubject.onSuccess(true)
        }
    }

    override fun updateParentActivityWithFailure(vararg data: Any?) {
        if (data.firstOrNull() == "EditNameDialogFragment") {
            editNameSubject.onSuccess(false)
        }
    }

    override fun navigate(resId: Int, bundle: Bundle?, navOptions: NavOptions) {
        // Navigation errors are only logged. If the edit-name navigation throws here,
        // editNameSubject gets no value from it and the zip keeps waiting.
        try {
            findNavController(R.id.nav_host_fragment).navigate(resId, bundle, navOptions)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * alphaBy is relative: appearing adds 1.0 to each view's alpha and disappearing subtracts 1.0,
     * over 200 ms. The three animations run in parallel, and only the progress bar carries the end
     * action, so listener runs once per call.
     */
    private fun animateView(isAppearing: Boolean, listener: () -> Unit) {
        this.runOnUiThread {
            binding.splashRestaurant
                .animate()
                .alphaBy(if (isAppearing) 1.0f else -1.0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()

            binding.splashProgressBar
                .animate()
                .alphaBy(if (isAppearing) 1.0f else -1.0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .withEndAction {
                    listener()
                }
                .start()

            binding.splashPoweredby
                .animate()
                .alphaBy(if (isAppearing) 1.0f else -1.0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()
        }
    }

    private fun checkCompanyAndStartApp(company: Company) {
        // Null or empty locations stop the flow at the out-of-service modal, whose only button
        // finishes the activity.
        if (company.locations.isNullOrEmpty()) {
            displayOutOfService()
        } else {
            // update selected restaurant with the one that we saved from previous usage
            val previouslySelectedRestaurantId = SpStorage.getStringKey(MyApplication.appContext, "rsk")

            // Only a non-empty stored id is looked up. If no location in the company matches it,
            // selectedRestaurant is left as it was.
            if(previouslySelectedRestaurantId.isNotEmpty() && company != null) {
                company.locations?.firstOrNull { it.id == previouslySelectedRestaurantId }?.let {
                    MemoryStorage.selectedRestaurant = it
                }
            }

            startApp()
        }
    }

    private fun startApp() {
        // first send the FCM registration token to the server.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            pushNotificationViewModel.updateDeviceToken(
                DeviceToken(MemoryStorage.loggedInCredential?.first, token)
            )
        }.addOnCompleteListener {

            // When onboarding has not been done, no permissions are requested and onboarding
            // opens.
            if (SpStorage.hasOnboarded(this)) {
                disposable.add(

                    RxPermissions(this)
                        .requestEach(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_NETWORK_STATE
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil { permission -> permission.granted } // keep observing until one of the permissions is granted
                        .lastElement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe({ permission ->
                            if (permission.granted) {
                                proceedToStartAppWithLocationPermission()
                            } else {
                                proceedToMainActivity()
                            }
                        }, {
                            Timber.e("Permission is not granted")
                            // A permission stream error still leads to the main screen, only
                            // without a location fix.
                            proceedToMainActivity()
                        })
                )
            } else {
                proceedToOnboardingActivity()
            }
        }
    }

    private fun proceedToStartAppWithLocationPermission() {
        // A failed fix is only logged. Restaurant selection below still runs with whatever
        // locations MemoryStorage already has.
        LocationProvider.requestSingleUpdate(this) { isSuccess, location ->
            if (isSuccess && location != null) {
                MemoryStorage.currentLocation =
                    SearchLocation(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        isGpsLocation = true
                    )
            } else {
                Timber.e("Could not get current location")
            }

            // Select the closest restaurant now that we have company object, location or last selected location from previous launch.
            if (MemoryStorage.selectedRestaurant == null) {
                val selectedRestaurantLocations = MemoryStorage.company?.locations
                val currentLocation = MemoryStorage.selectedSearchLocation ?: MemoryStorage.currentLocation
                // The let block returns Unit, so the elvis branch runs only when the list is null
                // or empty. Every path through this callback calls proceedToMainActivity exactly
                // once.
                RestaurantUtils.getSortedRestaurantLocations(selectedRestaurantLocations, currentLocation)?.firstOrNull()?.let { closestLocation ->
                    MemoryStorage.selectedRestaurant = closestLocation
                    proceedToMainActivity()
                } ?:
                proceedToMainActivity()
            }
            else {
                proceedToMainActivity()
            }
        }
    }

    private fun proceedToOnboardingActivity() {
        // Fades the views out first; finish removes the splash from the back stack.
        animateView(false) {
            startActivity(OnboardingActivity::class.java)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    private fun proceedToMainActivity() {
        animateView(false) {
            startActivity(MainActivity::class.java, true)
            // Passing 0 for both animations turns off the activity transition.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    private fun setupViewModels() {

        // Local completion signals for the zip; together with editNameSubject they gate
        // checkCompanyAndStartApp.
        val companySubject = SingleSubject.create<Company>()
        val manifestSubject = SingleSubject.create<Boolean>()

        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        companyViewModel = viewModelProvider.get(CompanyViewModel::class.java)
        customerViewModel = viewModelProvider.get(CustomerViewModel::class.java)
        manifestViewModel = viewModelProvider.get(ManifestViewModel::class.java)
        pushNotificationViewModel =
            viewModelProvider.get(PushNotificationViewModel::class.java)

        // The manifest request runs alongside the session login; its result comes in through the
        // manifest observer below.
        manifestViewModel.getManifest()

        companyViewModel.company.observe(
            this,
            {
                // The company is stored before the subject completes, so
                // proceedToStartAppWithLocationPermission can later read its locations from
                // MemoryStorage.
                MemoryStorage.company = it
                companySubject.onSuccess(it)

                // if a user is logged in, make sure their first and last names are valid
                MemoryStorage.user?.let { user ->
                    if ((RegexLibrary.nameValidation.matches(user.firstName))&&
                        RegexLibrary.nameValidation.matches(user.lastName))
                    {
                        editNameSubject.onSuccess(true)
                    } else {
                        // Opens the edit-name dialog. Its result comes back through
                        // updateParentActivityWithSuccess or updateParentActivityWithFailure,
                        // which complete editNameSubject.
                        navigate(R.id.editNameDialogFragment, EditNameDialogFragment.getBundle(user))
                    }
                }
                        ?: let { editNameSubject.onSuccess(true) }
            }
        )

        companyViewModel.serverResponse.observe(this,
        {
            // Only failures are handled here; a successful company load arrives through the
            // company observer above.
            if (!it.isSuccessful!!) {
                when (it.statusCode) {
                    // Status 666 or 504 shows a retry modal that cannot be dismissed without
                    // retrying. Any other failed status ends in the out-of-service modal.
                    666,
                    504 -> {
                        // There's no network connection, show a modal to retry.
                        ModalUtils.displayInfoModal(
                            context = this,
                            title = getString(R.string.no_internet_title),
                            message = getString(R.string.no_internet_body),
                            positiveButtonText = getString(R.string.try_again),
                            positiveButtonAction = RetryGetCompanyAction(this),
                            isCancelable = false
                        )
                    }
                    else -> {
                        displayOutOfService()
                    }
                }
            }
        })

        manifestViewModel.manifest.observe(this,
        {
            // A null or empty URL clears the stored key, so a value saved on an earlier launch
            // does not remain.
            it?.ccpaUrl?.takeIf { it.isNotEmpty() }?.let { manifestCcpaUrl ->
                SpStorage.saveStringKey(
                    this@SplashActivity,
                    "ccpaUrlKey",
                    manifestCcpaUrl
                )
            } ?: let { SpStorage.clearKey(this@SplashActivity, "ccpaUrlKey") }


            it?.requestAccountDeletionUrl?.takeIf { it.isNotEmpty() }?.let { requestAccountDeletionUrl ->
                SpStorage.saveStringKey(
                    this@SplashActivity,
                    "requestAccountDeletionUrlKey",
                    requestAccountDeletionUrl
                )
            } ?: let { SpStorage.clearKey(this@SplashActivity, "requestAccountDeletionUrlKey") }



            it?.let {
                // Unlike the two URLs, the payment processor key is only written when non-empty
                // and never cleared here.
                if(it.paymentProcessorKey.isNullOrEmpty().not()) {
                    SpStorage.saveStringKey(
                        this@SplashActivity,
                        "payment_processor_key",
                        it.paymentProcessorKey!!
                    )
                }
            }

            // Completes even when the manifest is null, so a missing manifest does not hold up the
            // zip.
            manifestSubject.onSuccess(true)
        })

        // Observe update login result
        // if the response is not a login response, fetch the company object right away.
        // if the login succeeded, fetch the company object as the logged in user.
        customerViewModel.serverResponse.observe(this,
            {
                it?.let {

                    // Responses of any type other than 1 fetch the company straight away, without
                    // checking success.
                    if (it.type != 1) {
                        companyViewModel.getCompany()
                        return@let
                    }

                    if (it.isSuccessful!!) {
                        companyViewModel.getCompany()
                    } else {
                        when (it.statusCode) {
                            666,
                            504 -> {
                                // There's no network connection, show a modal to retry.
                                ModalUtils.displayInfoModal(
                                    context = this,
                                    title = getString(R.string.no_internet_title),
                                    message = getString(R.string.no_internet_body),
                                    positiveButtonText = getString(R.string.try_again),
                                    positiveButtonAction = RetryLoginWithSessionAction(this),
                                    isCancelable = false
                                )
                            }
                            else -> {
                                // Non-network login failures still load the company, so the app
                                // continues without a restored session.
                                companyViewModel.getCompany()
                            }
                        }
                    }
                }
            })

        // Zip waits for all three sources in any order. Only the company result is used, and a
        // false edit-name result still proceeds. No code in this class calls onError on these
        // subjects, so the error handler only logs.
        disposable.add(
            Single.zip(
                manifestSubject, companySubject, editNameSubject,
                { manifestResult, companyResult, editNameResult ->
                    return@zip Triple(manifestResult, companyResult, editNameResult)
                })
                .subscribe(
                    {
                        checkCompanyAndStartApp(it.second)
                    },
                    { e ->
                        Timber.e(e)
                    })
        )
    }

    private fun displayOutOfService() {
        // Not cancelable, and the only button finishes the activity, so this is a dead end for the
        // launch.
        ModalUtils.displayInfoModal(
            context = this@SplashActivity,
            title = getString(R.string.out_of_service_title),
            message = getString(R.string.out_of_service_body),
            positiveButtonText = getString(R.string.ok),
            positiveButtonAction = {
                finish()
            },
            isCancelable = false
        )
    }
}
