/*
 * Opens the location picker from the main screen's header and checks its rows, the selection a row
 * makes, and the information screen its hours link opens. screen() reads the navigation's current
 * destination on each call, so it follows the app as it moves. click() spaces taps a second apart,
 * with the looper advanced on both sides. Rows are gathered by scrolling, so views from an earlier
 * rows() call can be recycled; each test gathers them again before it taps.
 */
package com.garrero.modules.locationPicker

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.locationPicker.restaurantInfo.RestaurantInfoFragment
import com.garrero.modules.main.MainActivity
import com.garrero.utils.storage.MemoryStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The picker lists the company's locations once its map (the Google Maps stand-in) is ready; a row selects its
// location, its "view hours" opens the location's information.
@RunWith(RobolectricTestRunner::class)
class LocationPickerFragmentTest {

    @get:Rule
    val standIn = StandIn()

    private lateinit var main: MainActivity

    // a user's tap, a second after the last one (safe clicks ignore taps closer together and screens open late)
    private fun click(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        StandIn.settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * The nav host's primary navigation fragment is the destination on top. The result is null
     * while the host is not found.
     */
    private fun screen(): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    // the picker's list, once it lists the locations
    private fun openThePicker(): RecyclerView {
        main = standIn.startApp()
        // The header's location frame leads straight to the picker.
        click(main.findViewById(R.id.vrh_locationpicker_frame))
        assertTrue(screen() is LocationPickerFragment)
        val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.locationpicker_recyclerview)
        // Waits for at least three rows, the company's three locations, before the list is used.
        StandIn.waitFor("the picker's list") { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); list.adapter!!.itemCount >= 3 }
        return list
    }

    // the rows, scrolled to one by one (the list shows two at a time), as their titles
    private fun RecyclerView.rows(): List<View> = (0 until adapter!!.itemCount).map { position ->
        scrollToPosition(position)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // Scrolling to the position lays its row out so its view holder can be found; the 50 ms
        // idle lets that layout pass run.
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.title() = findViewById<TextView>(R.id.irl_title).text.toString()

    @Test
    fun aLocationPickedFromTheListBecomesTheSelectedOne() {
        val list = openThePicker()
        assertEquals(listOf("Downtown", "South Lamar", "Airport"), list.rows().map { it.title() })

        click(list.rows().single { it.title() == "Airport" })
        // Picking returns to the home page, whose header then names the picked location.
        StandIn.waitFor("the home page") { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); screen() !is LocationPickerFragment }
        assertEquals("garrero-airport", MemoryStorage.selectedRestaurant?.id)
        assertEquals("Airport", main.findViewById<TextView>(R.id.vrh_title).text.toString())
    }

    @Test
    fun aLocationsViewHoursOpensItsInformation() {
        click(openThePicker().rows().single { it.title() == "South Lamar" }.findViewById(R.id.irl_view_hours))
        // The information screen has its tabs only once it has loaded, so the wait is on a tab
        // count above zero. 0 is used while the screen or its tabs are not there yet.
        StandIn.waitFor("the location's information") {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            (screen()?.view?.findViewById<TabLayout>(R.id.restaurantinfo_tablayout)?.tabCount ?: 0) > 0
        }

        val info = screen()!!.requireView()
        assertTrue(screen() is RestaurantInfoFragment)
        assertEquals("South Lamar", info.findViewById<TextView>(R.id.restaurantinfo_title).text)
        val tabs = info.findViewById<TabLayout>(R.id.restaurantinfo_tablayout)
        assertEquals(listOf(main.getString(R.string.restaurantinfo_pickup), main.getString(R.string.restaurantinfo_delivery)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() })
        // The distance is a number with up to two decimals followed by "mi", such as 1.5 mi or 3
        // mi.
        assertTrue(info.findViewById<TextView>(R.id.restaurantinfo_distance).text.matches(Regex("\\d+(\\.\\d{1,2})? mi")))
    }

    @Test
    fun aLocationWithoutPickupDisplayHoursShowsOnlyItsDeliveryTab() {
        val list = openThePicker()
        // The pickup hours are removed in MemoryStorage after the list has loaded. This relies on
        // the information screen reading them from there when it opens.
        MemoryStorage.company!!.locations!!.single { it.id == "garrero-south-lamar" }.fulfillment.pickup!!.displayHours = null
        click(list.rows().single { it.title() == "South Lamar" }.findViewById(R.id.irl_view_hours))

        StandIn.waitFor("the location's hours") {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            (screen()?.view?.findViewById<TabLayout>(R.id.restaurantinfo_tablayout)?.tabCount ?: 0) > 0
        }
        val tabs = screen()!!.requireView().findViewById<TabLayout>(R.id.restaurantinfo_tablayout)
        // With no pickup hours, only the delivery tab is built.
        assertEquals(listOf(main.getString(R.string.restaurantinfo_delivery)), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() })
    }
}
