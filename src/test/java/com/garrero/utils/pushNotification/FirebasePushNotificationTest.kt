/*
 * Feeds FirebasePushNotification a notification message and checks that it appears as a modal over
 * the running app, showing the message's title and body.
 */
package com.garrero.utils.pushNotification

import android.os.Bundle
import android.widget.TextView
import com.garrero.R
import com.garrero.StandIn
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FirebasePushNotificationTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun aNotificationReceivedIsShownOverTheMainScreen() {
        // The app has to be running, since the modal is shown over its screen.
        standIn.startApp()
        // a notification message as Firebase hands it over
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your order is ready")
            putString("gcm.n.body", "Pick it up at the counter.")
        })

        // Robolectric creates the service so its lifecycle runs, and then onMessageReceived is
        // called on it directly.
        Robolectric.buildService(FirebasePushNotification::class.java).create().get().onMessageReceived(message)

        // The modal appears asynchronously, so the test waits until its title view exists before
        // reading it.
        StandIn.waitFor("the notification's modal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.mm_title) != null }
        val modal = ShadowDialog.getLatestDialog()
        assertEquals("Your order is ready", modal.findViewById<TextView>(R.id.mm_title).text)
        assertEquals("Pick it up at the counter.", modal.findViewById<TextView>(R.id.mm_body).text)
    }
}
