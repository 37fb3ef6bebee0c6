// Stand-in for the Emarsys mobile SDK, a closed vendor SDK that no registry serves. Written for this
// project from the calls its code makes; not the vendor's code. It keeps in memory what the real SDK
// would send to the vendor (contact, push token, custom events) and serves the message inbox from a
// list that holds three messages of its own (see MessageInbox.seed) and that a caller (a test, the
// start command) may change.
package com.emarsys

import android.app.Application
import android.content.Context
import com.emarsys.core.api.result.CompletionListener
import com.emarsys.core.api.result.ResultListener
import com.emarsys.core.api.result.Try
import com.emarsys.mobileengage.api.action.AppEventActionModel
import com.emarsys.mobileengage.api.event.EventHandler
import com.emarsys.mobileengage.api.inbox.InboxResult
import com.emarsys.mobileengage.api.inbox.Message
import org.json.JSONObject

object Emarsys {
    var config: EmarsysConfig? = null
        private set
    var contactFieldId: Int? = null
        private set
    var contactFieldValue: String? = null
        private set

    /** The custom events tracked so far, in order: name and attributes. */
    val trackedEvents = mutableListOf<Pair<String, Map<String, String>?>>()

    val push = Push()
    val messageInbox = MessageInbox()

    fun setup(config: EmarsysConfig) {
        this.config = config
    }

    fun setContact(contactFieldId: Int, contactFieldValue: String, completionListener: CompletionListener?) {
        this.contactFieldId = contactFieldId
        this.contactFieldValue = contactFieldValue
        completionListener?.onCompleted(null)
    }

    fun clearContact(completionListener: CompletionListener?) {
        contactFieldId = null
        contactFieldValue = null
        completionListener?.onCompleted(null)
    }

    fun trackCustomEvent(eventName: String, eventAttributes: Map<String, String>?, completionListener: CompletionListener?) {
        trackedEvents += eventName to eventAttributes
        completionListener?.onCompleted(null)
    }

    class Push {
        var pushToken: String? = null
            private set
        private var eventHandler: EventHandler? = null
        private var silentEventHandler: EventHandler? = null

        fun setPushToken(pushToken: String, completionListener: CompletionListener?) {
            this.pushToken = pushToken
            completionListener?.onCompleted(null)
        }

        fun clearPushToken(completionListener: CompletionListener?) {
            pushToken = null
            completionListener?.onCompleted(null)
        }

        fun setNotificationEventHandler(eventHandler: EventHandler) {
            this.eventHandler = eventHandler
        }

        fun setSilentMessageEventHandler(eventHandler: EventHandler) {
            silentEventHandler = eventHandler
        }

        /** Delivers an event of a push message to the registered handler, as the SDK does on a tap or a silent push. */
        fun deliver(context: Context, eventName: String, payload: JSONObject?, silent: Boolean = false) {
            (if (silent) silentEventHandler else eventHandler)?.handleEvent(context, eventName, payload)
        }
    }

    class MessageInbox {
        /** The messages the inbox holds for the contact: the seed until a caller changes them. */
        val messages = seed().toMutableList()

        /** Puts the seed back and clears [failure], as on a fresh install. */
        fun reset() {
            messages.clear()
            messages += seed()
            failure = null
        }

        /** The campaign messages the vendor holds for every contact, received in the last days. */
        private fun seed(): List<Message> {
            // Message.receivedAt counts epoch seconds, as the app reads it.
            val now = System.currentTimeMillis() / 1000
            val hour = 3_600L
            fun message(id: String, title: String, body: String, hoursAgo: Long, actions: List<AppEventActionModel>? = null) =
                Message(id, "campaign-$id", null, title, body, null, now - hoursAgo * hour, null, null, null, null, actions)
            return listOf(
                message("msg-welcome", "Welcome to the centre", "News from the centre and its stores arrive here.", 72),
                message("msg-late-opening", "Late opening on Friday", "All stores are open until 22:00 this Friday.", 24),
                message("msg-sound-week", "Sound week at SoundWave", "SoundWave Pro 2 headphones for 79 EUR, while stocks last.", 2,
                    listOf(AppEventActionModel("show-store", "Show SoundWave", "DeepLink", mapOf("url" to "velrolio://map?id=poi-soundwave&type=Store")))),
            )
        }

        /** When set, fetchMessages and addTag fail with it, as when the vendor can't be reached. */
        var failure: Throwable? = null

        fun fetchMessages(resultListener: ResultListener<Try<InboxResult>>) {
            val error = failure
            resultListener.onResult(if (error != null) Try(null, error) else Try(InboxResult(messages.toList()), null))
        }

        fun addTag(tag: String, messageId: String, completionListener: CompletionListener?) {
            val error = failure
            if (error == null) {
                val index = messages.indexOfFirst { it.id == messageId }
                if (index >= 0) {
                    val message = messages[index]
                    messages[index] = message.copy(tags = (message.tags.orEmpty() + tag).distinct())
                }
            }
            completionListener?.onCompleted(error)
        }
    }
}

class EmarsysConfig(
    val application: Application,
    val applicationCode: String?,
    val merchantId: String?,
    val sharedPackageNames: List<String>?,
    val verboseConsoleLoggingEnabled: Boolean,
    val sharedSecret: String?,
    val experimentalFeatures: List<String>?,
    val automaticPushTokenSendingEnabled: Boolean,
)
