/*
 * Runs the first start from the splash screen through the onboarding pages to the main screen.
 * startOnboarding builds the splash, then builds the onboarding from the intent the splash
 * started; click advances the main looper by one second before each tap. One test grants
 * notifications and location and sends a location fix at the airport, so the closest restaurant is
 * picked; the other skips every page. Both end with the onboarded flag set in SpStorage.
 */
package com.garrero.modules.onboarding

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.application.SplashActivity
import com.garrero.modules.main.MainActivity
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.services.storage.SpStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @get:Rule
    val standIn = StandIn()

    // The first start, from the launcher up to the onboarding
    private fun startOnboarding(): OnboardingActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The onboarding is built from the intent the splash started, so whatever extras that
        // intent holds reach it.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, StandIn.nextStarted(splash)).setup().get()
        StandIn.settle()
        return onboarding
    }

    // a user's tap, a second after the last one (the buttons ignore taps closer together)
    private fun OnboardingActivity.click(id: Int) {
        // One second of main looper time passes before each tap, so taps in a row are never closer
        // together than the buttons allow.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        findViewById<TextView>(id).performClick()
        StandIn.settle()
    }

    private fun OnboardingActivity.title() = findViewById<TextView>(R.id.onboarding_title).text.toString()

    @Test
    fun sharingTheLocationPicksTheClosestRestaurantAndShowsTheMainScreen() {
        // the user allows notifications and the location when asked; the device is at the airport
        shadowOf(standIn.context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE)
        val onboarding = startOnboarding()
        assertEquals(standIn.context.getString(R.string.app_name), onboarding.title())

        // button1 goes forward: the title moves from the app name to notifications, then to
        // location.
        onboarding.click(R.id.onboarding_button1)
        assertEquals(standIn.context.getString(R.string.onboarding_notification_title), onboarding.title())
        onboarding.click(R.id.onboarding_button1)
        assertEquals(standIn.context.getString(R.string.onboarding_location_title), onboarding.title())
        onboarding.click(R.id.onboarding_button1)

        val locationManager = shadowOf(standIn.context.getSystemService(LocationManager::class.java))
        // The fix is stamped with the current time.
        val airport = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.1975
            longitude = -97.6664
            time = System.currentTimeMillis()
        }
        // The fix is sent again on each check, so a location listener registered after an earlier
        // check still receives it.
        StandIn.waitFor("the main screen") {
            locationManager.simulateLocation(airport)
            shadowOf(onboarding).nextStartedActivity?.component?.className == MainActivity::class.java.name
        }
        StandIn.settle()
        // nextStartedActivity removes the intent it returns, so null here means no second activity
        // was started after the main screen.
        assertNull(shadowOf(onboarding).nextStartedActivity)
        assertEquals("garrero-airport", MemoryStorage.selectedRestaurant?.id)
        assertTrue(SpStorage.hasOnboarded(standIn.context))
    }

    @Test
    fun skippingEveryPageStillEndsOnTheMainScreen() {
        val onboarding = startOnboarding()

        // With no permissions granted, button1 on the first page and button2 on the next two pages
        // still reach the main screen.
        onboarding.click(R.id.onboarding_button1)
        onboarding.click(R.id.onboarding_button2)
        onboarding.click(R.id.onboarding_button2)

        assertEquals(MainActivity::class.java.name, StandIn.nextStarted(onboarding).component?.className)
        assertTrue(SpStorage.hasOnboarded(standIn.context))
    }
}
