/*
 * Defines the analytics event named geofence_enter, which is sent to the Backend, Emarsys and
 * Firebase tracking providers.
 */
package geofence

import app.analytics4.AbstractTrackingEvent
import app.analytics4.TrackingEvent

class GeofenceEnterStatus : AbstractTrackingEvent(
    name = "geofence_enter",
    targets = setOf(
        TrackingEvent.TrackingProvider.Backend,
        TrackingEvent.TrackingProvider.Emarsys,
        TrackingEvent.TrackingProvider.Firebase,
    ),
)
