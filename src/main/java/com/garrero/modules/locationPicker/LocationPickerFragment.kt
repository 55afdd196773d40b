/*
 * Shows a map and a sliding list of the company's restaurant locations so the user can pick one,
 * drawing a marker per restaurant or, for delivery-only companies, circle and polygon delivery
 * zones. Shared state lives in MemoryStorage: the current and searched locations and the selected
 * restaurant are read here, and company.locations is rewritten with each reordered list. Setup
 * runs in two stages: onViewCreated wires the panel, close button and ViewModel at once, then
 * after animationDelay builds the adapter and hands the map view to
 * SetUpLocationPickerMapViewAction, after which onMapReady draws shapes, checks location
 * permission and fills the list. Tapping a marker, zone or the map moves that restaurant to the
 * top and frames it with the reference location. Tapping a list row asks the ViewModel for the
 * restaurant's detail, and its observer stores the choice and pops back.
 */
package com.garrero.modules.locationPicker

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentLocationPickerBinding
import com.garrero.modules.locationPicker.restaurantInfo.RestaurantInfoFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.garrero.viewModels.LocationPickerVMData
import com.garrero.viewModels.LocationPickerViewModel
import com.zalrofen.models.Restaurant
import com.zalrofen.models.SearchLocation
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.convertMilesToMeters
import com.zalrofen.services.extensions.dpToPixels
import com.zalrofen.services.extensions.getColor
import com.zalrofen.services.extensions.getLatLngBounds
import com.zalrofen.services.extensions.indexOfFirstOrNull
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.LocationProvider
import com.zalrofen.services.utils.MapMarkerFactory
import com.zalrofen.services.utils.RestaurantUtils
import com.zalrofen.services.utils.doAsync
import com.zalrofen.services.utils.uiThread
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Forwards MapView lifecycle calls only once isMapViewReady is set, and receives the GoogleMap
 * through onMapReady.
 */
class LocationPickerFragment : BaseFragment(R.layout.fragment_location_picker), OnMapReadyCallback {
    override var statusBarColor: Int? = 1
    override var screenName: String = "Location Picker"

    // region LOCAL VARIABLES
    private val animationDelay             : Long = 350
    /**
     * Bounds covering every delivery zone, or every marker after zoomOutToIncludeAllMarkers;
     * zoomOutToIncludeAllZones reads it and does nothing while it is null.
     */
    private var builder                    : LatLngBounds.Builder? = null
    internal val binding by viewBinding     (FragmentLocationPickerBinding::bind)
    /**
     * Supplies the round marker icons; its bitmaps are recycled in onDestroy.
     */
    private val markerFactory               = MapMarkerFactory()
    private var disposable                  = CompositeDisposable()
    /**
     * Created only in the delayed setup step, so any click or list update that reaches it earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter           : NonPaginatedAdapterRecyclerview<Restaurant>
    /**
     * Null until onMapReady; every map call goes through a safe call, so it is skipped before
     * then.
     */
    internal var map                        : GoogleMap? = null
    /**
     * One marker per restaurant with a valid address, each tagged with the restaurant id so clicks
     * and list updates can match markers to restaurants.
     */
    private var markersList                 = arrayListOf<Marker>()
    /**
     * The highlighted marker; showMarker resets it to the default icon before highlighting
     * another.
     */
    private var selectedMarker              : Marker? = null
    /**
     * Set after the delayed map view setup and cleared before MapView.onDestroy, so forwarding is
     * skipped before setup and onDestroy reaches the MapView at most once.
     */
    private var isMapViewReady              = false
    /**
     * Marker for a searched address that is not the device location; marker clicks ignore it.
     */
    private var searchedLocationMarker      : Marker? = null
    // endregion

