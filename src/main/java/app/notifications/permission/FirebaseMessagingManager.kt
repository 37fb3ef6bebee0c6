/*
 * Wraps the Firebase Messaging token request in a cold Flow that emits the push token once and
 * then completes, or fails with the task's exception. Each collection starts a new request, and
 * awaitClose keeps the flow open until the completion listener closes it.
 */
package app.notifications.permission

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import app.core.AppLogger

object FirebaseMessagingManager {

    fun requestPushToken(): Flow<String> {
        return callbackFlow {
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener { task -> onTaskComplete(task) }

            awaitClose()
        }
    }

    private fun ProducerScope<String>.onTaskComplete(task: Task<String>) {
        if (task.isSuccessful) {
            AppLogger.info { pushTokenMessage(task) }
            this.trySend(task.result)
            this.close()
        } else {
            this.close(task.exception)
        }
    }

    private fun pushTokenMessage(task: Task<String>): String {
        return "Push token received: ${task.result}"
    }
}
