package com.garrero.utils.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import timber.log.Timber

fun NavController.safeGetBackStackEntry(destinationId: Int): NavBackStackEntry? = try {
    getBackStackEntry(destinationId)
} catch (exc: Exception) {
    Timber.e(exc)
    null
}
