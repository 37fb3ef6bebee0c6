package app.analytics4

/** A named parameter value. */
interface EventParameter {
    /**
     * Unlike TrackingEvent.params values, value is a non-null String.
     */
    val name: String
    val value: String
}
