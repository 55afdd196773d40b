/*
 * Click callbacks for a home restaurant view: three required handlers, plus four defaults that
 * forward to them.
 */
package com.garrero.modules.home

interface HomeRestaurantClickListener {

    fun onLocationClick()

    fun onOrderOptionsClick()

    fun onStartOrderClick()

    fun onPillClick() = onOrderOptionsClick()

    fun onPickupClick() = onStartOrderClick()

    fun onCurbsideClick() = onStartOrderClick()

    fun onDeliveryClick() = onStartOrderClick()
}
