/*
 * Defines a parameterless peltenor_submission_error tracking event that carries only a name.
 */
package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

class PelteNorSubmissionErrorEvent : AbstractTrackingEvent(name = "peltenor_submission_error")
