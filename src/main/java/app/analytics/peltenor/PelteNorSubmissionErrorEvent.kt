package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

/**
 * Carries no event data; only the event name is tracked.
 */
class PelteNorSubmissionErrorEvent : AbstractTrackingEvent(eventName = "peltenor_submission_error")
