/*
 * Builds the app_open tracking event from five campaign values, sending any null as an empty
 * string under upper-case keys.
 */
package app.analytics5

import app.analytics4.AbstractTrackingEvent

class AppOpenEvent(
    source: String?,
    medium: String?,
    campaign: String?,
    content: String?,
    term: String?
) : AbstractTrackingEvent(
    name = "app_open",
    params = mapOf(
        "SOURCE" to (source ?: ""),
        "MEDIUM" to (medium ?: ""),
        "CAMPAIGN" to (campaign ?: ""),
        "CONTENT" to (content ?: ""),
        "TERM" to (term ?: "")
    )
)
