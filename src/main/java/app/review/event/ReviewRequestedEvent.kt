/*
 * Tracking event identified only by the fixed name review_requested.
 */
package app.review.event

import app.analytics4.AbstractTrackingEvent

class ReviewRequestedEvent : AbstractTrackingEvent(
    name = "review_requested",
)
