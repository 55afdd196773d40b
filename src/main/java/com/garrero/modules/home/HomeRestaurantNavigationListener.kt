/*
 * Turns the home screen's restaurant clicks into navigation through the wrapped HomeFragment. The
 * company, selected restaurant and cart are read from MemoryStorage at click time, not cached.
 * Starting an order instead logs an analytics event in the background and switches the parent
 * pager to its menu page.
 */
package com.garrero.modules.home

import com.garrero.R
import com.garrero.modules.locationPicker.LocationPickerFragment
import com.garrero.modules.locationPicker.restaurantInfo.RestaurantInfoFragment
import com.garrero.modules.mainViewPager.MainViewPagerFragment
import com.garrero.modules.orderOptionDialog.OrderOptionDialogFragment
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.navigation.NavigationUtils
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.services.utils.doAsync

class HomeRestaurantNavigationListener(private val fragment: HomeFragment) : HomeRestaurantClickListener {

    override fun onLocationClick() {
        val company = MemoryStorage.company
        // A single-location company goes straight to its selected restaurant's info, and the click
        // does nothing if no restaurant is selected.
        if (company != null && company.isSingleLocation) {
            MemoryStorage.selectedRestaurant?.let {
                fragment.navigate(
                    R.id.restaurantInfoFragment,
                    RestaurantInfoFragment.getBundle(it)
                )
            }
        } else {
            // A null company also lands here and opens the location picker with slide-up and
            // slide-down animations.
            fragment.navigate(
                R.id.locationPickerFragment,
                LocationPickerFragment.getBundle(parentName = fragment.javaClass.simpleName),
                NavigationUtils.getNavOption(R.anim.slide_up, R.anim.slide_down)
            )
        }
    }

    override fun onOrderOptionsClick() {
        // This needs both a selected restaurant and a cart, and if either is null no dialog opens.
        MemoryStorage.selectedRestaurant?.let { restaurant ->
            MemoryStorage.shoppingCart?.let { cart ->
                fragment.navigate(
                    R.id.orderOptionDialogFragment,
                    OrderOptionDialogFragment.getBundle(
                        restaurant,
                        cart,
                        parentName = fragment.javaClass.simpleName
                    )
                )
            }
        }
    }

    override fun onStartOrderClick() {
        // If the parent fragment is not a MainViewPagerFragment, only the analytics event is sent.
        doAsync { AmplitudeAnalytics.startOrder(fragment.javaClass.simpleName) }
        (fragment.parentFragment as? MainViewPagerFragment)?.showMenuPage()
    }
}
