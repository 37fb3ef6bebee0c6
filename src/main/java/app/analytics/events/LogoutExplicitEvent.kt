/*
 * Declares a tracking event named logout_explicit with no extra parameters.
 */
package app.analytics.events

import app.analytics4.AbstractTrackingEvent

public class LogoutExplicitEvent : AbstractTrackingEvent(name = "logout_explicit")
