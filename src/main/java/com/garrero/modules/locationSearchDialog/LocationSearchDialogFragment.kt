/*
 * Shows a full-screen search dialog where the user picks a typed place, a saved address or the
 * detected current location, then hands that choice back according to which screen opened it.
 * Typed text is debounced and sent to the Places autocomplete API. Predictions are filtered by
 * `parentName` and shown in `LocationSearchAdapter`. Tapping a prediction fetches the place's
 * details, and `updateWithSelectedLocation` routes the result: it either updates the previous
 * back-stack entry and pops, or opens the confirm-address dialog. At the same time, location
 * permissions are requested and a one-shot fix is reverse geocoded into an `Address`, which is
 * stored in `MemoryStorage` and shown as the adapter's current-location row.
 */
package com.garrero.modules.locationSearchDialog

import android.Manifest
import android.app.Dialog
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrero.R
import com.garrero.databinding.DialogFragmentLocationSearchBinding
import com.garrero.modules.navBarMenu.savedAddresses.addAddress.ConfirmAddressDialogFragment
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.LocationProvider
import com.zalrofen.services.utils.doAsync
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.jakewharton.rxbinding3.widget.textChanges
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

class LocationSearchDialogFragment : BaseDialogFragment<Any>() {
  companion object {
    /**
     * Marker passed to `updatePreviousStackEntry` when the dialog closes without a choice and the
     * opener is `CheckoutFragment` or `OrderOptionDialogFragment`.
     */
    const val NO_ADDRESS = "NOADDRESS"
  }

  //<editor-fold desc="Variables">
  private val disposable = CompositeDisposable()
  /**
   * Bound to the view that `onCreateView` inflates, so it can be used from `onViewCreated` onward.
   */
  private val binding by viewBinding(DialogFragmentLocationSearchBinding::bind)
  override var screenName = "New Address"
  /**
   * Reverse-geocoded address of the device. It stays null until geocoding yields a street line.
   * While it is null, tapping the current-location row does nothing for the confirm, checkout and
   * saved-address openers.
   */
  private var currentLocation: Address? = null
  /**
   * Assigned only inside the delayed block in `onViewCreated`. The text subscription and click
   * handlers that use it are created in that same block, after the assignment.
   */
  private lateinit var placesClient: PlacesClient
  /**
   * Created in `setupLocationSearch`, before `setupInteraction` subscribes to text changes that
   * call `adapter.updateList`.
   */
  private lateinit var adapter: LocationSearchAdapter
  //</editor-fold>

  //<editor-fold desc="Setup">
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Empty full-size container used as the dialog's initial content view.
    val container = RelativeLayout(requireContext())
    container.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    return Dialog(requireContext(), R.style.DialogTheme).apply {
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setContentView(container)
      // Pins the window to the top and removes the dim behind it, so the dialog looks like a full
      // screen rather than a popup.
      window?.attributes?.gravity = Gravity.TOP
      window?.setDimAmount(0f)
      // Requests dark status-bar icons, and dark navigation-bar icons too from API 26, where
      // `SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR` exists. Older versions get only the status-bar flag.
      window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
      } else {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      }

      window?.setBackgroundDrawable(resources.getDrawable(R.color.background_primary, null))

      window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      // -1 is MATCH_PARENT for both width and height, so the window covers the whole screen.
      window?.setLayout(-1, -1)
      // Resizes the window when the keyboard opens, so the result list stays above it instead of
      // behind it.
      window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      setCancelable(true)

      // Back is handled on key-up only, so one press causes one dismissal. Returning true consumes
      // the event, which stops the default cancel and sends it through `dismissWithoutUpdate` so
      // callers still receive their result.
      setOnKeyListener { dialogInterface, keyCode, event ->
        return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
          dismissWithoutUpdate()
          true
        } else {
          false
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.dialog_fragment_location_search, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupViews()

    // Everything that needs `placesClient` or `adapter` runs 300 ms after the view is created. The
    // cached `MemoryStorage` location is geocoded first so a current-location row can appear
    // early. The fresh fix from `requestCurrentLocation` then replaces it when it arrives.
    handler.postDelayed({
      placesClient = Places.createClient(requireContext())
      setupLocationSearch()
      setupInteraction()
      requestToShowKeyboard(binding.locationsearchSearch)

      MemoryStorage.currentLocation?.latLng?.let { location ->
        updateCurrentLocationWithGeocoder(location.latitude, location.longitude)
      }

      requestCurrentLocation()
    }, 300)
  }

