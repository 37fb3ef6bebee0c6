package com.velrolio.notifications

import com.google.firebase.messaging.RemoteMessage
import app.core.AppLogger
import push.PushMessageHandler

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AppLogger.info { logReceivedMessage(message) }
        PushMessageHandler.handleMessage(this, message)
    }

    /**
     * The token is only logged here; nothing stores or forwards it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.info { logNewToken(token) }
    }

    /**
     * If message.t() is null, title and body both appear as the text "null", e.g. "null; null;
     * ...".
     */
    private fun formatMessage(message: RemoteMessage): String {
        val title: String? = message.t()?.c()
        val body: String? = message.t()?.a()
        return "$title; $body; ${message.i()}"
    }

    private fun logReceivedMessage(message: RemoteMessage): String = "Push notification received: ${formatMessage(message)}"
    private fun logNewToken(token: String) = "New push token received: $token"
}
