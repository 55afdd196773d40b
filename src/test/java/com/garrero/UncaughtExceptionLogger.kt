package com.garrero

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

// Surefire's run listener (pom.xml). Android always has a default handler of uncaught exceptions, and Crashlytics
// hands them on to it, or ends the process when there is none. This one prints them, so that an exception of a
// background thread, such as Firebase Sessions' when Robolectric binds its service with no binder, doesn't end
// the test JVM.
class UncaughtExceptionLogger : RunListener() {

    override fun testRunStarted(description: Description?) {
        // Set once when the run starts, before any test. It replaces the handler for every thread
        // of the JVM.
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            System.err.println("Uncaught exception in ${thread.name}")
            exception.printStackTrace()
        }
    }
}
