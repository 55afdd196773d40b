package com.garrero

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import com.zalrofen.services.storage.SpStorage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// The app's start here (README, "Start"), not a test: the stand-in server, then the splash as a phone's launcher
// starts it, and what a person sees on the activity it leads to. -Dstart.onboarded=true starts it as a returning
// customer's phone does.
@RunWith(RobolectricTestRunner::class)
class Start {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun start() {
        // Must be saved before launch, which builds the splash.
        if (System.getProperty("start.onboarded") == "true") SpStorage.saveOnboarding(standIn.context)
        val next = standIn.launch()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(next.component!!.className) as Class<Activity>
        // Built from the intent the splash started, so it gets the same extras.
        val activity = Robolectric.buildActivity(activityClass, next).setup().get()
        // About 1.5 seconds for the screen's calls to the server to answer.
        repeat(5) { StandIn.settle() }

        println("Activity: ${activity.javaClass.name}")
        val screen = try {
            activity.findNavController(R.id.nav_host_fragment).currentDestination?.label
        } catch (e: RuntimeException) {
            null
        }
        println("Screen: ${screen ?: "(no navigation)"}")
        println("On screen:")
        val windows = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        windows.forEach { printTexts(it) }
    }

    private fun printTexts(view: View) {
        // A view not shown hides its children too, so they are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
