/*
 * Robolectric tests of the main screen, each started through the StandIn rule and driven by clicks
 * spaced a second apart, with texts and list rows read back from the activity's views. They check
 * the home card for the start position passed to startApp and that start order moves the pager to
 * the menu. They check the side menu's options for a guest, after a sign-up and after logout, the
 * restart from a context that is no activity, and that the activity's observer on the process
 * lifecycle goes away when the activity is destroyed.
 */
package com.garrero.modules.main

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrero.R
import com.garrero.StandIn
import com.garrero.utils.AppUtils
import com.garrero.utils.api.useCases.customer.Signup
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.garrero.application.SplashActivity
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.garrero.modules.navBarMenu.closeTheApp

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit applies this rule around each test, and the tests take their app, context and waiting
     * helpers from it.
     */
    @get:Rule
    val standIn = StandIn()

    // a user's tap, a second after the last one (safe clicks ignore taps closer together)
    private fun MainActivity.click(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        // settle lets the work that the click started run before the caller reads views back.
        StandIn.settle()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.sideMenuOptions(): List<String> {
        val list = findViewById<RecyclerView>(R.id.navbar_list)
        // The list is measured and laid out by hand in a 1000 by 2000 box so the RecyclerView
        // creates its row views; without a layout pass it has no children and the option list
        // would come back empty.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Reads each row's inb_text label in on-screen order, so only rows that fit the box are
        // counted.
        return list.children.map { it.findViewById<TextView>(R.id.inb_text).text.toString() }.toList()
    }

    @Test
    fun theHomePageShowsTheSelectedLocationAndStartOrderSwitchesToTheMenu() {
        // at the airport, the location that is open day and night
        val main = standIn.startApp(30.1975, -97.6664)

        // No user is logged in, so the heading is the new-user greeting with an exclamation mark
        // added.
        assertEquals("${AppUtils.getGreetingsForNewUser(main)}!", main.text(R.id.home_name))
        assertEquals("Airport", main.text(R.id.vrh_title))
        assertEquals("3600 Presidential Blvd", main.text(R.id.vrh_address))
        val startOrder = main.findViewById<View>(R.id.vrh_start_order_button)
        assertTrue(startOrder.isShown && startOrder.isEnabled)

        main.click(startOrder)

        // Page 1 of the main ViewPager2 is the menu, which start order must switch to.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.main_viewpager).currentItem)
    }

    @Test
    fun theSideMenuOffersLogInToAGuestAndTheAccountToAUser() {
        val main = standIn.startApp()
        main.click(main.findViewById(R.id.home_menu))
        // A guest sees exactly one option, the login label.
        assertEquals(listOf(main.getString(R.string.navbar_login)), main.sideMenuOptions())

        // The sign-up goes through the use case rather than the screens and logs the user in, but
        // the side menu redraws later, so the test waits for more than one row.
        Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet()
        StandIn.waitFor("the user's side menu") { main.sideMenuOptions().size > 1 }
        assertEquals(main.resources.getStringArray(R.array.navbar_options_loggedin).toList(), main.sideMenuOptions())
        assertTrue(main.text(R.id.navbar_greeting).endsWith(", Ana"))

        val list = main.findViewById<RecyclerView>(R.id.navbar_list)
        // Finds the logout row by its label and taps it, after which the list must fall back to
        // the guest's single login option.
        main.click(list.children.first { it.findViewById<TextView>(R.id.inb_text).text == main.getString(R.string.navbar_logout) })
        assertEquals(listOf(main.getString(R.string.navbar_login)), main.sideMenuOptions())
    }

    @Test
    fun theAppRestartsFromAContextThatIsNoActivity() {
        // The restart is asked of the test context, which is no activity, and the intent
        // Robolectric records as started must name SplashActivity.
        AppUtils.restartApp(standIn.context)

        assertEquals(SplashActivity::class.java.name, shadowOf(standIn.context).nextStartedActivity.component?.className)
    }

    @Test
    fun aClosedMainScreenStopsWatchingTheAppComeBack() {
        // The process lifecycle registry is shared by the whole process, so the count is compared
        // with the count before the app starts rather than with a fixed number.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val watchers = process.observerCount
        standIn.startApp()
        assertEquals(watchers + 1, process.observerCount)

        // closeTheApp destroys every activity not yet destroyed, and the main activity must then
        // remove the one observer it added.
        closeTheApp()
        assertEquals(watchers, process.observerCount)
    }
}
