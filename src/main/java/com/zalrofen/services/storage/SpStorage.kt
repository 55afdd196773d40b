/*
 * Reads and writes single typed values under string keys in one private SharedPreferences file,
 * and keeps the onboarding flag. Writes use apply: the in-memory copy changes at once, so a read
 * right after a write sees it, while the disk write happens in the background.
 */
package com.zalrofen.services.storage

import android.content.Context
import android.content.SharedPreferences

/*
Small values kept between launches, in the app's SharedPreferences
 */
object SpStorage {

    private const val PREFERENCES_NAME = "spStorage"
    private const val ONBOARDING_KEY = "hasOnboarded"

    private fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A key never stored reads as an empty string, as 0 or false do below, so callers can't tell a
     * missing key from a stored default.
     */
    fun getStringKey(context: Context, key: String): String = preferences(context).getString(key, null) ?: ""

    fun saveStringKey(context: Context, key: String, value: String) {
        preferences(context).edit().putString(key, value).apply()
    }

    fun getIntKey(context: Context, key: String): Int = preferences(context).getInt(key, 0)

    fun saveIntKey(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    fun getBooleanKey(context: Context, key: String): Boolean = preferences(context).getBoolean(key, false)

    fun saveBooleanKey(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    fun clearKey(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }

    fun saveOnboarding(context: Context) {
        saveBooleanKey(context, ONBOARDING_KEY, true)
    }

    fun hasOnboarded(context: Context): Boolean = getBooleanKey(context, ONBOARDING_KEY)
}
