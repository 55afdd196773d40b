package com.garrero.modules.locationPicker

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.locationPicker.restaurantInfo.RestaurantInfoFragment
import com.garrero.modules.main.MainActivity
import com.garrero.utils.storage.MemoryStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The list of locations fills when the map of the picker is ready (Google Maps, which needs Play services): the
// picker runs here as far as that; the information of a location, with its hours, opens as the list's "view hours" does.
@RunWith(RobolectricTestRunner::class)
class LocationPickerFragmentTest {

    @get:Rule
    val standIn = StandIn()

    private lateinit var main: MainActivity

    // the screen ends with the test: left running, its menu would reload its restaurant in the next test
    @After
    fun close() = InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)

    // a user's tap, a second after the last one (safe clicks ignore taps closer together and screens open late)
    private fun click(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        StandIn.settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun screen(): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun theHomePageOpensThePickerAndALocationsInformationShowsItsHours() {
        main = standIn.startApp()
        click(main.findViewById(R.id.vrh_locationpicker_frame))
        assertTrue(screen() is LocationPickerFragment)

        val southLamar = MemoryStorage.company!!.locations!!.first { it.id == "garrero-south-lamar" }
        main.navigate(R.id.restaurantInfoFragment, RestaurantInfoFragment.getBundle(southLamar))
        StandIn.waitFor("the location's information") {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            (screen()?.view?.findViewById<TabLayout>(R.id.restaurantinfo_tablayout)?.tabCount ?: 0) > 0
        }

        val info = screen()!!.requireView()
        assertEquals("South Lamar", info.findViewById<TextView>(R.id.restaurantinfo_title).text)
        val tabs = info.findViewById<TabLayout>(R.id.restaurantinfo_tablayout)
        assertEquals(listOf(main.getString(R.string.restaurantinfo_pickup), main.getString(R.string.restaurantinfo_delivery)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() })
    }
}
