package com.garrero.modules.locationSearchDialog

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.utils.api.useCases.customer.AddDeliveryAddress
import com.garrero.utils.api.useCases.customer.Signup
import com.zalrofen.models.Address
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocationSearchDialogFragmentTest {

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

    // the screen on top of the navigation, a dialog or a page
    private fun screen(): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.lastOrNull()

    private fun rows(list: Int): List<View> {
        val recycler = screen()!!.requireView().findViewById<RecyclerView>(list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 3000)
        return recycler.children.toList()
    }

    // Typed search needs Places' servers, and a picked address goes on to the map of the location picker (Google
    // Maps): the job runs here up to the rows it offers
    @Test
    fun theSearchOffersTheUsersSavedAddresses() {
        val user = Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet().body()!!
        AddDeliveryAddress.execute(user.id!!, Address("3700 Presidential Blvd", city = "Austin", state = "TX", latitude = 30.1990, longitude = -97.6680)).blockingGet()
        main = standIn.startApp()
        click(main.findViewById(R.id.vrh_locationpicker_frame))
        click(screen()!!.requireView().findViewById(R.id.locationpicker_search))

        assertTrue(screen() is LocationSearchDialogFragment)
        val saved = rows(R.id.locationsearch_recyclerview).single()
        assertEquals("3700 Presidential Blvd", saved.findViewById<TextView>(R.id.isls_body).text)
    }
}
