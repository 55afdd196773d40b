/*
 * Checks where the splash leads: the onboarding on a first start, the main screen once onboarded,
 * and a retry modal when the server can't be reached. Each test starts from the state that
 * StandIn's rule resets.
 */
package com.garrero.application

import android.widget.TextView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.onboarding.OnboardingActivity
import com.garrero.utils.storage.MemoryStorage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun theFirstStartShowsTheOnboarding() {
        // Nothing saves the onboarding here, so the splash takes the first-start path. It still
        // loads the company before it starts the next activity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertEquals(OnboardingActivity::class.java.name, StandIn.nextStarted(splash).component?.className)
        assertEquals("Garrero", MemoryStorage.company?.name)
    }

    @Test
    fun laterStartsLoadTheCompanyPickALocationAndShowTheMainScreen() {
        val main = standIn.startApp()

        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals(3, MemoryStorage.company?.locations?.size)
        assertEquals("garrero-downtown", MemoryStorage.selectedRestaurant?.id)
    }

    @Test
    fun withoutTheServerItOffersToTryAgain() {
        // Stops the server and closes the app before the splash runs, so the splash's first call
        // fails.
        standIn.after()
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        StandIn.waitFor("the no-internet modal") { ShadowDialog.getLatestDialog() != null }
        assertEquals(standIn.context.getString(R.string.no_internet_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.mm_title).text)
    }
}
