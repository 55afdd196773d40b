/*
 * Checks that values SpStorage saves can be read through any context of the same application, and
 * that cleared or missing keys give defaults.
 */
package com.zalrofen.services.storage

import android.app.Application
import android.content.ContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Runs under a plain Application so the app's own start-up does not run.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SpStorageTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun keysSurviveANewContext() {
        SpStorage.saveStringKey(context, "rsk", "restaurant-1")
        SpStorage.saveIntKey(context, "statusH", 63)
        SpStorage.saveBooleanKey(context, "coachKey", true)
        SpStorage.saveOnboarding(context)

        // A different Context wrapping the same application reads the same stored values.
        val other = ContextWrapper(context)
        assertEquals("restaurant-1", SpStorage.getStringKey(other, "rsk"))
        assertEquals(63, SpStorage.getIntKey(other, "statusH"))
        assertTrue(SpStorage.getBooleanKey(other, "coachKey"))
        assertTrue(SpStorage.hasOnboarded(other))
    }

    @Test
    fun clearedAndMissingKeysGiveDefaults() {
        SpStorage.saveStringKey(context, "ccpaUrlKey", "https://garrero.com/ccpa")
        SpStorage.clearKey(context, "ccpaUrlKey")

        // A cleared string reads as empty, a missing int as 0, and onboarding as not done.
        assertEquals("", SpStorage.getStringKey(context, "ccpaUrlKey"))
        assertEquals(0, SpStorage.getIntKey(context, "statusH"))
        assertFalse(SpStorage.hasOnboarded(context))
    }
}
