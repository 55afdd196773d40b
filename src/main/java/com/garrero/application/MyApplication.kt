/*
 * Runs once per process start to set up app-wide services. It stores the application context in a
 * companion property, builds an ApiManager from the base URL and user agent and registers it with
 * API, then initializes Places, Amplitude, ThreeTen date-time data, Firebase with Crashlytics
 * keys, and the analytics wrappers. The context is assigned first because the following steps read
 * appContext, and Amplitude's session settings are applied before its initialize call.
 */
package com.garrero.application

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import com.garrero.R
import com.garrero.utils.AppUtils
import com.garrero.utils.analytics.AmplitudeAnalytics
import com.garrero.utils.analytics.MParticleAnalytics
import com.garrero.utils.api.API
import com.zalrofen.application.SharedApplication
import com.zalrofen.services.api.managers.ApiManager
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import timber.log.Timber

class MyApplication : Application() {

    companion object {
        /**
         * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()

        appContext = applicationContext

        // initalize global shared API implementation
        val apiManager = ApiManager(
            appContext,
            getString(R.string.garrero_baseurl),
            AppUtils.getUserAgent(appContext),
            false
        )
        API.initApi(appContext, apiManager)

        Places.initializeWithNewPlacesApiEnabled(this, resources.getString(R.string.google_maps_key))
        // 30 × 60 × 1000 = 1,800,000 ms, or 30 minutes; the Int product fits easily before being
        // widened to Long.
        Amplitude.getInstance().setMinTimeBetweenSessionsMillis((30 * 60 * 1000).toLong())
        Amplitude.getInstance().trackSessionEvents(true)

        Amplitude.getInstance().initialize(
            appContext,
            getString(R.string.amplitude_key)
        ).enableForegroundTracking(this)

        AndroidThreeTen.init(this)

        FirebaseApp.initializeApp(this) // done already by FirebaseInitProvider where the system starts it
        FirebaseCrashlytics.getInstance().setCustomKey("version", "release")
        FirebaseCrashlytics.getInstance().setCustomKey("package", "com.garrero.samplerestaurant")

        AmplitudeAnalytics.startSession()

        SharedApplication.initialize(2)

        MParticleAnalytics.initialize(this)
    }

    private fun logToken(token: String?) {
        Timber.e("TOKEN -> $token")
    }

}
