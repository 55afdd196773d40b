/*
 * Receives Firebase Cloud Messaging messages, logs their collapse key and notification title and
 * body, and passes each message on through MemoryStorage.pushNotificationObservable. The other
 * callbacks only call the base class. A new token is logged without its value.
 */
package com.garrero.utils.pushNotification

import com.garrero.utils.storage.MemoryStorage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class FirebasePushNotification() : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.e("collapse key ${message.collapseKey}")
        // For data-only messages notification is null, so title and body are logged as null.
        Timber.e("notification title : ${message.notification?.title}  body: ${message.notification?.body} ")
        // A PublishSubject only reaches current subscribers, so a message that arrives while
        // nobody is subscribed is not replayed.
        MemoryStorage.pushNotificationObservable.onNext(message)
    }

    override fun onMessageSent(messageId: String) {
        super.onMessageSent(messageId)

    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onSendError(messageId: String, error: Exception) {
        super.onSendError(messageId, error)

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.e("Token received")
    }
}
