package app.analytics4

/** A tracking event that is sent to one or more tracking providers.
 * */
interface TrackingEvent {

    /** Name of the event. */
    val name: String
    /** Target systems. Can be used for filtering. */
    val targets: Set<TrackingProvider>
    /** These parameters help to analyze the event in more detail. */
    val params: Map<String, Any?>

    /**
     * Providers an event can be routed to; targets holds any subset.
     */
    enum class TrackingProvider {
        Backend, Emarsys, Firebase
    }
}
