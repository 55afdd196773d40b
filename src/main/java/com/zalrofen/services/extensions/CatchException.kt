package com.zalrofen.services.extensions

import timber.log.Timber

/*
Runs action and logs, instead of throwing, an exception it throws (e.g. a MapView's lifecycle calls before the map is ready)
 */
fun catchException(action: () -> Unit) {
    try {
        action()
    } catch (e: Exception) {
        Timber.e(e)
    }
}
