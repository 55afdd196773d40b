/*
 * Passes results backwards through the navigation back stack by storing a success flag and a data
 * array under two fixed keys in an entry's SavedStateHandle. A finishing screen writes them with
 * updatePreviousStackEntry or updateStackEntry. The receiving screen calls
 * checkForSaveStateChanges on resume, which hands the pair over once and then deletes both keys.
 * The object also builds NavOptions with slide animations, and a wrapper turns failed back stack
 * lookups into null.
 */
package com.garrero.utils.navigation

import androidx.annotation.AnimRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.garrero.R
import timber.log.Timber

object NavigationUtils {
    // Result passing between fragments through the back stack entries' saved state
    private const val ssSuccessStatusKey = "saveStateSuccessStatus"
    /**
     * A result is delivered only when both keys are present; a flag without data stays unread.
     */
    private const val ssDataKey = "saveStateKey"

    /**
     * By default new screens slide in from the right and popped ones slide out to the right;
     * popUpTo is applied only when it is given.
     */
    fun getNavOption(@AnimRes start: Int = R.anim.enter_from_right,
                             @AnimRes end: Int = R.anim.exit_to_left,
                             @AnimRes popEnter: Int = R.anim.enter_from_left,
                             @AnimRes popExit: Int = R.anim.exit_to_right,
                             popUpTo: Int? = null,
                             popUpInclusive: Boolean = false): NavOptions =
        NavOptions.Builder().apply {
            setEnterAnim(start)
            setExitAnim(end)
            setPopEnterAnim(popEnter)
            setPopExitAnim(popExit)
            if (popUpTo != null) setPopUpTo(popUpTo, popUpInclusive)
        }.build()


    fun checkForSaveStateChanges(navController: NavController?,
                                         onResultReturned: (Boolean, Array<out Any?>) -> Unit) {
        navController?.currentBackStackEntry?.let { navBackStackEntry ->
            if (navBackStackEntry.destination == navController.currentDestination) {
                navBackStackEntry.savedStateHandle.run {
                    get<Boolean>(ssSuccessStatusKey)?.let { success ->
                        get<Array<out Any?>>(ssDataKey)?.let { data ->
                            onResultReturned(success, data)
                            // Both keys are removed after the callback, so each result is
                            // delivered once and later resumes find nothing.
                            remove<Any>(ssSuccessStatusKey)
                            remove<Any>(ssDataKey)
                        }
                    }
                }
            }
        }
    }

    fun updatePreviousStackEntry(navController: NavController?, successStatus: Boolean,
                                         vararg data: Any?) {
        // Overwrites any result not yet delivered; nothing happens when there is no previous
        // entry.
        navController?.previousBackStackEntry?.savedStateHandle?.run {
            set(ssSuccessStatusKey, successStatus)
            set(ssDataKey, data)
        }
    }

    fun updateStackEntry(stackEntry: NavBackStackEntry?, successStatus: Boolean,
                                 vararg data: Any?) {
        stackEntry?.savedStateHandle?.run {
            set(ssSuccessStatusKey, successStatus)
            set(ssDataKey, data)
        }
    }
}

/**
 * getBackStackEntry throws IllegalArgumentException when the destination is not on the back stack;
 * this logs that case and returns null instead.
 */
fun NavController.safeGetBackStackEntry(destinationId: Int): NavBackStackEntry? = try {
    getBackStackEntry(destinationId)
} catch (exc: Exception) {
    Timber.e(exc)
    null
}

/**
 * Renamed on the JVM because the extension above has the same parameter list there, which would
 * clash.
 */
@JvmName("safeGetBackStackEntryOf")
fun safeGetBackStackEntry(navController: NavController, destinationId: Int) = navController.safeGetBackStackEntry(destinationId)
