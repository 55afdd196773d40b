/*
 * Asks the package manager which activity of this app answers the launcher's intent, the way the
 * phone's launcher does, and checks that the answer is the splash.
 */
package com.garrero.application

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ManifestTest {

    @Test
    fun launcherStartsSplashActivity() {
        val context = RuntimeEnvironment.getApplication()
        // setPackage limits the resolution to this app's own activities.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val activity = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        assertEquals("com.garrero.application.SplashActivity", activity.name)
    }
}
