package app.analytics4

/** Default implementation of a [TrackingEvent]. Parameter names are converted to lower case.
 * */
abstract class AbstractTrackingEvent(
    override val name: String,
    targets: Set<TrackingEvent.TrackingProvider> = setOf(TrackingEvent.TrackingProvider.Firebase),
    params: Map<String, Any?> = mapOf()
) : TrackingEvent {

    /**
     * Defaults to Firebase only.
     */
    override val targets = targets

    /**
     * Keys that differ only in case collide; the later entry's value wins.
     */
    override val params = params.mapKeys { it.key.lowercase() }
}
