package com.velrolio.notifications

import com.google.firebase.messaging.RemoteMessage
import app.core.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import notifications.CommitPushTokenUseCase
import org.koin.android.ext.android.get
import push.PushMessageHandler

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AppLogger.info { logReceivedMessage(message) }
        PushMessageHandler.handleMessage(this, message)
    }

    /**
     * The new token is committed as start-up commits it: sent to the messaging SDK with the user's contact.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.info { logNewToken(token) }
        val commitPushToken = get<CommitPushTokenUseCase>().apply { pushToken = token }
        CoroutineScope(Dispatchers.IO).launch { commitPushToken.observe().collect() }
    }

    /**
     * If message.notification is null, title and body both appear as the text "null", e.g. "null; null;
     * ...".
     */
    private fun formatMessage(message: RemoteMessage): String {
        val title: String? = message.notification?.title
        val body: String? = message.notification?.body
        return "$title; $body; ${message.data}"
    }

    private fun logReceivedMessage(message: RemoteMessage): String = "Push notification received: ${formatMessage(message)}"
    private fun logNewToken(token: String) = "New push token received: $token"
}
