/*
 * Starts other apps through implicit intents and tells which part of the day the current hour
 * falls in. Every launch goes through the private startActivity, which logs a missing handler app
 * and returns false instead of crashing.
 */
package com.zalrofen.services.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber
import java.util.Calendar

object ApplicationUtils {

    /*
    0 morning (5:00-11:59), 1 afternoon (12:00-16:59), 2 evening (17:00-23:59), 3 early morning (0:00-4:59)
     */
    val timeOfDay: Int
        get() = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 5..11 -> 0
            in 12..16 -> 1
            in 17..23 -> 2
            else -> 3
        }

    /*
    Opens the place in a maps app
     */
    fun callGoogleMaps(context: Context, lat: Double, lon: Double, name: String) {
        // The name is URI-encoded so that spaces or parentheses in it cannot break the query. The
        // coordinates serve both as the geo point and as the query's location.
        val uri = Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(name)})")
        startActivity(context, Intent(Intent.ACTION_VIEW, uri))
    }

    /*
    Opens the dialer with the number; onError when no app can dial
     */
    fun callIntent(context: Context, phoneNumber: String, onError: (() -> Unit)? = null) {
        // Only this caller reacts to a failed launch; the maps and browser helpers just log it.
        if (!startActivity(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))) {
            onError?.invoke()
        }
    }

    fun openBrowser(context: Context, url: String) {
        startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
     * caller.
     */
    private fun startActivity(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
        false
    }
}
