/*
 * Sets up the restaurant marker on the fragment's map. It installs an info window adapter that
 * shows the marker title in a custom layout, adds a marker at the address and opens its window. It
 * then centres the camera on the marker and starts the MapView. The invoke argument is ignored in
 * favour of the constructor's fragment, and a null map turns each step into a no-op.
 */
package com.garrero.modules.locationPicker.restaurantInfo

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMapMarkerInfowindowBinding
import com.zalrofen.models.Address
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.moveMapBy
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

internal class AddRestaurantMarkerAction(private val fragment: RestaurantInfoFragment, private val address: Address, private val markerBitmap: BitmapDescriptor): (RestaurantInfoFragment) -> Unit {

    override fun invoke(it: RestaurantInfoFragment) {
        fragment.map?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {

            override fun getInfoContents(marker: Marker): View? = null

            override fun getInfoWindow(marker: Marker): View {
                return ItemMapMarkerInfowindowBinding.inflate(fragment.layoutInflater).apply {
                    immiwText.text = marker.title ?: ""
                }.root
            }
        })
        // address.latLng must be non-null or the !! throws; the negative v anchor lifts the info
        // window a quarter of the icon's height above its top.
        fragment.map?.addMarker(MarkerOptions().position(address.latLng!!).icon(markerBitmap).infoWindowAnchor(0.5f, -0.25f))?.apply {
            // Set before showInfoWindow because getInfoWindow reads marker.title when the window
            // is drawn.
            title = fragment.getString(R.string.app_name)
            showInfoWindow()
            fragment.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f))
            fragment.map?.moveMapBy(fragment.requireContext(), position)
            catchException {
                fragment.binding.restaurantinfoMapview.onStart()
                fragment.binding.restaurantinfoMapview.onResume()
            }
        }
    }
}
