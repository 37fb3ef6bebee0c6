/*
 * Reports an offline queue size as a one-entry payload fixed at construction.
 */
package app.analytics2

class OfflineQueueSizeEvent(queueSize: Int) : AnalyticsEvent {
    override val eventName: String = "log_offline_queue_size"

    override val data: Map<String, Any> =
        mapOf<String, Any>("queueSize" to queueSize)
}
