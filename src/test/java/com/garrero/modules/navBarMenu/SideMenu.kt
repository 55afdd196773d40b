package com.garrero.modules.navBarMenu

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.utils.api.useCases.customer.Signup
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// What the tests of the side menu's screens share: opening a screen from the side menu as the user does,
// the screen on top of the navigation, letting time pass for the screens' delayed set-ups, a logged-in user.

// Lets [millis] pass on the main looper: the screens set themselves up in delayed posts, clicks are debounced
internal fun pass(millis: Long = 1000) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

// Clicks the side menu's option [option], as listed for the user (scrolled to: the list is short here)
internal fun MainActivity.openFromSideMenu(option: String) {
    // A RecyclerView holds views only for rows laid out, so each position is scrolled to before
    // its row can be found.
    val list = findViewById<RecyclerView>(R.id.navbar_list)
    var item: TextView? = null
    // The whole scan is retried until the option shows, for example once a log-in changes the
    // menu.
    StandIn.waitFor("'$option' in the side menu") {
        (0 until list.adapter!!.itemCount).forEach { position ->
            list.scrollToPosition(position)
            // Lets the scroll lay the row out before the children are read.
            pass(50)
            // The first match is kept; later passes only scroll.
            item = item ?: (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == option }
        }
        item != null
    }
    item!!.performClick()
    // Lets the debounced click and the next screen's delayed set-up run.
    pass()
}

// The destination on top of the navigation, once it is a [T], set up
internal inline fun <reified T : Fragment> MainActivity.waitForScreen(): T {
    var screen: Fragment? = null
    StandIn.waitFor("the ${T::class.java.simpleName}") {
        pass(100)
        // The top destination is the last child fragment of the nav host; the fragments before it
        // are the screens under it.
        screen = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.lastOrNull()
        // A fragment without a view is not set up yet, so the wait goes on.
        screen is T && screen!!.view != null
    }
    pass()
    return screen as T
}

internal fun MainActivity.navigation() = findNavController(R.id.nav_host_fragment)

// Destroys the app's activities: the app's objects outlive a test, its screens must leave with it
internal fun closeTheApp() = Stage.values().filter { it != Stage.DESTROYED }
    .flatMap { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(it) }.distinct()
    .forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }

// Clicks the link [link] of a text made with makeLinks
internal fun TextView.clickLink(link: String) {
    val text = text as Spanned
    // Only the first occurrence of the link counts. If the link is absent, this is -1.
    val start = text.indexOf(link)
    // The link must be covered by exactly one ClickableSpan; single() fails on none or on several.
    text.getSpans(start, start + link.length, ClickableSpan::class.java).single().onClick(this)
    pass()
}

// Signs a user up, which logs them in, as the sign-up screen does
internal fun signUp(email: String = "ana@example.com"): User =
    Signup.execute(User("Ana", "Diaz", email, "secret123", Phone("5125550100"))).blockingGet().body()!!
