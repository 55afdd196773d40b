/*
 * Background task that shows the order's restaurant location on the user confirmation fragment's
 * map. It reads the coordinates from the order, then checks the company in MemoryStorage to choose
 * a path. One path only centers the camera; the other builds a round marker, adds it with a title
 * and an open info window, then centers and shifts the map. All map calls are posted through the
 * context's uiThread.
 */
package com.garrero.modules.order.confirmation.user

import com.garrero.R
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.Order
import com.zalrofen.services.extensions.moveMapBy
import com.zalrofen.services.utils.AsyncContext
import com.zalrofen.services.utils.uiThread
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.MarkerOptions

internal class ShowRestaurantOnMapTask(
    private val order: Order,
    private val fragment: UserConfirmationFragment
) : (AsyncContext<UserConfirmationFragment>) -> Unit {

    override fun invoke(asyncContext: AsyncContext<UserConfirmationFragment>) {
        // Orders without a restaurant, address or coordinates leave the map untouched.
        val latLng = order.restaurant?.address?.latLng ?: return
        // Delivery-only companies just center the map; others get a restaurant marker
        when {
            // A null company or a null flag counts as not delivery-only, so the marker path runs.
            MemoryStorage.company?.isDeliveryOnly == true -> {
                with(fragment) {
                    asyncContext.uiThread {
                        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                    }
                }
            }
            else -> {
                // Built before posting to the UI thread; requireContext throws if the fragment is
                // detached.
                val marker = fragment.markerFactory.getRoundMarker(
                    fragment.requireContext(),
                    R.drawable.v_marker_default
                )
                asyncContext.uiThread {
                    fragment.map?.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(marker)
                            .infoWindowAnchor(0.5f, -0.25f)
                    )
                        ?.apply {
                            title = fragment.getString(R.string.app_name)
                            showInfoWindow()
                            // A second post, so the camera moves only after the marker exists; a
                            // null map skips both.
                            asyncContext.uiThread {
                                fragment.map?.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(position, 15f)
                                )
                                fragment.map?.moveMapBy(
                                    fragment.requireContext(),
                                    position
                                )
                            }
                        }
                }
            }
        }
    }
}
