package com.garrero

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import com.garrero.application.SplashActivity
import com.garrero.modules.main.MainActivity
import com.garrero.modules.navBarMenu.closeTheApp
import com.garrero.utils.storage.MemoryStorage
import com.garrero.utils.ui.views.ModalUtils
import com.zalrofen.services.storage.SpStorage
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

// The stand-in of the app's server for a test, on the port of R.string.garrero_baseurl, and the app started on it.
class StandIn : ExternalResource() {

    val context = RuntimeEnvironment.getApplication()
    /**
     * The port is read from the base URL, so the app's calls reach this server with no other
     * setup.
     */
    private val server = StandInServer(Uri.parse(context.getString(R.string.garrero_baseurl)).port)

    // Each test starts the app afresh: the app's objects keep their state from one test to the next
    override fun before() {
        MemoryStorage.logout()
        MemoryStorage.company = null
        MemoryStorage.selectedRestaurant = null
        MemoryStorage.shoppingCart = null
        MemoryStorage.currentLocation = null
        ModalUtils.setDialogShown(false)
        server.start()
    }

    public override fun after() {
        try {
            // The server stops even when closing the app throws.
            closeTheApp()
        } finally {
            server.stop()
        }
    }

    // Starts the app as its launcher does, onboarded and with the location permissions granted, up to its main
    // screen; the device is in downtown Austin
    fun startApp(latitude: Double = 30.2672, longitude: Double = -97.7431): MainActivity {
        // Saved before the splash starts, so it goes to the main screen and not to the onboarding.
        SpStorage.saveOnboarding(context)
        // The controller is kept for toBackgroundAndBack.
        return Robolectric.buildActivity(MainActivity::class.java, launch(latitude, longitude)).also { main = it }.setup().get()
            .also { settle() }
    }

    /**
     * Set by startApp; toBackgroundAndBack throws if called before it.
     */
    private lateinit var main: ActivityController<MainActivity>

    // The app started by startApp goes to the background and comes back: its main screen stops and starts again
    fun toBackgroundAndBack() {
        main.pause().stop().restart().resume()
        settle()
    }

    // Launches the splash as the phone's launcher does, with the location permissions granted and a location fix,
    // and returns what it starts next
    fun launch(latitude: Double = 30.2672, longitude: Double = -97.7431): Intent {
        // Granted before the splash is built, so it finds them when it asks.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor("the splash to start the app") {
            // The fix is sent on every try, so a listener the splash registers late still gets
            // one.
            locationManager.simulateLocation(location)
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        // waitFor fails the test when nothing starts, so next is set here.
        return next!!
    }

    companion object {
        // Runs the main looper, while the app's calls go to the server on their threads, until [condition] holds
        fun waitFor(what: String, condition: () -> Boolean) {
            // Up to 100 tries 50 ms apart, about five seconds on top of the looper's own work.
            repeat(100) {
                ShadowLooper.idleMainLooper()
                if (condition()) return
                Thread.sleep(50)
            }
            fail("Still waiting for $what")
        }

        /**
         * About 300 ms of looper runs, for work that has no condition to wait on.
         */
        fun settle() = repeat(10) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(30)
        }

        fun nextStarted(activity: Activity): Intent {
            var intent: Intent? = null
            waitFor("an activity started by ${activity.javaClass.simpleName}") {
                intent = shadowOf(activity).nextStartedActivity
                intent != null
            }
            return intent!!
        }
    }
}