    private val locationPickerViewModel: LocationPickerViewModel by viewModels()
    /**
     * Holds map shapes of mixed types; lookups cast each entry to Polygon or Circle and match its
     * tag against a restaurant id.
     */
    internal var deliveryZonesList = arrayListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initializes the Maps SDK before the view exists, so factories such as
        // CameraUpdateFactory can be used before the map is ready.
        MapsInitializer.initialize(requireContext())
    }

    override fun onViewCreated(
        view             : View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupSlidingLayout()
        setupView()
        setupViewModels()

        // After animationDelay the interactions, adapter and map view are set up, and only then is
        // isMapViewReady set, so lifecycle calls arriving earlier never reach the MapView.
        handler.postDelayed({
            setupInteractions()
            setupRestaurantLocations()
            catchException(SetUpLocationPickerMapViewAction(this, savedInstanceState))
            isMapViewReady = true
        }, animationDelay)
    }

    // region INTERACTION FROM FRAGLISTENER
    override fun updateParentFragmentWithSuccess(vararg data: Any?) {
        // Called back from a child screen: collapses the panel and re-sorts the list against the
        // stored locations.
        binding.locationpickerSlidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        updateAndSortRestaurantList()
    }
    // endregion

    // region MAPVIEW LIFECYCLE MANAGEMENT
    /** map lifecycle management */
    override fun onResume() {
        // Each lifecycle override forwards to the MapView only after setup, through
        // catchException, and before calling super.
        if (isMapViewReady) catchException { binding.locationpickerMapview.onResume() }
        super.onResume()
    }

    override fun onStart() {
        if (isMapViewReady) catchException { binding.locationpickerMapview.onStart() }
        super.onStart()
    }

    override fun onStop() {
        if (isMapViewReady) catchException { binding.locationpickerMapview.onStop() }
        super.onStop()
    }

    override fun onPause() {
        if (isMapViewReady) catchException { binding.locationpickerMapview.onPause() }
        super.onPause()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The MapView saves into a copy of the incoming bundle, which is then stored under
        // mapViewSaveState; unlike the other forwards this runs even before setup.
        var mapViewSaveState = Bundle(savedInstanceState)
        catchException { binding.locationpickerMapview.onSaveInstanceState(mapViewSaveState) }
        savedInstanceState.putBundle("mapViewSaveState", mapViewSaveState)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onLowMemory() {
        if (isMapViewReady) catchException { binding.locationpickerMapview.onLowMemory() }
        super.onLowMemory()
    }

    override fun onDestroyView() {
        // Clearing the flag first means onDestroy skips the MapView if it was already destroyed
        // here.
        if (isMapViewReady) {
            isMapViewReady = false
            catchException { binding.locationpickerMapview.onDestroy() }
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clear disposable
        disposable.clear()
        // recycle marker factory bitmap
        markerFactory.recycle()
        // Removes every marker and shape from the map; selectedMarker is dropped so showMarker
        // does not restyle a removed marker.
        map?.clear()
        selectedMarker = null
        // clear disposable
        disposable.clear()
        // deal with lifecycle
        super.onDestroy()

        // The flag is still set here only if onDestroyView did not run after setup.
        if (isMapViewReady) {
            isMapViewReady = false
            catchException { binding.locationpickerMapview.onDestroy() }
        }
    }
    // endregion

    // region OVERRIDE ON BACK

    override fun onBackPressed() {
        // Show a toast message if the back button is pressed but the user has not selected a restaurant
        if (retrieveIsChoiceForced()) {
            // When the modelKey argument forces a choice, back is swallowed and only a toast is
            // shown.
            Toast.makeText(requireContext(), "You must select a location first.", Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Starts at zoom 8 on the stored current location, if one exists, before any shapes are
        // drawn.
        MemoryStorage.currentLocation?.latLng?.let {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 8f))
        } ?: Timber.e("NO LOCATIONSSSS")

        // Stored before drawing because generateMarkersList reads this field and draws nothing
        // while it is null.
        map = googleMap

        // Delivery-only companies get zones instead of restaurant markers; a missing company
        // counts as not delivery-only.
        if (MemoryStorage.company?.isDeliveryOnly == true) {
            generateDeliveryZoneList()
        } else {
            generateMarkersList()
        }

        // Check location permission
        val hasGrantedPermission = context?.run {
            (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        } == true

        // Either coarse or fine access counts as granted; a null context counts as denied.
        if (hasGrantedPermission) {
            proceedWithGrantedPermission()
        } else {
            proceedWithDeniedPermission()
        }

        // Clicks on the searched-location marker are ignored. Otherwise the marker is highlighted,
        // its restaurant is found by the id in the tag and moved to the top, sorted only when a
        // current or searched location exists. Returning true consumes the event, so the map skips
        // its default marker behaviour.
        googleMap.setOnMarkerClickListener { clickedMarker ->
            if (clickedMarker != searchedLocationMarker) {
                showMarker(clickedMarker)
                adapter.list.find { it.id == clickedMarker.tag }?.let {
                    if (MemoryStorage.currentLocation == null && MemoryStorage.selectedSearchLocation == null) {
                        updateRestaurantListWithoutSort(it)
                    } else {
                        updateAndSortRestaurantList(it)
                    }
                }
            }
            true
        }

        // Zone circles carry the restaurant id in their tag, so a circle click picks that
        // restaurant as a marker click does, without highlighting a marker.
        googleMap.setOnCircleClickListener {
            adapter.list.find { it1 -> it1.id == it.tag }?.let {
                if (MemoryStorage.currentLocation == null && MemoryStorage.selectedSearchLocation == null) {
                    updateRestaurantListWithoutSort(it)
                } else {
                    updateAndSortRestaurantList(it)
                }
            }
        }

        // Polygon clicks are handled the same way as circle clicks.
        googleMap.setOnPolygonClickListener {
            adapter.list.find { it1 -> it1.id == it.tag }?.let {
                if (MemoryStorage.currentLocation == null && MemoryStorage.selectedSearchLocation == null) {
                    updateRestaurantListWithoutSort(it)
                } else {
                    updateAndSortRestaurantList(it)
                }
            }
        }

        // A tap on empty map with no reference location zooms out to all zones or markers and
        // restores the unsorted list; with one, the list is re-sorted and the closest restaurant
        // framed.
        googleMap.setOnMapClickListener {
            if (MemoryStorage.currentLocation == null && MemoryStorage.selectedSearchLocation == null) {
                if (MemoryStorage.company?.isDeliveryOnly == true) {
                    zoomOutToIncludeAllZones()
                } else {
                    zoomOutToIncludeAllMarkers()
                }
                updateRestaurantListWithoutSort()
            } else {
                updateAndSortRestaurantList()
            }
        }

        // Starts and resumes the MapView directly once the map is ready, whatever isMapViewReady
        // holds.
        catchException {
            binding.locationpickerMapview.apply {
                onStart()
                onResume()
            }
        }
    }
    // endregion

    private fun proceedWithGrantedPermission() {
        // Request single update
        if (MemoryStorage.currentLocation == null) {
            // A single fix is requested only when no location is stored; the list is filled in the
            // callback whether or not the fix succeeded, and only while the view is attached.
            LocationProvider.requestSingleUpdate(requireContext()) { isSuccessful, location ->
                if (isSuccessful
                    && location != null) {
                    // Store the latest location coordinates
                    MemoryStorage.currentLocation = SearchLocation(
                        isCurrentLocation = true,
                        latitude = location.latitude,
                        longitude = location.longitude
                    )
                } else {
                    Timber.e("Could not get current location")
                }
                if (view?.isAttachedToWindow == true) {
                    initiateListAndMarkersOrZones()
                }
            }
        } else {
            if (view?.isAttachedToWindow == true) {
                initiateListAndMarkersOrZones()
            }
        }

        // Shows the location dot but hides the built-in my-location button; this runs right away,
        // without waiting for the fix.
        requireActivity().runOnUiThread {
            map?.isMyLocationEnabled = true
            map?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    private fun proceedWithDeniedPermission() {
        // Without permission the list is filled straight away, unsorted unless a current location
        // is already stored.
        initiateListAndMarkersOrZones()
    }

    private fun initiateListAndMarkersOrZones() {
        // Zooms out to everything only when there is no current location, no searched location and
        // no selected restaurant to focus on.
        if (MemoryStorage.currentLocation == null
            && MemoryStorage.selectedSearchLocation == null
            && MemoryStorage.selectedRestaurant == null) {
            if (MemoryStorage.company?.isDeliveryOnly == true) {
                zoomOutToIncludeAllZones()
            } else {
                zoomOutToIncludeAllMarkers()
            }
        }

        // The selected restaurant is pinned to the top; sorting here needs a current location, so
        // a stored search location alone still gives the unsorted list.
        requireActivity().runOnUiThread {
            if (MemoryStorage.currentLocation == null) {
                updateRestaurantListWithoutSort(MemoryStorage.selectedRestaurant)
            } else {
                updateAndSortRestaurantList(MemoryStorage.selectedRestaurant)
            }
        }
    }

    // region CLASS METHODS
    /** Reads from the arguments whether the user is forced to pick a location
     *
     */
    private fun retrieveIsChoiceForced(): Boolean {
        // Missing arguments or a missing key mean the choice is not forced.
        return this.arguments?.getBoolean("modelKey")?: false
    }

    private fun showMarker(
        marker    : Marker,
        moveMarker: Boolean = true
    ) {
        // Zoom 15 centres on the marker; callers that frame the camera themselves pass moveMarker
        // false.
        if (moveMarker) map?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 15f))
        // The previous marker goes back to the default icon and zIndex 0; if the same marker is
        // passed twice it is reset, then re-highlighted below, ending selected.
        selectedMarker?.apply {
            setIcon(markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_default))
            zIndex = 0f
        }
        marker.apply {
            setIcon(markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_selected))
            // zIndex 10 draws the selected marker above the default ones.
            zIndex = 10f
        }
        selectedMarker = marker
    }

    /**
     * Uses the system display height, e.g. 2000 px gives a collapsed panel of 560 px (28%).
     */
    private fun setupSlidingLayout() {
        // Get screen default height
        val size = Resources.getSystem().displayMetrics.heightPixels
        // Collapsed panel takes a fixed share of the screen height
        binding.locationpickerSlidingLayout.panelHeight = (size * .28).toInt()
    }

    private fun setupView() {
        binding.apply {
            // When forced, the close button is INVISIBLE rather than GONE, so it keeps its layout
            // space, and disabled so it cannot pop the screen.
            if (retrieveIsChoiceForced()) {
                this.locationpickerClose.apply {
                    visibility  = View.INVISIBLE
                    isEnabled   = false
                }
            } else {
                this.locationpickerClose.apply {
                    visibility  = View.VISIBLE
                    isEnabled   = true
                }
            }
        }
    }

    private fun setupViewModels() {
        locationPickerViewModel.apply {
            // Observed with the view lifecycle owner, so updates stop once the view is destroyed.
            this.locationPickerState.observe(viewLifecycleOwner, Observer<LocationPickerVMData> { data ->
                when (data.state) {
                    // State 0 dismisses the loader, logs any server reason and still stores the
                    // restaurant carried in data as the selection before popping back.
                    0 -> {
                        ModalUtils.dismissLoadingModal()
                        data.serverResponse?.let { Timber.e(it.reason ?: "") }
                        MemoryStorage.selectedRestaurant = data.restaurant
                        navController?.popBackStack()
                    }
                    1 -> {
                        // State 1 shows the loading modal.
                        ModalUtils.showLoadingModal(requireActivity())
                    }
                    2 -> {
                        ModalUtils.dismissLoadingModal()
                        // State 2 logs the change, replaces the matching entry in
                        // company.locations with the detailed restaurant (removed by id, then
                        // appended at the end), stores it as the selection and pops back.
                        AmplitudeAnalytics.changeRestaurantLocation(data.restaurant)
                        // Remove previous restaurant from company locations
                        MemoryStorage.company?.locations?.indexOfFirstOrNull { it.id == data.restaurant?.id }?.let {
                            MemoryStorage.company?.locations?.removeAt(it)
                        }
                        // Add detailed restaurant to company locations
                        data.restaurant?.let { MemoryStorage.company?.locations?.add(it) }
                        // Update the selected restaurant to the restaurant detail
                        MemoryStorage.selectedRestaurant = data.restaurant
                        navController?.popBackStack()
                    }
                }
            })
        }
    }
    // endregion

    // region INTERACTIONS FUNCTIONS
    private fun setupInteractions() {
        // Close button to finish fragment
        binding.locationpickerClose.setOnSafeClickListener {
            // The button is hidden and disabled by setupView when the choice is forced, so this
            // pop only runs when back is allowed.
            navController?.popBackStack()
        }

        // Search TextView to display search fragment
        binding.locationpickerSearch?.setOnSafeClickListener {
            navigate(R.id.locationSearchDialogFragment)
        }
    }
    // endregion

    // region MARKER MANAGEMENT
    private fun generateMarkersList() {
        // Only restaurants whose address passes isValidAddress get markers; nothing happens when
        // the company, its locations or the map is null.
        MemoryStorage.company?.locations?.asSequence()?.filter { it.address.isValidAddress() }?.toList()?.let { validRestaurantList ->
            map?.let { map ->
                map.clear()
                // The map was cleared just above, removing old markers, zone shapes and the
                // searched marker, so the selection and markersList are reset to match.
                selectedMarker = null
                markersList.clear()
                if (validRestaurantList.isNotEmpty()) {
                    validRestaurantList.forEach { restaurant ->
                        // Check if restaurant address is valid and not null
                        if (restaurant.address.isValidAddress()) {
                            val bitmap = markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_default)
                            // latLng is force-unwrapped, so any address that passes isValidAddress
                            // must carry one; the restaurant id in the tag is how clicks and list
                            // updates find this marker.
                            this.map?.addMarker(MarkerOptions().position(restaurant.address.latLng!!).icon(bitmap))?.let {
                                it.tag = restaurant.id
                                it.zIndex = 0f
                                markersList.add(it)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun generateDeliveryZoneList() {
        // Zone geometry and bounds are computed inside doAsync, and each shape is handed to
        // uiThread wrapped in an action.
        doAsync {
            // A fresh builder and list on each call, so zones from an earlier pass are not kept.
            builder = LatLngBounds.Builder()
            deliveryZonesList.clear()
            MemoryStorage.company?.locations?.asSequence()?.forEach { restaurant ->
                restaurant.deliveryZoneArray.forEach { deliveryZone ->
                    if (deliveryZone.type == "radius") {
                        // Radius zones without a radius, or whose restaurant has no latLng, are
                        // skipped by returning from this zone's forEach step; zone types other
                        // than radius and polygon are ignored.
                        val radius = deliveryZone.radius ?: return@forEach
                        // The radius is in miles and converted to metres; clickable lets the
                        // circle click listener fire.
                        val circleOptions = CircleOptions()
                            .center(restaurant.address.latLng ?: return@forEach)
                            .radius(radius.convertMilesToMeters())
                            .fillColor(resources.getColor(R.color.BA4, null, 25))
                            .strokeColor(resources.getColor(R.color.BA6, null))
                            .strokeWidth(2f)
                            .clickable(true)

                        // The circle's north-east and south-west corners go into the shared
                        // builder so zoomOutToIncludeAllZones covers it.
                        getLatLngBounds(circleOptions)?.apply {
                            builder?.include(northeast)
                            builder?.include(southwest)
                        }

                        uiThread(
                            AddDeliveryZoneCircleAction(
                                this@LocationPickerFragment,
                                circleOptions,
                                restaurant
                            )
                        )
                    } else if (deliveryZone.type == "polygon") {
                        // Polygon zones without points are skipped.
                        val points = deliveryZone.points ?: return@forEach
                        val polygonOptions = PolygonOptions()
                            .fillColor(resources.getColor(R.color.BA4, null, 25))
                            .strokeColor(resources.getColor(R.color.BA6, null))
                            .strokeWidth(2f)
                            .clickable(true)

                        // Each point is read as latitude at index 0 and longitude at index 1; a
                        // point missing either is skipped, so a one-element point adds nothing to
                        // the polygon or the bounds.
                        points.forEach { point ->
                            val location = LatLng(point.firstOrNull() ?: return@forEach, point.getOrNull(1) ?: return@forEach)
                            polygonOptions.add(location)
                            builder?.include(location)
                        }

                        uiThread(
                            AddDeliveryZonePolygonAction(
                                this@LocationPickerFragment,
                                polygonOptions,
                                restaurant
                            )
                        )
                    }
                }
            }
        }
    }
    // endregion

    // region LISTS AND ADAPTERS
    private fun setupRestaurantLocations() {
        // A row tap requests the restaurant's detail, which the state observer handles; the
        // secondary action opens the info screen for that restaurant.
        adapter = NonPaginatedAdapterRecyclerview<Restaurant>(object : AdapterClickListener {
            override fun onClick(v: View, position: Int) {
                adapter.getItem(position)?.id?.let {
                    locationPickerViewModel.getRestaurantDetail(it)
                }
            }

            override fun onSecondaryClick(v: View, position: Int) {
                adapter.getItem(position)?.let {
                    val bundle = RestaurantInfoFragment.getBundle(it)
                    navigate(R.id.restaurantInfoFragment, bundle)
                }
            }
        }, RestaurantLocationAdapterDelegate())

        binding.apply {
            this.locationpickerRecyclerview.let {
                it.adapter = adapter
                // Vertical list with a custom divider drawable between rows.
                it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(resources.getDrawable(R.drawable.s_divider_rectangle, null))
                }

                it.addItemDecoration(divider)
            }
        }
    }

    private fun zoomOutToIncludeAllMarkers() {
        // Runs only with at least one marker, so build() never gets an empty builder.
        doAsync {
            if (markersList.isNotEmpty()) {
                val builder = LatLngBounds.Builder()
                // Marker positions are read on the UI thread, as the Maps SDK requires, and the
                // zoom runs there too.
                requireActivity().runOnUiThread {
                    markersList.forEach { builder.include(it.position) }
                    ZoomOutToAllMarkersAction(
                        this@LocationPickerFragment,
                        builder
                    ).run()
                }
                // The same builder is also kept in the field shared with the zone code.
                this@LocationPickerFragment.builder = builder
            }
        }
    }

    private fun zoomOutToIncludeAllZones() {
        doAsync {
            // Needs both zones and the builder from generateDeliveryZoneList; otherwise nothing
            // happens.
            if (deliveryZonesList.isNotEmpty()) {
                builder?.let {
                    requireActivity().runOnUiThread(
                        ZoomOutToAllZonesAction(this@LocationPickerFragment, it)
                    )
                }
            }
        }
    }

    private fun updateRestaurantListWithoutSort(targetLocation: Restaurant? = null) {
        // A copy of company.locations; returns early, leaving the list untouched, when the company
        // or its locations are null.
        val freshList = arrayListOf<Restaurant>().apply { addAll(MemoryStorage.company?.locations ?: return) }
        // The target moves to the front, e.g. [A, B, C] with target C becomes [C, A, B]; a target
        // not in the list is just inserted at the front.
        targetLocation?.let {
            freshList.remove(it)
            freshList.add(0, it)
        }

        /** If the current location is not being used do not sort */
        MemoryStorage.company?.locations?.asSequence()?.filter { it.address.isValidAddress() }?.toList()?.let {
            // The reordered copy replaces both the adapter list and company.locations, so the
            // order persists across calls.
            adapter.updateList(freshList)
            // The target's marker, found by tag, is highlighted and the camera zooms to it.
            targetLocation?.let {
                markersList.find { it1 -> it1.tag == it.id }?.let {
                    showMarker(it)
                }
            }
            MemoryStorage.company?.locations = freshList
            // On the first fill the loading view is swapped for the list.
            if (!binding.locationpickerRecyclerview.isVisible) {
                binding.locationpickerLoading.visibility    = View.GONE
                binding.locationpickerRecyclerview.visibility = View.VISIBLE
            }
        }
    }

    private fun updateAndSortRestaurantList(targetLocation: Restaurant? = null) {
        // The search box shows the searched location's first line, falling back to the current
        // location's, or empty text when neither exists.
        binding.locationpickerSearch.setText((MemoryStorage.selectedSearchLocation ?: MemoryStorage.currentLocation)?.firstLine ?: "")
        // The searched location takes priority over the current location as the reference passed
        // to RestaurantUtils; a null result leaves the list untouched.
        val returnedList = RestaurantUtils.getSortedRestaurantLocations(MemoryStorage.company?.locations, MemoryStorage.selectedSearchLocation ?: MemoryStorage.currentLocation)
        returnedList?.let { rawList ->

            targetLocation?.let {
                // A target, such as a tapped marker's restaurant, is forced to the front even if
                // the returned order puts it elsewhere.
                rawList.remove(it)
                rawList.add(0, it)
            }

            // List and map are only updated while the view is attached.
            if (view?.isAttachedToWindow == true) {
                adapter.updateList(rawList)
                MemoryStorage.company?.locations = rawList
                if (!binding.locationpickerRecyclerview.isVisible) {
                    binding.locationpickerLoading.visibility    = View.GONE
                    binding.locationpickerRecyclerview.visibility = View.VISIBLE
                }

                // The first entry is framed with the reference location: a searched location wins
                // over the current one, and zone framing is used for delivery-only companies.
                if (MemoryStorage.selectedSearchLocation != null) {
                    rawList.firstOrNull()?.let {
                        if (MemoryStorage.company?.isDeliveryOnly == true) {
                            showClosestZoneWithSearchedLocation(it)
                        } else {
                            showClosestMarkerWithSearchedLocation(it)
                        }
                    }
                } else if (MemoryStorage.currentLocation != null) {
                    rawList.firstOrNull()?.let {
                        if (MemoryStorage.company?.isDeliveryOnly == true) {
                            showClosestZoneWithCurrentLocation(it)
                        } else {
                            showClosestMarkerWithCurrentLocation(it)
                        }
                    }
                }
            }
        }
    }

    private fun showClosestMarkerWithCurrentLocation(restaurant: Restaurant) {
        // Returns without moving the camera when there is no current latLng.
        val currentLocationLatLng = MemoryStorage.currentLocation?.latLng ?: return
        // Highlight the marker of the closest restaurant
        markersList.find { markerElement -> markerElement.tag == restaurant.id }?.let {
            // Highlighted without its own zoom, since the camera is framed on both points below.
            showMarker(marker = it, false)
        }
        // Any searched marker is removed because the current location is the reference now.
        searchedLocationMarker?.remove()
        searchedLocationMarker = null

        // Bounds cover the current location and the restaurant; if the restaurant has no latLng
        // they shrink to the one point.
        val latlngBounds = LatLngBounds.builder().apply {
            include(currentLocationLatLng)
            restaurant.address.latLng?.let { include(it) }
        }.build()

        catchException {
            // Fits the bounds into a box of the full map width and a third of its height with 40
            // dp padding, e.g. a 1080 × 1800 px map gives a 1080 × 600 box, so the camera zooms
            // out further.
            map?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        latlngBounds,
                        binding.locationpickerMapview.width,
                        binding.locationpickerMapview.height / 3,
                        40f.dpToPixels(requireContext()).toInt()
                    )
            )
        }
    }

    private fun showClosestZoneWithCurrentLocation(restaurant: Restaurant) {
        val currentLocationLatLng = MemoryStorage.currentLocation?.latLng ?: return
        // Always seeded with the current location, so build() has a point even when no zone
        // matches.
        var boundsBuilder = LatLngBounds.builder().apply { include(currentLocationLatLng) }

        // The restaurant's zone is found by tag; a polygon adds all its vertices, a circle its
        // bounding corners.
        deliveryZonesList.find { (it as? Polygon)?.tag == restaurant.id || (it as? Circle)?.tag == restaurant.id }?.let {
            if (it is Polygon) {
                boundsBuilder.apply {
                    it.points.forEach {
                        include(it)
                    }
                }
            } else if (it is Circle) {

                getLatLngBounds(it)?.apply {
                    boundsBuilder.apply {
                        include(northeast)
                        include(southwest)
                    }
                }

            }
        }

        // Uses 15 px of padding around the bounds within the map's own size.
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 15))
    }

    private fun showClosestMarkerWithSearchedLocation(restaurant: Restaurant) {
        // Nothing happens without a searched location or when it has no latLng.
        MemoryStorage.selectedSearchLocation?.let { searchLocation ->
            val searchedLatLng = searchLocation.latLng ?: return@let
            markersList.find { markerElement -> markerElement.tag == restaurant.id }?.let {
                showMarker(marker = it, false)
            }

            // A search that is the device location needs no extra marker; otherwise the existing
            // searched marker is moved or, the first time, created with the searched icon, tag
            // searchedMarker and zIndex 10.
            if (searchLocation.isCurrentLocation) {
                searchedLocationMarker?.remove()
                searchedLocationMarker = null
            } else {
                // Add a new marker for the searched location
                searchedLocationMarker?.apply {
                    this.position = searchedLatLng
                } ?: run {
                    markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_searched).let {
                        map?.addMarker(MarkerOptions().position(searchedLatLng).icon(it))?.apply {
                            tag = "searchedMarker"
                            zIndex = 10f
                            searchedLocationMarker = this
                        }
                    }
                }
            }
            // Frames the searched point with the restaurant, as the current-location variant does.
            var boundsBuilder = LatLngBounds.builder().apply {
                include(searchedLatLng)
                restaurant.address.latLng?.let { include(it) }
            }.build()

            catchException {
                map?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            boundsBuilder,
                            binding.locationpickerMapview.width,
                            binding.locationpickerMapview.height / 3,
                            40f.dpToPixels(requireContext()).toInt()
                        )
                )
            }
        }
    }

    private fun showClosestZoneWithSearchedLocation(restaurant: Restaurant) {
        MemoryStorage.selectedSearchLocation?.let { searchLocation ->
            val searchedLatLng = searchLocation.latLng ?: return@let
            // Seeded with the searched point, so build() never gets an empty builder.
            var boundsBuilder = LatLngBounds.builder().apply {
                include(searchedLatLng)
            }

            if (searchLocation.isCurrentLocation) {
                searchedLocationMarker?.remove()
                searchedLocationMarker = null
            } else {
                // Add a new marker for the searched location
                searchedLocationMarker?.apply {
                    position = searchedLatLng
                } ?: run {
                    markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_searched).let {
                        map?.addMarker(MarkerOptions().position(searchedLatLng).icon(it))?.apply {
                            tag = "searchedMarker"
                            zIndex = 10f
                            searchedLocationMarker = this
                        }
                    }
                }
            }


            // Adds the matching zone's points or circle corners, as in
            // showClosestZoneWithCurrentLocation.
            deliveryZonesList.find { (it as? Polygon)?.tag == restaurant.id || (it as? Circle)?.tag == restaurant.id }?.let {
                if (it is Polygon) {
                    boundsBuilder.apply {
                        it.points.forEach {
                            include(it)
                        }
                    }
                } else if (it is Circle) {

                    getLatLngBounds(it)?.apply {
                        boundsBuilder.apply {
                            include(northeast)
                            include(southwest)
                        }
                    }

                }
            }
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 15))
        }
    }
    // endregion

    companion object {
        /**
         * Builds the arguments this fragment reads: forcedChoice under modelKey for
         * retrieveIsChoiceForced, and parentName under BaseFragment.parentNameKey only when it is
         * not null.
         */
        fun getBundle(forcedChoice: Boolean = false, parentName: String? = null): Bundle {
            val args = bundleOf(
                "modelKey" to forcedChoice
            )

            parentName?.let { parentName ->
                args.putSerializable(BaseFragment.parentNameKey, parentName)
            }

            return args
        }
    }
}
