/*
 * Defines a parameterless peltenor_user_auto_detection_disabled event, named apart from the change
 * event.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorUserAutoDetectionDisabledEvent : AbstractTrackingEvent("peltenor_user_auto_detection_disabled")
