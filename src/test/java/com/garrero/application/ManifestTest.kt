package com.garrero.application

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// MyApplication is left out of the build (tools/excluded-sources.txt) until the classes it uses exist.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ManifestTest {

    @Test
    fun launcherStartsSplashActivity() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val activity = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        assertEquals("com.garrero.application.SplashActivity", activity.name)
    }
}
