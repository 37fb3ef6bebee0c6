/*
 * Tracks that the map was not ready; the event carries no parameters.
 */
package app.errors

import app.analytics4.AbstractTrackingEvent

class MapNotReadyError
    : AbstractTrackingEvent("android_map_not_ready_error", params = emptyMap())
