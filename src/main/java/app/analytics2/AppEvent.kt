/*
 * Wraps a caller-supplied event name and optional attributes into a payload sent under one
 * constant event name.
 */
package app.analytics2

class AppEvent(eventName: String, eventAttributes: Map<String, String>?) : AnalyticsEvent {
    override val eventName: String = "log_app_event"
    override val data: MutableMap<String, Any> = mutableMapOf<String, Any>("eventName" to eventName)

    init {
        // Null or empty attributes are left out, so the payload then holds only eventName.
        if (!eventAttributes.isNullOrEmpty()) {
            data["eventAttributes"] = eventAttributes
        }
    }
}
