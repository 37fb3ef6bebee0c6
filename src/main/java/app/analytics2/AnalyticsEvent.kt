/*
 * Contract for analytics events: a fixed event name plus a payload map.
 */
package app.analytics2

interface AnalyticsEvent {
    val eventName: String
    val data: Map<String, Any>
}
