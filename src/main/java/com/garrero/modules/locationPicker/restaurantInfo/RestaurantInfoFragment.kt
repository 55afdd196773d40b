/*
 * Shows one restaurant, passed in the fragment arguments, on a full-screen MapView, with a sliding
 * panel that holds its name, address, distance and opening hours. onViewCreated sizes the panel at
 * once. After a 240 ms delay it fills in the texts, starts the hours pager and sets up the map
 * view, and only then do the lifecycle overrides start forwarding events to the MapView. When the
 * map is ready, onMapReady works on a background thread: for delivery-only companies it outlines
 * each delivery zone and gathers camera bounds, and otherwise it builds one restaurant marker. All
 * drawing goes back to the UI thread through action objects that are given this fragment.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.garrero.R
import com.garrero.databinding.FragmentRestaurantInfoBinding
import com.garrero.utils.navigation.BaseFragment
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Fulfilment
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.convertMilesToMeters
import com.zalrofen.services.extensions.getColor
import com.zalrofen.services.extensions.getLatLngBounds
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.MapMarkerFactory
import com.zalrofen.services.utils.doAsync
import com.zalrofen.services.utils.uiThread
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import java.util.concurrent.atomic.AtomicReference

class RestaurantInfoFragment : BaseFragment(R.layout.fragment_restaurant_info), OnMapReadyCallback {

    internal val binding: FragmentRestaurantInfoBinding by viewBinding(FragmentRestaurantInfoBinding::bind)
    override var screenName: String = "Restaurant Detail"
    override var statusBarColor: Int? = 1
    override var isFullScreen: Boolean = true

    private val markerFactory = MapMarkerFactory()

    /**
     * Null until onMapReady stores the map; onDestroy clears its overlays but does not reset this
     * field.
     */
    internal var map: GoogleMap? = null

    /**
     * Set to true only at the end of the delayed setup, so MapView calls from lifecycle events in
     * the first 240 ms are skipped. Nothing in this file sets it back to false.
     */
    private var isMapViewReady = false

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize Google Maps services
        MapsInitializer.initialize(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar height is read from shared preferences under "statusH" and used as the
        // back button's top padding, so the button sits below the status bar in full-screen mode.
        val statusBarHeight = SpStorage.getIntKey(requireContext(), "statusH")

        binding.restaurantinfoBack.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)

        // A clickable root view takes touches itself, so they do not reach views underneath this
        // fragment.
        view.isClickable = true

        setupSlidingLayout()

        // If no restaurant can be read from the arguments, the texts and hours are skipped, but
        // the back button and map setup still run.
        handler.postDelayed({
            retrieveRestaurant()?.let {
                updateRestaurantInfo(it)
                updateRestaurantHours(it)
            }
            setupInteractions()
            catchException(SetUpRestaurantInfoMapViewAction(this, savedInstanceState))
            isMapViewReady = true
        }, 240)
    }

    override fun onResume() {
        if (isMapViewReady) catchException { binding.restaurantinfoMapview.onResume() }
        super.onResume()
    }

    override fun onStart() {
        if (isMapViewReady) catchException { binding.restaurantinfoMapview.onStart() }
        super.onStart()
    }

    override fun onStop() {
        if (isMapViewReady) catchException { binding.restaurantinfoMapview.onStop() }
        super.onStop()
    }

    override fun onPause() {
        if (isMapViewReady) catchException { binding.restaurantinfoMapview.onPause() }
        super.onPause()
    }

    /**
     * Runs whether or not isMapViewReady is set. The outgoing state is copied into a new Bundle,
     * the MapView writes into that copy, and the copy is stored under "mapViewSaveState".
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        val mapViewBundle = Bundle(savedInstanceState).also { bundle ->
            catchException { binding.restaurantinfoMapview.onSaveInstanceState(bundle) }
        }
        savedInstanceState.putBundle("mapViewSaveState", mapViewBundle)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onLowMemory() {
        if (isMapViewReady) catchException { binding.restaurantinfoMapview.onLowMemory() }
        super.onLowMemory()
    }

    override fun onDestroyView() {
        // MapView.onDestroy is sent here, not in onDestroy, because the MapView belongs to the
        // view hierarchy that is torn down at this point.
        if (isMapViewReady) catchException { binding.restaurantinfoMapview.onDestroy() }
        super.onDestroyView()
    }

    override fun onDestroy() {
        markerFactory.recycle()
        map?.clear()
        super.onDestroy()
    }
    // endregion

    // region Map callback

    override fun onMapReady(googleMap: GoogleMap) {
        this@RestaurantInfoFragment.map = googleMap

        // Either location permission is enough to show the user's location dot. The built-in
        // my-location button stays hidden.
        context?.apply {
            val coarseLocationPermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            val fineLocationPermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED || fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                this@RestaurantInfoFragment.map?.isMyLocationEnabled = true
                this@RestaurantInfoFragment.map?.uiSettings?.isMyLocationButtonEnabled = false
            }
        }

        // Zone geometry, colours and the marker bitmap are built on a background thread. Each map
        // change is posted to the UI thread.
        doAsync {
            retrieveRestaurant()?.let { restaurant ->
                if (MemoryStorage.company?.isDeliveryOnly == true) {
                    // Counts the points given to boundsBuilder: 1 for each polygon vertex and 2
                    // for each circle whose bounds can be computed. For example, a 4-point polygon
                    // plus one radius zone gives 6. LatLngBounds.Builder.build() fails when no
                    // point was included.
                    val markerCount = AtomicReference<Int?>(0)
                    val boundsBuilder = LatLngBounds.Builder()
                        restaurant.deliveryZoneArray.forEach { zone ->
                        when (zone.type) {
                            "polygon" -> {
                                zone.points?.let { points ->
                                    val polygonOptions = PolygonOptions()
                                        .fillColor(resources.getColor(R.color.BA4, null, 25))
                                        .strokeColor(resources.getColor(R.color.BA6, null))
                                        .strokeWidth(2f)
                                    // Each point is read as [latitude, longitude]. A point with
                                    // fewer than two values is skipped alone, and the rest of the
                                    // polygon is kept.
                                    points.forEach { p ->
                                        val point = LatLng(p.firstOrNull() ?: return@forEach, p.getOrNull(1) ?: return@forEach)
                                        polygonOptions.add(point)
                                        boundsBuilder.include(point)
                                        markerCount.set((markerCount.get() ?: 0) + 1)
                                    }
                                    // The polygon is posted even if all of its points were
                                    // skipped.
                                    uiThread(ShowDeliveryZonePolygonAction(this@RestaurantInfoFragment, polygonOptions))
                                }
                            }
                            "radius" -> {
                                // Here return@forEach skips the whole zone when it has no radius
                                // or the restaurant address has no coordinates. The radius is
                                // stored in miles and converted to metres.
                                val radius = zone.radius ?: return@forEach
                                val center = restaurant.address.latLng ?: return@forEach
                                val circleOptions = CircleOptions()
                                    .center(center)
                                    .radius(radius.convertMilesToMeters())
                                    .fillColor(resources.getColor(R.color.BA4, null, 25))
                                    .strokeColor(resources.getColor(R.color.BA6, null))
                                    .strokeWidth(2f)
                                // When the circle's bounds cannot be computed, the circle is still
                                // drawn but adds nothing to the camera bounds.
                                val tmpBounds = getLatLngBounds(circleOptions)
                                tmpBounds?.let {
                                    boundsBuilder.include(it.northeast)
                                    boundsBuilder.include(it.southwest)
                                    markerCount.set((markerCount.get() ?: 0) + 2)
                                }
                                uiThread(ShowDeliveryZoneCircleAction(this@RestaurantInfoFragment, circleOptions))
                            }
                            "zipcode" -> {}
                        }
                    }

                    // Posted after every zone action, so the camera move is queued behind the zone
                    // drawing.
                    uiThread(
                        MoveCameraToRestaurantAction(
                            markerCount,
                            this@RestaurantInfoFragment,
                            boundsBuilder,
                            restaurant
                        )
                    )
                } else {
                    // Build the default marker off the UI thread.
                    val address = restaurant.address
                    // The marker is only built for a non-null address that passes
                    // isValidAddress().
                    if (address != null && address.isValidAddress()) {
                        val marker = markerFactory.getRoundMarker(requireContext(), R.drawable.v_marker_default)
                        uiThread(AddRestaurantMarkerAction(this@RestaurantInfoFragment, address, marker))
                    }
                }
            }
        }
    }

    // endregion

    private fun retrieveRestaurant(): Restaurant? {
        // Reads the value stored by getBundle. It returns null when the arguments, the key or a
        // Restaurant of that type is missing.
        return arguments?.getSerializable(restaurantKey) as? Restaurant
    }

    private fun setupSlidingLayout() {
        // The sizes are fractions of the full display height. On a 2000 px screen, the collapsed
        // panel is 740 px and the drag view is 1200 px.
        binding.restaurantinfoSlidingpanel.panelHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.37).toInt()
        binding.restaurantinfoDragview.layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels * 0.6).toInt()
        binding.restaurantinfoSlidingpanel.setScrollableViewHelper(HoursPagerScrollableViewHelper())
    }

    private fun setupInteractions() {
        binding.restaurantinfoBack.setOnSafeClickListener {
            // If navController is null, the click does nothing.
            navController?.popBackStack()
        }
    }

    private fun updateRestaurantInfo(restaurant: Restaurant) {
        binding.restaurantinfoTitle.text = restaurant.localeName
        // Delivery-only companies show no address or distance, so both views are hidden.
        if (MemoryStorage.company?.isDeliveryOnly == true) {
            binding.restaurantinfoBody.visibility = View.GONE
            binding.restaurantinfoDistance.visibility = View.GONE
        } else {
            binding.restaurantinfoBody.visibility = View.VISIBLE
            binding.restaurantinfoDistance.visibility = View.VISIBLE
            binding.restaurantinfoBody.text = restaurant.address.restaurantDetailAddress
            doAsync {
                // No distance is shown when there is no stored current location. The Location gets
                // its coordinates only when that address has a latLng.
                MemoryStorage.currentLocation?.also { address ->
                    val currentLocation = Location("Current Location").apply {
                        address.latLng?.let {
                            latitude = it.latitude
                            longitude = it.longitude
                        }
                    }
                    // The result is posted with runOnUiThread, which needs the fragment to still
                    // be attached to an activity.
                    requireActivity().runOnUiThread(
                        ShowRestaurantDistanceAction(this@RestaurantInfoFragment, restaurant, currentLocation)
                    )
                }
            }
        }
    }

    private fun updateRestaurantHours(restaurant: Restaurant) {
        setupViewPager(restaurant.fulfillment)
    }

    private fun setupViewPager(fulfilment: Fulfilment?) {

        // Each LinearLayout child of the tab layout gets a 1×1 divider between its tabs, in the
        // divider_color_2 colour.
        binding.restaurantinfoTablayout.children.filterIsInstance<LinearLayout>().forEach { layout ->
            layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = GradientDrawable()
            drawable.setColor(resources.getColor(R.color.divider_color_2, null))
            drawable.setSize(1, 1) // 分隔线的宽度和高度
            layout.dividerPadding = 10 // 分隔线左右距离
            layout.dividerDrawable = drawable
        }
        // With no fulfilment the method returns before the hours pager task starts, but the tab
        // dividers have already been applied.
        doAsync(task = SetUpHoursPagerTask(fulfilment ?: return, this@RestaurantInfoFragment))
    }

    companion object {

        /**
         * The same key is used to write the restaurant in getBundle and to read it in
         * retrieveRestaurant.
         */
        const val restaurantKey = "restaurantKey"

        fun getBundle(restaurant: Restaurant): Bundle {
            return bundleOf(restaurantKey to restaurant)
        }
    }
}