  override fun onStart() {
    super.onStart()
    // Chooses the window animation by opener: a slide from the right for the two dialog openers,
    // and a slide up and down for every other opener.
    when (parentName) {
      "SavedAddressesDialogFragment" -> dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideFromRight)
      "ConfirmAddressDialogFragment" -> dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideFromRight)
      else -> dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }
  }

  override fun onDestroy() {
    // Disposes the text-change subscription so no autocomplete requests start after the fragment
    // is gone.
    disposable.clear()
    super.onDestroy()
  }
  //</editor-fold>

  //<editor-fold desc="UI">
  private fun setupViews() {
    // Swaps the close icon for a back arrow when the dialog was opened from another dialog; other
    // openers keep the layout's icon.
    when(parentName) {
      "SavedAddressesDialogFragment" -> binding.locationsearchClose.setImageResource(R.drawable.v_back)
      "ConfirmAddressDialogFragment" -> binding.locationsearchClose.setImageResource(R.drawable.v_back)
    }
  }

  /**
   * Called by the back key and the close button. Only `CheckoutFragment` and
   * `OrderOptionDialogFragment` receive an explicit `NO_ADDRESS` result before the pop.
   */
  fun dismissWithoutUpdate() {
    when(parentName) {
      "CheckoutFragment" -> {
        updatePreviousStackEntry(false, NO_ADDRESS)
        navController?.popBackStack()
      }
      "OrderOptionDialogFragment" -> {
        updatePreviousStackEntry(false, NO_ADDRESS)
        navController?.popBackStack()
      }
      else -> navController?.popBackStack()
    }
  }
  //</editor-fold>

  //<editor-fold desc="Places">
  private fun setupInteraction() {
    binding.locationsearchClose.setOnSafeClickListener { dismissWithoutUpdate() }

    // `skipInitialValue` stops a query for the text already present at subscription. `debounce`
    // waits for 100 ms of quiet, so typing "main" quickly sends one query rather than four.
    // `debounce` emits off the main thread, which is why `observeOn` moves back to it before the
    // adapter is touched.
    disposable.add(
        binding.locationsearchSearch.textChanges()
            .skipInitialValue()
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { constraint ->

              val countryCode = MemoryStorage.company?.address?.country
              // Results are limited to one country only when the company's country is "USA" or
              // "CAN". Any other value, or a missing company, leaves the search unrestricted.
              val updateRequest = FindAutocompletePredictionsRequest.builder()

              when (countryCode) {
                "USA" -> updateRequest.setCountries(getString(R.string.country_usa))
                "CAN" -> updateRequest.setCountries(getString(R.string.country_ca))
              }

              // For `SavedAddressesDialogFragment` and `OrderOptionDialogFragment`, a prediction
              // is kept if it is a geocode or establishment and not a locality or neighborhood.
              // For example, a city typed [locality, political, geocode] is dropped. All other
              // openers keep any establishment, premise, street address or geocode. On failure,
              // the error is only logged and the list keeps its previous results.
              placesClient.findAutocompletePredictions(
                  updateRequest
                      .setQuery(constraint.toString())
                      .build())
                  .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                    adapter.updateList(
                        response.autocompletePredictions.filter { prediction ->
                          if (parentName == "SavedAddressesDialogFragment") {
                            (prediction.types.contains(PlaceTypes.GEOCODE) ||
                                prediction.types.contains(PlaceTypes.ESTABLISHMENT))
                                && !prediction.types.contains(PlaceTypes.LOCALITY)
                                && !prediction.types.contains(PlaceTypes.NEIGHBORHOOD)
                          } else if (parentName == "OrderOptionDialogFragment") {
                            (prediction.types.contains(PlaceTypes.GEOCODE) ||
                                prediction.types.contains(PlaceTypes.ESTABLISHMENT))
                                && !prediction.types.contains(PlaceTypes.LOCALITY)
                                && !prediction.types.contains(PlaceTypes.NEIGHBORHOOD)
                          } else {
                            (prediction.types.contains(PlaceTypes.ESTABLISHMENT) ||
                                prediction.types.contains(PlaceTypes.PREMISE) ||
                                prediction.types.contains(PlaceTypes.STREET_ADDRESS) ||
                                prediction.types.contains(PlaceTypes.GEOCODE))
                          }
                        }
                    )
                  }.addOnFailureListener { exception: Exception ->
                    Timber.e(exception)
                  }
            }
    )
  }

  private fun setupLocationSearch() {
    adapter = LocationSearchAdapter(requireContext(), object : AdapterClickListener {
      override fun onClick(v: View, position: Int) {
        // The result list mixes saved `Address` items, the `SearchLocation` current-location row
        // and autocomplete predictions. Only predictions need a network fetch before routing.
        when (val item = adapter.resultList[position]) {
          is Address -> updateWithSelectedLocation(null, item)
          is SearchLocation -> updateWithSelectedLocation(item)
          is AutocompletePrediction -> placesClick(item)
        }
      }
    })

    binding.locationsearchRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.locationsearchRecyclerview.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL).apply {
       setDrawable(resources.getDrawable(R.drawable.s_divider_rectangle,null))
    })
    binding.locationsearchRecyclerview.adapter = adapter
    // Starts empty, with the spinner hidden, until the first typed query returns.
    adapter.updateList(emptyList())
    binding.locationsearchLoading.visibility = View.GONE
    binding.locationsearchRecyclerview.visibility = View.VISIBLE

    // Saved addresses are offered for every opener except the saved-addresses screen itself. With
    // no user in `MemoryStorage`, none are set.
    if (parentName != "SavedAddressesDialogFragment") {
      MemoryStorage.user?.let { user ->
        adapter.savedLocations = user.savedAddresses
      }
    }
  }

  private fun placesClick(item: AutocompletePrediction) {

    // Requests only these fields. The returned place is then converted into either a
    // `SearchLocation` or an `Address`, depending on the opener.
    val request = FetchPlaceRequest.builder(
        item.placeId, listOf(
        Place.Field.ID,
        Place.Field.ADDRESS_COMPONENTS,
        Place.Field.PLUS_CODE,
        Place.Field.FORMATTED_ADDRESS,
        Place.Field.LOCATION,
        Place.Field.DISPLAY_NAME
    )
    ).build()
    // For an opener not listed, the fetched place is discarded, and `updateWithSelectedLocation()`
    // with no arguments just pops the back stack.
    placesClient.fetchPlace(request)
        .addOnSuccessListener { response: FetchPlaceResponse ->
          when(parentName) {
            "LocationPickerFragment" -> updateWithSelectedLocation(SearchLocation(response.place))
            "OrderOptionDialogFragment" -> updateWithSelectedLocation(address = Address(response.place))
            "SavedAddressesDialogFragment" -> updateWithSelectedLocation(address = Address(response.place))
            "CheckoutFragment" -> updateWithSelectedLocation(address = Address(response.place))
            "ConfirmAddressDialogFragment" -> updateWithSelectedLocation(address = Address(response.place))
            else -> updateWithSelectedLocation()
          }
        }.addOnFailureListener { exception: Exception ->
          Timber.e(exception)
        }
  }

  private fun requestCurrentLocation() {
    try {
      val rxPermission = RxPermissions(this)
      // `requestEach` emits one result per permission. `takeWhile` calls `getCurrentLocation` on
      // the first granted result and ends the stream there, so the location is fetched at most
      // once per call. For example, if coarse is denied and fine is granted, coarse passes through
      // and is ignored, and fine triggers the fetch and completes the stream.
      rxPermission.requestEach(
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_NETWORK_STATE)
          .observeOn(AndroidSchedulers.mainThread())
          .takeWhile { permission ->
            if (permission.granted) {
              getCurrentLocation()
            }
            !permission.granted
          }
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ permission ->
            if (permission.granted) {
              getCurrentLocation()
            }
          }, { exception: Throwable -> Timber.e(exception) })
    } catch (exception: IllegalStateException) {
      Timber.e("CAUGHT $exception")
    }
  }

  private fun getCurrentLocation() {
    // On success, the raw fix is cached as a current location, then geocoded into an address. On
    // failure, only a log line is written and any earlier location stays as it was.
    LocationProvider.requestSingleUpdate(requireContext()) { success, location ->
      if (success && location != null) {
        MemoryStorage.currentLocation = SearchLocation(latitude = location.latitude, longitude = location.longitude, isCurrentLocation = true)
        updateCurrentLocationWithGeocoder(location.latitude, location.longitude)
      } else {
        Timber.e("Could not get current location")
      }
    }
  }

  /**
   * Both arguments default to null. A `SearchLocation` that is not the current-location row does
   * nothing for the confirm-address, saved-address, checkout and order-option openers.
   */
  fun updateWithSelectedLocation(searchLocation: SearchLocation? = null, address: Address? = null) {
    when (parentName) {
      "LocationPickerFragment" -> {
        // Prefers the given `searchLocation` and otherwise converts the address. When both are
        // null, null is stored.
        MemoryStorage.selectedSearchLocation = searchLocation ?: address?.let { SearchLocation(it, true, false) }
        updatePreviousStackEntry(true)
        navController?.popBackStack()
      }
      "OrderOptionDialogFragment" -> {
        if(address != null) {
          // Chooses no result here; it opens the confirm-address dialog with the address so the
          // user can check it first.
          navigate(R.id.confirmAddressDialogFragment, ConfirmAddressDialogFragment.getBundle(address))
        }
        else if(searchLocation != null && searchLocation.isCurrentLocation) {
          currentLocation?.let { navigate(R.id.confirmAddressDialogFragment, ConfirmAddressDialogFragment.getBundle(it)) }
        }
      }
      "SavedAddressesDialogFragment" -> {
        if(address != null) {
          navigate(R.id.confirmAddressDialogFragment, ConfirmAddressDialogFragment.getBundle(address))
        }
        else if(searchLocation != null && searchLocation.isCurrentLocation) {
          currentLocation?.let { navigate(R.id.confirmAddressDialogFragment, ConfirmAddressDialogFragment.getBundle(it)) }
        }
      }
      "CheckoutFragment" -> {
        // the current location is also tried when there was no nav controller to pop
        address?.let {
          updatePreviousStackEntry(true, it)
          navController?.popBackStack()
        } ?: run {
          if(searchLocation != null && searchLocation.isCurrentLocation) {
            currentLocation?.let {
              updatePreviousStackEntry(true, it)
              navController?.popBackStack()
            }
          }
        }
      }
      "ConfirmAddressDialogFragment" -> {
        // the current location is also tried when there was no nav controller to pop
        address?.let {
          updatePreviousStackEntry(true, it)
          navController?.popBackStack()
        } ?: run {
          if(searchLocation != null && searchLocation.isCurrentLocation) {
            currentLocation?.let {
              updatePreviousStackEntry(true, it)
              navController?.popBackStack()
            }
          }
        }
      }
      else -> navController?.popBackStack()
    }
  }

  /**
   * Records one geocoded address in three places: `MemoryStorage`, the adapter's current-location
   * row, and the `currentLocation` field used on later taps. A null address only clears the field.
   */
  private fun setCurrentLocation(address: Address?) {
    address?.let {
      MemoryStorage.currentLocation = SearchLocation(it, false, true)
      // The adapter change is handed to the main thread because this method is reached from the
      // `doAsync` block in `updateCurrentLocationWithGeocoder`.
      requireActivity().runOnUiThread {
        adapter.currentLocation =
            SearchLocation(
                streetAddress = it.streetAddress1,
                latitude = it.latitude,
                longitude = it.longitude,
                isCurrentLocation = true
            )
      }
    }
    currentLocation = address
  }

  private fun updateCurrentLocationWithGeocoder(lat: Double, long: Double) {
    doAsync {
      // Asks for at most one result. A null or empty result list skips the whole block, so the
      // current location is left unchanged.
      Geocoder(requireContext(), Locale.getDefault()).getFromLocation(lat, long, 1)?.firstOrNull()?.apply location@{
        val currentAddress = Address().apply {
          this.zip = postalCode
          this.city = locality
          // The Geocoder gives two-letter country codes. US and CA are mapped to the three-letter
          // form that `setupInteraction` compares against, and any other code is kept unchanged.
          this.country = when (countryCode) {
            "US" -> "USA"
            "CA" -> "CAN"
            else -> countryCode
          }
          this.googlePlace = true
          this.latitude = this@location.latitude
          this.longitude = this@location.longitude
          this.state = this@location.adminArea
          // The street line is built from the number and street when both exist; for example,
          // "221" and "Main St" give "221 Main St". Otherwise the feature name is used, and
          // failing that the field keeps its default.
          if (this@location.subThoroughfare != null && this@location.thoroughfare != null) {
            this.streetAddress1 = "${subThoroughfare ?: ""} ${thoroughfare ?: ""}"
          } else if (this@location.featureName != null) {
            this.streetAddress1 = featureName
          }
        }
        // only addresses with a street line are used as the current location
        if (currentAddress.streetAddress1.isNotEmpty()) {
          setCurrentLocation(currentAddress)
        }
      }
    }
  }
  //</editor-fold>
}
