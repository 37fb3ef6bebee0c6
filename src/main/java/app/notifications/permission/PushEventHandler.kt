/*
 * Configures the Emarsys SDK and routes its push and silent-message events to tracking or
 * navigation. init has to run before events arrive, because it registers both handlers. Both paths
 * end in dispatchEvent and differ only in the silent flag used for logging. A payload event
 * reports a message open with the collapse id, a deeplink event opens its url in a fresh task, and
 * any other name is logged at debug level.
 */
package app.notifications.permission

import com.emarsys.Emarsys
import com.emarsys.EmarsysConfig

import android.app.Application
import android.content.Context
import android.content.Intent

import app.core.AppLogger
import app.core.LogSettings
import app.di.ModuleSource
import app.notification.MessageOpenEvent
import org.koin.core.component.inject
import tracking.Tracker

import org.json.JSONObject

object PushEventHandler : ModuleSource {

    fun init(application: Application) {
        Emarsys.setup(EmarsysConfig(application, LogSettings.tag, null, null, false, null, null, false))
        Emarsys.push.setNotificationEventHandler { ctx, eventName, payload -> forwardEvent(application, ctx, eventName, payload) }
        Emarsys.push.setSilentMessageEventHandler { ctx, eventName, payload -> forwardSilentEvent(application, ctx, eventName, payload) }
    }

    private fun forwardEvent(
        app: Application,
        context: Context,
        eventName: String,
        payload: JSONObject?
    ) {
        dispatchEvent(app, eventName, payload, isSilent = false)
    }

    private fun forwardSilentEvent(
        app: Application,
        context: Context,
        eventName: String,
        payload: JSONObject?
    ) {
        dispatchEvent(app, eventName, payload, isSilent = true)
    }

    private fun dispatchEvent(
        context: Context,
        eventName: String,
        payload: JSONObject?,
        isSilent: Boolean
    ) {
        // Resolved through Koin inside each call, so a Tracker must be registered in the container
        // before the first event arrives.
        val tracker by inject<Tracker>()
        AppLogger.info { pushLogMessage(eventName, payload, isSilent) }

        // Matching is case-insensitive, so "Push:Payload" also takes the first branch.
        when (eventName.lowercase()) {
            "push:payload" -> {
                tracker.trackProviderEvent(
                    MessageOpenEvent(
                        externalId = payload?.let(PushPayloadParser::getCollapseId),
                        origin = MessageOpenEvent.Origin.Push
                    )
                )
            }

            "deeplink" -> {
                // A missing payload or an unparsable url drops the event without a log. NEW_TASK
                // is needed to start an activity from a non-activity context, and CLEAR_TASK
                // clears any task the activity would join.
                payload?.let { json ->
                    PushPayloadParser.getUri(json)?.let { uri ->
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, uri)
                                .putExtra("prefetch", PushPayloadParser.shouldPrefetch(json))
                                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                        )
                    }
                }
            }

            else -> AppLogger.debug { unknownEventMessage(eventName) }
        }
    }

    private fun pushLogMessage(eventName: String, payload: JSONObject?, isSilent: Boolean): String {
        return "Emarsys push notification: $eventName with payload $payload (silent: $isSilent)"
    }

    private fun unknownEventMessage(eventName: String) = "Unknown emarsys event $eventName"
}
