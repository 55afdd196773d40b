/*
 * Gives every screen activity a shared base that logs a screen view when the activity is created
 * and forces the light theme. It also launches other ParentActivity subclasses, copying over the
 * current intent's extras and adding the caller's class name. onNewIntent keeps getIntent current,
 * so startActivity copies extras from the newest intent. Subclasses must supply navigate, and can
 * override the success and failure callbacks.
 */
package com.garrero.utils.navigation

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavOptions
import com.garrero.utils.analytics.AmplitudeAnalytics

abstract class ParentActivity : AppCompatActivity() {

    open var screenName = "NA"
    open var autoTrackViewScreenAnalytics = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls, such as the extras copy in
        // startActivity, see this intent rather than the launching one.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // Both onCreate overloads repeat these steps. screenName is read here, so a subclass's
        // value must be in place by then, otherwise "NA" is logged.
        if (autoTrackViewScreenAnalytics) {
            AmplitudeAnalytics.viewScreen(screenName)
        }
        // setDefaultNightMode applies to the whole app process, not only this activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (autoTrackViewScreenAnalytics) {
            AmplitudeAnalytics.viewScreen(screenName)
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    open fun updateParentActivityWithSuccess(vararg data: Any?) {}

    open fun updateParentActivityWithFailure(vararg data: Any?) {}

    abstract fun navigate(resId: Int, args: Bundle? = null, navOptions: NavOptions = NavigationUtils.getNavOption())

    fun startActivity(activity: Class<out ParentActivity>, clearStack: Boolean = false) {
        val intent = Intent(this, activity)
        if (clearStack) {
            // With CLEAR_TOP, if the target is already in the task, the activities above it are
            // finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val parentIntentExtras: Bundle? = getIntent().extras
        if (parentIntentExtras != null) {
            intent.putExtras(parentIntentExtras)
        }
        // Set after the copied extras, so it overwrites any inherited activityKey: if A was opened
        // with activityKey "X" and then opens B, B receives "A".
        intent.putExtra(ACTIVITY_KEY, javaClass.simpleName)
        startActivity(intent)
    }

    companion object {
        const val ACTIVITY_KEY = "activityKey"
    }
}
