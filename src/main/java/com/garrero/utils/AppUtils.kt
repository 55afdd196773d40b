/*
 * Collects app-wide helpers that work from a Context. They build a user-agent string from
 * resources, package info and device fields, pick a greeting string from
 * ApplicationUtils.timeOfDay for signed-in or new users, and relaunch the app at SplashActivity.
 * The object holds no state, so its functions can be called in any order.
 */
package com.garrero.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.garrero.R
import com.garrero.application.SplashActivity
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.utils.ApplicationUtils

object AppUtils {

    /**
     * Joins company name and versionName, then the brand (passed through capitalized()), model and
     * OS release, then the company id after /HQ:, with no separators beyond those in the template.
     */
    fun getUserAgent(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return "${context.getString(R.string.company_name)}/${packageInfo.versionName} " +
                "Android/${Build.BRAND.capitalized()} ${Build.MODEL} - Android ${Build.VERSION.RELEASE}" +
                "/HQ:${context.getString(R.string.company_id)}"
    }

    fun getGreetingsForLoggedinUser(context: Context): String {
        // Values 0 to 3 each pick their own resource; any other value falls back to the
        // early-morning string, the same one as 3.
        return when (ApplicationUtils.timeOfDay) {
            3 -> context.resources.getString(R.string.loggedin_users_greetings_earlymorning)
            0 -> context.resources.getString(R.string.loggedin_users_greetings_morning)
            1 -> context.resources.getString(R.string.loggedin_users_greetings_afternoon)
            2 -> context.resources.getString(R.string.loggedin_users_greetings_evening)
            else -> context.resources.getString(R.string.loggedin_users_greetings_earlymorning)
        }
    }

    fun getGreetingsForNewUser(context: Context): String {
        return when (ApplicationUtils.timeOfDay) {
            3 -> context.resources.getString(R.string.new_users_greetings_earlymorning)
            0 -> context.resources.getString(R.string.new_users_greetings_morning)
            1 -> context.resources.getString(R.string.new_users_greetings_afternoon)
            2 -> context.resources.getString(R.string.new_users_greetings_evening)
            else -> context.resources.getString(R.string.new_users_greetings_earlymorning)
        }
    }

    fun restartApp(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity is instead finished first so the splash screen takes its place.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (context as? Activity)?.finish()
        context.startActivity(intent)
    }
}
